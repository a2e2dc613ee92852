/*
 * Factory contract for DataStore that, beyond the generic operations, yields a store for a given
 * configuration and a map of named values.
 */
package hec.dataexchange.services.factories;

import hec.dataexchange.services.data.DataExchangeConfiguration;
import hec.dataexchange.services.data.DataStore;

import java.util.Map;

public interface DataStoreFactory extends GenericDataExchangeFactory<DataStore>
{
	public DataStore getDataStore(DataExchangeConfiguration config, Map<String, Object> info);
}
