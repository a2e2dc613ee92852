/*
 * Declares what every data store exposes: id, description and office accessors, a database name, a
 * DataStoreRef, a URL, a factory that creates MappedData for a given data type, and setFPart on a
 * MappedData. Through XmlSerializable each store can also be rendered as XML.
 */
package hec.dataexchange.services.data;

public interface DataStore extends XmlSerializable{

	/**
	 * Interface fields are implicitly public static final, and this prefix already ends in a
	 * slash.
	 */
	final String LOOKUP_PATH = "dataexchange/datastore/";
	final String DATASTORE = "datastore";
	final String OFFICE_ID = "office-id";
	final String FILEPATH = "filepath";
	final String DIRECTORY = "directory";
	final String PARAMETER = "parameter";
	final String HOST = "host";
	final String PORT = "port";
	final String SID = "sid";
	final String ORACLE = "oracle";
	final String DSSFILE = "dssfile";
	final String DSSFILEMANAGER = "dssfilemanager";
	final String DSSLOCALGRIDS = "dss-local-grids";
	final String DSSREMOTEGRIDS = "dss-remote-grids";
	final String FILESYSTEM = "filesystem";
	final String FILEMANAGER = "filemanager";
	final String MODELPLUGIN = "model-plugin";
	final String KIWIS = "KIWIS";
	
	
	public String getId();
	public void setId(String id);
	
	public String getDescription();
	public void setDescription(String value);
	
	public String getOfficeId();
	public void setOfficeId(String value);
	
	public String getDatabaseName();
	
	public DataStoreRef getDataStoreRef();
	public MappedData newMappedData(String dataType);
	
	public String getUrl();
	public boolean setFPart(MappedData md, String fPart);
}
