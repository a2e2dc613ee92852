/*
 * Supplies the current data exchange configuration, the exchange sets for a broker key, and a lock
 * per exchange set for guarding work on that set. It can also reload the configurations.
 */
package hec.dataexchange.services.engine;

import hec.dataexchange.services.data.DataExchangeConfiguration;
import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.exception.DataExchangeXmlException;
import hec.dataexchange.services.io.DataExchangeIoException;

import java.util.Set;
import java.util.concurrent.locks.Lock;

public interface DxConfigurationProvider
{
    DataExchangeConfiguration getConfiguration();
    Set<DataExchangeSet> getDataExchangeSet(String broker);
    Lock getDataExchangeSetLock(DataExchangeSet dataExchangeSet);
    void updateConfigurations() throws DataExchangeXmlException, DataExchangeIoException;
}
