package hec.dataexchange.services.io;

/**
 *  MappedDataOperation represents an entry of the statistics model.
 *  Its string form is printed to the statistics report.
 */
public interface MappedDataOperation
{

}
