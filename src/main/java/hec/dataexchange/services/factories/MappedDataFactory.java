/*
 * GenericDataExchangeFactory for MappedData; MappingDataStoreFactoryUtil looks these up under a
 * per-format path.
 */
package hec.dataexchange.services.factories;

import hec.dataexchange.services.data.MappedData;

public interface MappedDataFactory extends GenericDataExchangeFactory<MappedData>
{

}
