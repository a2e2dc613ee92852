/*
 * Declares a factory of DataStore objects that can also resolve stores.
 */
package hec.dataexchange.services.b;

import hec.dataexchange.services.data.DataExchangeConfiguration;
import hec.dataexchange.services.data.DataStore;

import java.util.Map;

public interface DataStoreFactory extends GenericDataExchangeFactory<DataStore>
{
	/**
	 * Resolves a store from a configuration plus string-keyed arguments.
	 */
	public DataStore getDataStore(DataExchangeConfiguration dec,
			Map<String, Object> arguments);
}
