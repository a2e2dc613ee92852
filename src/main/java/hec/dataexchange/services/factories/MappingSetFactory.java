package hec.dataexchange.services.factories;

import hec.dataexchange.services.data.MappingSet;

/**
 * Marker interface.
 * 
 */
public interface MappingSetFactory extends GenericDataExchangeFactory<MappingSet>
{

}
