/*
 * Data-access contract for moving data between two DataStores under a MappingSet. A DAO is
 * configured through initialize with a map, which getInitializer returns; readData gathers
 * MappedDataExchange records for a start-to-end window in the direction chosen by toBFromA, and
 * writeData writes such a list through a DataAdapter, both reporting to a statistics model.
 */
package hec.dataexchange.services.io;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.data.MaxInterpolate;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public interface BaseDataExchangeDao {
	/**
	 * Lookup path prefix that ends in a slash, so a name can be appended directly to form a full
	 * path.
	 */
	public static final String LOOKUP_PATH = "dataexchange/dao/";
	public void initialize(Map<Object, Object> m);
	public Map<Object, Object> getInitializer();
	public boolean isValid();
	public List<MappedDataExchange> readData(MappingSet
			mappingSet,
			DataStore dataStoreA, 
			DataStore dataStoreB, 
			boolean toBFromA, 
			long intervalStartTime,
			long intervalEndTime,
			TimeZone tz,
			MaxInterpolate interp, 
			DataExchangeStatisticsModel
			statisticsModel,
			boolean exchangeFlaggedMappingsOnly,
			boolean exchangeChangedDataOnly);
	public void writeData(DataAdapter da,
			List<MappedDataExchange> data, 
			MaxInterpolate interp,
			DataStore dataStoreA,
			DataStore dataStoreB, 
			boolean toBFromA,
			DataExchangeStatisticsModel statisticsModel);
	public DataAdapter getDataAdapter();
}
