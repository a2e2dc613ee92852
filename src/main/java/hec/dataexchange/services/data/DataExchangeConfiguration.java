/*
 * Declares a data exchange configuration: an XML-serializable object that holds offices, data
 * stores keyed by id, data exchange sets addressed by office id and name, a time window, and pre-
 * and post-exchange steps. Stores and sets each have lookup, contains, create, copy, delete and
 * rename calls, and many of them, including the store-map getter, can fail with
 * DataExchangeXmlException. DataExchangeConfigurationUtil builds on these calls. It probes the
 * contains methods to find a free id before calling the matching new method, and it reads the
 * store map, edits it and writes it back through setDataStoreMap.
 */
package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeCopyException;
import hec.dataexchange.services.exception.DataExchangeDeleteException;
import hec.dataexchange.services.exception.DataExchangeRenameException;
import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.util.List;
import java.util.Map;

public interface DataExchangeConfiguration extends XmlSerializable 
{
  final static String LOOKUP_PATH = "dataexchange/configuration/";
	final static String CWMS_DATAEXCHANGE_CONFIGURATION = "cwms-dataexchange-configuration";
	final static String DATAEXCHANGE_CONFIGURATION = "dataexchange-configuration";
	final static String DATASTORE = "datastore";
	final static String DATAEXCHANGE_SET = "dataexchange-set";
	
	/**
	 * Pairs each configuration root with its XML element name by reusing the string constants
	 * above, so the enum and the constants share one value; getElementName returns that string.
	 */
	public enum Configuration 
	{
		CWMS_DATAEXCHANGE_CONFIGURATION(DataExchangeConfiguration.CWMS_DATAEXCHANGE_CONFIGURATION), 
		DATAEXCHANGE_CONFIGURATION(DataExchangeConfiguration.DATAEXCHANGE_CONFIGURATION);		
		
		private final String elementName;
		
		private Configuration(String elementName)
		{
			this.elementName = elementName;
		}
		
		public String getElementName()
		{
			return this.elementName;
		}
	}
	
	public void validate()
	throws DataExchangeXmlException;

	public List<Office> getOfficeList();
	public void setOfficeList(List<Office> officeList)
	throws DataExchangeXmlException;
	public boolean containsOffice(String name);
	public Office getOffice(String officeId);
	public Office newOffice(String officeXml) 
	throws DataExchangeXmlException;

	public Map<String, DataStore> getDataStoreMap()
	throws DataExchangeXmlException;
	
	public void setDataStoreMap(Map<String, DataStore> dataStoreMap) 
	throws DataExchangeXmlException;

	public DataStore getDataStore(String id) throws DataExchangeXmlException;
	public boolean containsDataStore(String id) throws DataExchangeXmlException;
	/**
	 * DataExchangeConfigurationUtil.createNewDataStore loops on containsDataStore until the id is
	 * unused before it calls this.
	 */
	public DataStore newDataStore(String typeName, String id) throws DataExchangeXmlException;
	public void copyDataStore(String sourceId, String targetId)
	throws DataExchangeXmlException, DataExchangeCopyException;
	public void deleteDataStore(String id) 
	throws DataExchangeDeleteException, DataExchangeXmlException;
	public void renameDataStore(String sourceId, String targetId) 
	throws DataExchangeRenameException, DataExchangeXmlException;
	
	public List<DataExchangeSet> getDataExchangeSetList();
	public void setDataExchangeSetList(List<DataExchangeSet> dataExchangeSetList) 
	throws DataExchangeXmlException;

	public DataExchangeSet getDataExchangeSet(String officeId, String name);
	public List<DataExchangeSet> getDataExchangeSetList(String officeId, String name);
	/**
	 * DataExchangeConfigurationUtil passes a null office id here, and to newDataExchangeSet, when
	 * it searches for a free set id.
	 */
	public boolean containsDataExchangeSet(String officeId, String name);
	public DataExchangeSet newDataExchangeSet(String officeId, String name, String type) 
	throws DataExchangeXmlException;
	
	public void copyDataExchangeSet(String sourceOfficeId, String sourceName, String targetOfficeId, String targetName) 
	throws DataExchangeXmlException, DataExchangeCopyException;
	public void deleteDataExchangeSet(String officeId, String name) 
	throws DataExchangeDeleteException;
	public void renameDataExchangeSet(String sourceOfficeId, String sourceName, String targetOfficeId, String targetName) 
	throws DataExchangeRenameException;
	
	/**
	 * DataExchangeConfigurationUtil.cleanUp deletes each store in this map unless that store is in
	 * the list it is given.
	 */
	public Map<String, DataStore> getOrphanDataStoreMap()
	throws DataExchangeXmlException;
	
	public TimeWindow getTimeWindow();
	public void setTimeWindow(TimeWindow timeWindow) 
	throws DataExchangeXmlException;	
	public TimeWindow newTimeWindow();
	
	public PostExchange getPostExchange();
	
	public PreExchange getPreExchange();
}
