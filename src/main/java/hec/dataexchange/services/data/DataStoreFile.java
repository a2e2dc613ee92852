package hec.dataexchange.services.data;

/**
 * Data storage in a file.
 * 
 */
public interface DataStoreFile extends DataStore {

	/**
	 * Get dss file path.
	 * @return
	 */
	public String getDssFilePath();
	
	/**
	 * Set dss file path.
	 * @param value
	 */
	public void setDssFilePath(String value);
}
