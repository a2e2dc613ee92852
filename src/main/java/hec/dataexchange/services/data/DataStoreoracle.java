package hec.dataexchange.services.data;

/**
 * Oracle database server.
 * 
 */
public interface DataStoreoracle extends DataStoreNetwork {
	/**
	 * Port to use when none is given for an Oracle data store.
	 */
	public static final int DEFAULT_ORACLE_PORT = 1521;
	
	/**
	 * Get the Oracle SID.
	 * @return
	 */
	public String getSid();
	
	/**
	 * Set the Oracle SID.
	 * @param value
	 */
	public void setSid(String value);
}
