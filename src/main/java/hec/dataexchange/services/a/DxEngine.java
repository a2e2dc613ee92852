package hec.dataexchange.services.a;

import hec.dataexchange.services.engine.BatchProcess;
import hec.dataexchange.services.io.DataExchangeIoException;

import java.util.List;

/**
 * DxEngine is a short term for DataExchange Engine.  Its purpose
 * is to process the exchange of data between two datastores.
 * One of the datastores is referred to as the source data store and the other
 * is referred to as the destination data store.  The DxBroker manages the work of
 * DxEngine.
 */
public interface DxEngine {

	/**
	 * Gets the default last update time
	 */
	public long getDefaultLastUpdateTime();
	
	/**
	 * Gets all batch processes associated with this DxEngine
	 */
	public List<BatchProcess> getBatchProcessList();
	
	/**
	 * Updates the time windows of the batch processes.
	 */
	public void updateTimeWindows();
	
	/**
	 * Updates the last processed time for the given data store.
	 * @param dataStoreId 
	 * @param lastProcessedTime
	 * @throws DataExchangeIoException 
	 */
	public void updateLastProcessedTime(String dataStoreId, long lastProcessedTime) throws DataExchangeIoException;
	
	/**
	 * This logs the batch start message
	 * @param loggerType
	 * @param dataExchangeSetName
	 * @param sourceMappingName
	 * @param UserName
	 * @throws DataExchangeIoException
	 */
	public void logBatchStartMessage(String loggerType, String dataExchangeSetName,
			String sourceMappingName, String UserName) throws DataExchangeIoException;
	
	/**
	 * This logs the batch complete message 
	 * @param loggerType
	 * @param dataExchangeSetName
	 * @param sourceMappingName
	 * @param message
	 * @param stTime
	 * @throws DataExchangeIoException
	 */
	public void logBatchCompleteMessage(String loggerType, String dataExchangeSetName,
			String sourceMappingName, String message, String stTime) throws DataExchangeIoException;

	/**
	 * Gets the dx configuration provider associated with this object
	 */
	public DxConfigurationProvider getDxConfigurationProvider();

	
}
