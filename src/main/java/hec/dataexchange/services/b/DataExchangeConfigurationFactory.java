/*
 * Declares the factory for DataExchangeConfiguration objects, adding to the generic XML factory
 * operations a build from a whole Configuration value.
 */
package hec.dataexchange.services.b;

import hec.dataexchange.services.data.DataExchangeConfiguration;
import hec.dataexchange.services.data.DataExchangeConfiguration.Configuration;

import org.jdom.Document;

/**
 * Factory for creation of DataExchangeConfiguration objects.
 * 
 */
public interface DataExchangeConfigurationFactory extends GenericDataExchangeFactory<DataExchangeConfiguration>
{
	/**
	 * @param configuration
	 */
	DataExchangeConfiguration newInstance(Configuration configuration);

	/**
	 * Builds from a whole JDOM Document, unlike the inherited buildInstance, which takes one
	 * Element.
	 */
	DataExchangeConfiguration buildInstance(Document document);

}
