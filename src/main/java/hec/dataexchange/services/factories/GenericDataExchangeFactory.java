/*
 * Common factory contract for XmlSerializable types: load an instance from an XML location or a
 * Reader, build one from a JDOM Element, create a blank or named one, or copy one.
 * DataExchangeFactoryUtil tries looked-up factories in turn and keeps the first non-null result
 * from buildInstance, newInstance or copyInstance, so returning null hands the request on to the
 * next factory.
 */
package hec.dataexchange.services.factories;

import hec.dataexchange.services.data.XmlSerializable;
import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.io.IOException;
import java.io.Reader;

import org.jdom.Element;

public interface GenericDataExchangeFactory<T extends XmlSerializable>
{
	
	public String getInstanceType();
	
	public T loadInstance(String xmlLocation) throws DataExchangeXmlException, IOException;
	
	public T loadInstance(Reader r) throws DataExchangeXmlException, IOException;

	public T buildInstance(Element en);
	
	public T newInstance();
	
	public T newInstance(String name);
	
	public T copyInstance(T instance);
	
}
