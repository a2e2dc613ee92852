package hec.dataexchange.services.data;

/**
 * A data store reached over the network by host name and port.
 */
public interface DataStoreNetwork extends DataStore {
	
	/**
	 * Hostname for data store.
	 * @return
	 */
	public String getHost();
	
	/**
	 * Set hostname for data store.
	 * @param value
	 */
	public void setHost(String value);
	
	/**
	 * Get data store network port.
	 * @return port
	 */
	public int getPort();
	
	/**
	 * Set data store network port.
	 * @param value port
	 */
	public void setPort(int value);
}
