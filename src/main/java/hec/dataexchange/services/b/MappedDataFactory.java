/*
 * Binds the generic XML factory operations to MappedData objects.
 */
package hec.dataexchange.services.b;

import hec.dataexchange.services.data.MappedData;

public interface MappedDataFactory extends GenericDataExchangeFactory<MappedData>{

}
