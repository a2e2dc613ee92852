/*
 * Binds the generic XML factory operations to MappingSet objects.
 */
package hec.dataexchange.services.b;

import hec.dataexchange.services.data.MappingSet;

public interface MappingSetFactory extends GenericDataExchangeFactory<MappingSet>
{
}
