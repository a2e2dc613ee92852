package hec.dataexchange.services.a;

import hec.dataexchange.services.data.DataExchangeConfiguration;
import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.exception.DataExchangeXmlException;
import hec.dataexchange.services.io.DataExchangeIoException;

import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * Provides access to the various configurations
 */
public interface DxConfigurationProvider
{
	/**
	 * Gets the DataExchange configuration
	 */
	public abstract DataExchangeConfiguration getConfiguration();

	/**
	 * Returns a set, not a single entry, so more than one data exchange set may share the given
	 * name; callers must handle an empty set.
	 */
	public abstract Set<DataExchangeSet> getDataExchangeSet(String name);

	/**
	 * Returns the lock guarding the given set, so callers that touch the same set can serialize
	 * their work on it.
	 */
	public abstract Lock getDataExchangeSetLock(DataExchangeSet set);

	/**
	 * Updates the configurations
	 * @throws DataExchangeXmlException 
	 * @throws DataExchangeIoException 
	 */
	public abstract void updateConfigurations()
			throws DataExchangeXmlException, DataExchangeIoException;

}
