package hec.dataexchange.services.factories;

import hec.dataexchange.services.data.DataExchangeSet;

/**
 * Marker interface. 
 * 
 */
public interface DataExchangeSetFactory extends GenericDataExchangeFactory<DataExchangeSet>
{

}
