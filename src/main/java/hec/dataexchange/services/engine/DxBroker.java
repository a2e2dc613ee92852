/*
 * Defines a broker for one kind of data store. It is configured through an initializer map,
 * reports whether it can run, links to the engine and configuration provider, and hands out the
 * DAO that reads or writes a store for a mapping set.
 */
package hec.dataexchange.services.engine;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.exception.DataExchangeXmlException;
import hec.dataexchange.services.io.BaseDataExchangeDao;
import hec.dataexchange.services.io.DataExchangeIoException;

import java.util.Map;

public interface DxBroker
{
    /**
     * Brokers are registered under this prefix plus a store's element name, and DAOs one level
     * deeper under the mapping type.
     */
    public String LOOKUP_PATH = "dataexchange/dao/";

    void initialize(Map<Object, Object> initializer);
    Map<Object, Object> getInitializer();
    boolean isValid();

    DxEngine getDxEngine();
    void setDxEngine(DxEngine dxEngine);

    DxConfigurationProvider getDxConfigurationProvider();
    void setDxConfigurationProvider(DxConfigurationProvider configProvider);

    void updateTimeWindows();
    void subscribeToRealtime() throws DataExchangeIoException;
    void unsubscribeFromRealtime() throws DataExchangeIoException;

    String getUrl();
    String getDataStoreId();
    void setDataStoreId(String dataStoreId);

    Map<String, DataStore> getDataStoreMap() throws DataExchangeXmlException;

    BaseDataExchangeDao findDataExchangeDao(DataStore dataStore, MappingSet mappingSet);
}
