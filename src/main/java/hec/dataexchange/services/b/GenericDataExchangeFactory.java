package hec.dataexchange.services.b;

import hec.dataexchange.services.data.XmlSerializable;
import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.io.IOException;
import java.io.Reader;

import org.jdom.Element;

/**
 * Common factory contract for types that can be read from and written to XML; the bound on T keeps
 * every product XML serializable.
 */
public interface GenericDataExchangeFactory<T extends XmlSerializable>
{
	/**
	 * Gets the instance type of this object
	 * @return String representing the instance type of this object.
	 */
	public String getInstanceType();
	
	/**
	 * Loads an instance of this object from an xml file stored on disk
	 * @param filename
	 * @throws DataExchangeXmlException
	 * @throws IOException
	 */
	public T loadInstance(String filename) throws DataExchangeXmlException,
			IOException;

	/**
	 * Instantiates an instance of this object from xml found by reading
	 * from the given reader
	 * @param reader
	 * @throws DataExchangeXmlException
	 * @throws IOException
	 */
	public T loadInstance(Reader reader) throws DataExchangeXmlException,
			IOException;

	/**
	 * Instantiates an instance of this object from the given element.
	 * @param element
	 */
	public T buildInstance(Element element);

	/**
	 * Instantiates an empty instance of this object
	 */
	public T newInstance();

	/**
	 * Instantiates an instance of this object
	 * @param name
	 */
	public T newInstance(String name);

	/**
	 * creates a new object of this type and copies the given instances 
	 * data members into the new instance.
	 * @param instance
	 */
	public T copyInstance(T instance);

}
