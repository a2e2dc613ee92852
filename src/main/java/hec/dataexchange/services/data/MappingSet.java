/*
 * An indexed collection of Mapping objects with list-style size, get, set, add and remove, a
 * newMapping factory, getMappingType, and updateDataStore taking an old and a new data store id.
 */
package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeXmlException;

public interface MappingSet extends XmlSerializable {

	public final static String LOOKUP_PATH = "dataexchange/set/mapping-set/";
	
	public final static String TS_MAPPING_SET = "ts-mapping-set";
	public final static String RATING_MAPPING_SET = "rating-mapping-set";
	public final static String FILE_MAPPING_SET = "file-mapping-set";
	public final static String GRID_MAPPING_SET = "grid-mapping-set";

	public int size();
	public Mapping get(int index);

	/**
	 * Only set and add declare DataExchangeXmlException; both remove variants declare nothing.
	 */
	public Mapping set(int index, Mapping mapping) throws DataExchangeXmlException;
	
	public void add(Mapping mapping) throws DataExchangeXmlException;
	
	public Mapping remove(int index);
	public Mapping[] remove(int[] index);
	public Mapping newMapping();
	
	public String getMappingType();
	
	public void updateDataStore(String oldId, String newId);
}
