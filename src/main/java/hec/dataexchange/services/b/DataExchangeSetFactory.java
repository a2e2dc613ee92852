package hec.dataexchange.services.b;

import hec.dataexchange.services.data.DataExchangeSet;

/**
 * Factory for creation of DataExchangeSet objects.
 * 
 * 
 */
public interface DataExchangeSetFactory extends GenericDataExchangeFactory<DataExchangeSet>
{

}
