/*
 * Finds the factories that serve a given storage format id, in two different ways. Each DataStore
 * factory in the default lookup is probed by making a blank store and asking it for MappedData for
 * the format, and only factories that give a non-null result are kept. MappedData factories are
 * not probed but read from a lookup folder named after the format. Both results come back as
 * HashSets, so lookup order is lost and a repeated factory appears once.
 */
package hec.dataexchange.services.factories;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.MappedData;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class MappingDataStoreFactoryUtil {

	@SuppressWarnings("unchecked")
	public static Collection<DataStoreFactory> findDataStoreFactoriesForMapping(String storageFormatId) {
		Set<DataStoreFactory> mappingFactories = new HashSet<DataStoreFactory>();
		DataExchangeFactoryUtil<DataStore, DataStoreFactory> factoryUtil = new DataExchangeFactoryUtil<DataStore, DataStoreFactory>(DataStore.class, DataStoreFactory.class);
		Collection<? extends DataStoreFactory> topLevelFactories = factoryUtil.getFactories();
		for (DataStoreFactory dsf : topLevelFactories) {
			// A factory whose newInstance returns null handles nothing and is passed over.
			DataStore ds = dsf.newInstance();
			MappedData md = ds == null ? null : ds.newMappedData(storageFormatId);
			if (md != null)
				mappingFactories.add(dsf);
		}
		return mappingFactories;
	}
	
	public static Collection<MappedDataFactory> findMappedDataFactoriesForMapping(String storageFormatId) {
		Set<MappedDataFactory> mappingFactories = new HashSet<MappedDataFactory>();
		DataExchangeFactoryUtil<MappedData, MappedDataFactory> factoryUtil = new DataExchangeFactoryUtil<MappedData, MappedDataFactory>(MappedData.class, MappedDataFactory.class);
		// The id is appended as-is, so a null id gives the folder "dataexchange/mapped-data/null".
		Collection<? extends MappedDataFactory> topLevelFactories = factoryUtil.getFactories("dataexchange/mapped-data/" + storageFormatId);
		mappingFactories.addAll(topLevelFactories);
		return mappingFactories;
	}

}
