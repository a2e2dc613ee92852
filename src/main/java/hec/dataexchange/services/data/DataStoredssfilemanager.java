package hec.dataexchange.services.data;

/**
 * Reference a DSS File on a FileManager server.
 * 
 */
public interface DataStoredssfilemanager extends DataStoreNetwork, DataStoreFile {

}
