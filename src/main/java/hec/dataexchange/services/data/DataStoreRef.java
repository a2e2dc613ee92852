/*
 * Refers to a data store by id and holds store rules keyed by plan, written with
 * setStoreRule(plan, name) and read back with getStoreRule(plan).
 */
package hec.dataexchange.services.data;

public interface DataStoreRef extends XmlSerializable {
	
	public final static String DATASTORE_REF = "datastore-ref";
	
	public final static String IREG_TS_PLAN = "dss-irregular-ts-store-rule";
	public final static String REG_TS_PLAN = "dss-regular-ts-store-rule";
	public final static String ORACLE_TS_RULE = "oracle-ts-store-rule";
	public final static String TS_OVERRIDE = "ts-override-protection";
	
	public String getId();
	
	public void setId(String id);
	
	public void setStoreRule(String plan, String name);
	public String getStoreRule(String plan);

}
