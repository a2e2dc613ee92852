/*
 * Pairs two MappedData objects, A and B, together with an optional time window, an ensemble string
 * and a flag telling whether the pair exchanges data. getMappedData takes a data store id, and
 * newTimeWindow supplies a TimeWindow that can be passed to setTimeWindow.
 */
package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeXmlException;

public interface Mapping extends XmlSerializable {
	
	public final static String LOOKUP_PATH = "dataexchange/set/mapping/";

	public final static String RATING_MAPPING = "rating-mapping";
	public final static String FILE_MAPPING = "file-mapping";
	public final static String GRID_MAPPING = "grid-mapping";
	public final static String LOCATION_LEVEL_MAPPING = "location-level-mapping";
	public final static String TS_MAPPING = "ts-mapping";

	public final static String EXCHANGE_DATA = "exchange-data";

	public boolean isValid();

	/**
	 * Both the getters and the setters for each side declare DataExchangeXmlException, so callers
	 * must handle it even when only reading a side.
	 */
	public MappedData getMappedDataA() throws DataExchangeXmlException;
	public void setMappedDataA(MappedData mappedData)throws DataExchangeXmlException;
	
	public MappedData getMappedDataB() throws DataExchangeXmlException;
	public void setMappedDataB(MappedData mappedData)throws DataExchangeXmlException;
	
	public MappedData getMappedData(String dataStoreId) throws DataExchangeXmlException;
	
	public boolean isExchangeData();
	public void setExchangeData(boolean value);
	
	public TimeWindow getTimeWindow();
	public void setTimeWindow(TimeWindow timewindow) throws DataExchangeXmlException;
	public TimeWindow newTimeWindow();
	
	public String getEnsemble();
	public void setEnsemble(String value);
	
}
