/*
 * Binds the generic XML factory operations to Mapping objects.
 */
package hec.dataexchange.services.b;

import hec.dataexchange.services.data.Mapping;

public interface MappingFactory extends GenericDataExchangeFactory<Mapping>
{
}
