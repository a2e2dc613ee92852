package hec.dataexchange.services.a;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.exception.DataExchangeXmlException;
import hec.dataexchange.services.io.BaseDataExchangeDao;
import hec.dataexchange.services.io.DataExchangeIoException;

import java.util.Map;

/**
 * DxBroker is a short term for Data Exchange Broker. 
 * Its purpose is to handle the exchange of data between 
 * two datastores. One of the datastores 
 * is referred to as the source data store and the other is 
 * referred to as the destination data store. The work of 
 * DxBroker is executed by DxEngine. 
 */
public interface DxBroker {

	 /**
	  * Interface fields are implicitly public, static and final, so this prefix is a shared
	  * constant for every implementation; changing it changes where every broker's DAO lookups are
	  * rooted. The trailing slash lets a name be appended directly.
	  */
	 final String LOOKUP_PATH =   "dataexchange/dao/";

	/**
	 * Initializes the DxBroker
	 * @param initializer
	 */
	public void initialize(Map<Object,Object> initializer);
	
	/**
	 * Gets the initializer used to initialize the DxBroker
	 */
	public Map<Object, Object> getInitializer();	
	
	/**
	 * 
	 * @return true if the DxBroker is valid for processing.
	 */
	public boolean isValid();
	
	/**
	 * Sets the DxEngine associated with this DxBroker
	 * @param engine
	 */
	public void setDxEngine(DxEngine engine);

	/**
	 * Gets the DxEngine associated with this DxBroker
	 */
	public DxEngine getDxEngine();
	
	/**
	 * Sets the instance to get the configurations
	 * @param provider
	 */
	public void setDxConfigurationProvider(DxConfigurationProvider provider);
	
	/**
	 * Gets the instance used to get configurations
	 */
	public DxConfigurationProvider getDxConfigurationProvider();
	
	/**
	 * Updates the time windows on all datastores.
	 */
	public void updateTimeWindows();

	/**
	 * Subscribe to any available realtime updates from the source DataStore.
	 * @throws DataExchangeIoException 
	 * 
	 */
	public void subscribeToRealtime() throws DataExchangeIoException;
	
	/**
	 * Unsubscribes from any available realtime updates.
	 * @throws DataExchangeIoException 
	 * 	 */
	public void unsubscribeFromRealtime() throws DataExchangeIoException;
	
	/**
	 * Gets the URL associated with this DxBroker if one exists.
	 */
	public String getUrl();
	
	/**
	 * Gets the DataExchange data store identifier
	 * 
	 * @return the DataExchange data store identifier
	 */
	public String getDataStoreId();

	/**
	 * Sets the DataExchange data store identifier
	 * 
	 * @param id DataExchange data store identifier
	 */
	public void setDataStoreId(String id);
	
	/**
	 * 
	 * @return the map of datastores, namely (source and destination)
	 * @throws DataExchangeXmlException
	 */
	public Map<String, DataStore> getDataStoreMap()
			throws DataExchangeXmlException ;

	/**
	 * Gets the dao associated with this data store and mapping set
	 * @param dataStore
	 * @param set
	 */
	public BaseDataExchangeDao findDataExchangeDao(DataStore dataStore, MappingSet set);
}
