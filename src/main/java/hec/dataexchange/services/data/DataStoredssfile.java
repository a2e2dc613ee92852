package hec.dataexchange.services.data;

/**
 * Used for DSS files on disk.
 *
 */
public interface DataStoredssfile extends DataStoreFile {

}
