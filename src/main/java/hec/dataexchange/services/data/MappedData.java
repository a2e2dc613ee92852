/*
 * One side of a data mapping: the id of the data store holding it, an office id, a data id, units,
 * a key and a validity check. DataStore.newMappedData creates instances, and a Mapping holds two
 * of them as its A and B sides.
 */
package hec.dataexchange.services.data;

public interface MappedData extends XmlSerializable {
	
	public final static String LOOKUP_PATH = "dataexchange/mapped-data/";
	
	public final static String FILE = "file";
	public final static String CWMS_GRIDS = "cwms-grids";
	public final static String DSS_GRIDS = "dss-grids";
	public final static String CWMS_RATING = "cwms-rating";
	public final static String DSS_RATING = "dss-rating";
	public final static String CWMS_TIMESERIES = "cwms-timeseries";
	public final static String KIWIS_TIMESERIES = "kiwis-timeseries";
	public final static String DSS_TIMESERIES = "dss-timeseries";
	public final static String DATASTORE_ID = "datastore-id";
	public final static String MODEL_PLUGIN_TIMESERIES = "model-plugin-timeseries";
	public final static String MODEL_PLUGIN_GRIDS = "model-plugin-grids";

	// datastore id
	public String getDataStoreId();
	public void setDataStoreId(String value);
	
	// office id
	public String getOfficeId();
	public void setOfficeId(String value);

	public boolean isValid();
	
	public String getDataId();
	public void setDataId(String dataId);
	
	/**
	 * Only the getter is declared here; the subtypes that also extend UnitsSupport add setUnits.
	 */
	public String getUnits();
	public String getKey();
}
