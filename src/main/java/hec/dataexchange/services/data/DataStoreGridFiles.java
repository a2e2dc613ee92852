package hec.dataexchange.services.data;

/**
 * Directory of grid files.
 * 
 */
public interface DataStoreGridFiles extends DataStore {
	
	/**
	 * Get the parameter for grid files.
	 * @return parameter
	 */
	public String getParameter();
	
	/**
	 * Set the parameter for all grid files.
	 * @param value
	 */
	public void setParameter(String value);
	
	/**
	 * Sets the directory to files.
	 * @param value directory
	 */
	public void setDirectory(String value);
}
