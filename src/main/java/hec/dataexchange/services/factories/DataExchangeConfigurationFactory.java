/*
 * Factory contract for DataExchangeConfiguration that adds two creation routes to the generic
 * ones: a new configuration made under a parent Configuration, and one built from a whole JDOM
 * Document rather than from a single Element.
 */
package hec.dataexchange.services.factories;

import hec.dataexchange.services.data.DataExchangeConfiguration;
import hec.dataexchange.services.data.DataExchangeConfiguration.Configuration;

import org.jdom.Document;

public interface DataExchangeConfigurationFactory extends GenericDataExchangeFactory<DataExchangeConfiguration>
{
    public DataExchangeConfiguration newInstance(Configuration parent);
    
    public DataExchangeConfiguration buildInstance(Document doc);
}
