/*
 * Provides a minimal broker. It accepts any initializer, reports itself valid, and keeps the
 * engine, configuration provider and data-store id only as settable fields. It does nothing for
 * time windows or realtime subscription and has no URL or data stores. Its only real work is DAO
 * lookup, handed to DxBrokerUtil with its own initializer, so DAOs receive the settings the broker
 * was given.
 */
package hec.dataexchange.services.engine;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.exception.DataExchangeXmlException;
import hec.dataexchange.services.io.BaseDataExchangeDao;
import hec.dataexchange.services.io.DataExchangeIoException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultDxBroker implements DxBroker
{
    /**
     * Merged into by initialize and passed to every DAO this broker looks up; subclasses can read
     * it directly.
     */
    protected Map<Object, Object> _initializer;

    public DefaultDxBroker()
    {
        _initializer = new HashMap<Object, Object>();
    }

    @Override
    public void initialize(Map<Object, Object> initializer)
    {
        _initializer.putAll(initializer);
    }


    @Override
    public Map<Object, Object> getInitializer()
    {
        return _initializer;
    }


    @Override
    public boolean isValid()
    {
        // Since this returns true every time, DxBrokerUtil accepts this broker as soon as the
        // lookup reaches it.
        return true;
    }

    @Override
    public DxEngine getDxEngine()
    {
        return _dxEngine;
    }

    @Override
    public void setDxEngine(DxEngine dxEngine)
    {
        this._dxEngine = dxEngine;
    }

    @Override
    public DxConfigurationProvider getDxConfigurationProvider()
    {
        return _configurationProvider;
    }

    @Override
    public void setDxConfigurationProvider(DxConfigurationProvider configProvider)
    {
        this._configurationProvider = configProvider;
    }

    @Override
    public void updateTimeWindows()
    {
    }

    @Override
    public void subscribeToRealtime() throws DataExchangeIoException
    {
    }

    @Override
    public void unsubscribeFromRealtime() throws DataExchangeIoException
    {
    }

    @Override
    public String getUrl()
    {
        return null;
    }

    @Override
    public String getDataStoreId()
    {
        return _dataStoreId;
    }

    @Override
    public void setDataStoreId(String dataStoreId)
    {
        this._dataStoreId = dataStoreId;
    }

    @Override
    public Map<String, DataStore> getDataStoreMap() throws DataExchangeXmlException
    {
        // An immutable empty map, so callers cannot add entries to it.
        return Collections.emptyMap();
    }

    @Override
    public BaseDataExchangeDao findDataExchangeDao(DataStore dataStore, MappingSet mappingSet)
    {
        return DxBrokerUtil.findDataExchangeDao(getInitializer(), dataStore, mappingSet);
    }

    protected DxEngine _dxEngine;
    protected DxConfigurationProvider _configurationProvider;
    protected String _dataStoreId;
}
