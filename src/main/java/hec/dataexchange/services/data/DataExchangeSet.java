/*
 * Declares a data exchange set: an XML-serializable unit that links two data stores through refs A
 * and B and holds the mapping set of mappings between them. It also carries an office id,
 * description, realtime source, time window, time zone and version overrides, sort order, ensemble
 * and max interpolate. The constants name the XML elements and attributes of a set. The refs are
 * set with the configuration's store map passed in, and DataExchangeConfigurationUtil matches sets
 * to store pairs by comparing the refs' ids in both orders.
 */
package hec.dataexchange.services.data;

import hec.data.l;
import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public interface DataExchangeSet extends XmlSerializable {
	final static String LOOKUP_PATH = "dataexchange/set/";
	final static String OFFICE_ID = "office-id";
	final static String LAST_UPDATE_TIME = "last-update-time";
	
	final static String DATAEXCHANGE_SET = "dataexchange-set";
	/**
	 * The set type that createMapping and createNewMapping give to the sets they create.
	 */
	final static String TS_DATAEXCHANGE_SET = "ts-dataexchange-set";
	final static String RATING_DATAEXCHANGE_SET = "rating-dataexchange-set";
	final static String GRID_DATAEXCHANGE_SET = "grid-dataexchange-set";
	final static String LOCATION_LEVEL_DATAEXCHANGE_SET = "location-level-dataexchange-set";
	final static String FILE_DATAEXCHANGE_SET = "file-dataexchange-set";
	final static String REALTIME_SOURCE_ID = "realtime-source-id";
	final static String MAX_INTERPOLATE = "max-interpolate";
	final static String OVERRIDE_TIMEZONE = "override-timezone";
	final static String SORT_ORDER = "sort-order";
	final static String OVERRIDE_VERSION = "override-version";
	final static String ENSEMBLE = "ensemble";
	/**
	 * The six set element names as a read-only list; any add, remove or set call on it throws
	 * UnsupportedOperationException.
	 */
	final static List<String> DATAEXCHANGE_SETS = 
			Collections.unmodifiableList(Arrays.asList(DATAEXCHANGE_SET, TS_DATAEXCHANGE_SET, RATING_DATAEXCHANGE_SET, GRID_DATAEXCHANGE_SET, LOCATION_LEVEL_DATAEXCHANGE_SET, FILE_DATAEXCHANGE_SET));
	
	public String getOfficeId();
	public void setOfficeId(String officeId);
	public String getId();
	public void setId(String id);
	public String getDescription();
	public void setDescription(String description);
	public boolean isRealtime();
	public String getRealtimeSourceId();
	public void setRealtimeSourceId(String sourceId) throws DataExchangeXmlException ;
	public MappingSet getMappingSet();
	public void setMappingSet(MappingSet mappingSet) throws DataExchangeXmlException ;
	public DataStoreRef getDataStoreRefA();
	public DataStoreRef getDataStoreRefB();
	public Timestamp getLastUpdate() throws l  ;
	public void setLastUpdate(Timestamp lastupdate);
	/**
	 * changeDataStore and createMapping pass the configuration's full store map along with the
	 * store's own ref.
	 */
	public void setDataStoreRefA(Map<String, DataStore> targetDataStores, DataStoreRef dataStoreRef) throws DataExchangeXmlException ;
	public void setDataStoreRefB(Map<String, DataStore> targetDataStores, DataStoreRef dataStoreRef) throws DataExchangeXmlException ;		
	public TimeWindow getTimeWindow();
	public void setTimeWindow(TimeWindow timeWindow) throws DataExchangeXmlException ;
	public TimeWindow newTimeWindow();
	public String getOverrideVersion();
	public void setOverrideVersion(String overrideVersion);
	public double getSortOrder();
	public void setSortOrder(double sortOrder);
	public boolean isExchangeData();
	public void setExchangeData(boolean b);
	public String getEnsemble();
	public void setEnsemble(String ensembleString);
	public TimeZone getOverrideTimeZone();
	public void setOverrideTimeZone(TimeZone ensembleString);
	public MaxInterpolate getMaxInterpolate();
	public void setMaxInterpolate(MaxInterpolate maxInterpolate);
	
}
