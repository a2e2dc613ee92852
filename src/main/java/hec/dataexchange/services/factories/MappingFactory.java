package hec.dataexchange.services.factories;

import hec.dataexchange.services.data.Mapping;

/**
 * Marker interface.
 * 
 */
public interface MappingFactory extends GenericDataExchangeFactory<Mapping>
{

}
