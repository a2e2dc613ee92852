/*
 * Root contract for XML-backed objects: render as an XML string, expose the JDOM Element and its
 * element name, produce a copy, and check validity, with the string, copy and validity methods
 * declaring DataExchangeXmlException.
 */
package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeXmlException;

import org.jdom.Element;

/**
 * 
 * Base interface for XML serialization.
 * 
 */


public interface XmlSerializable extends Cloneable {
	
    public String toXmlString() throws DataExchangeXmlException;
    public XmlSerializable copy() throws DataExchangeXmlException;
    public void ensureValidity() throws DataExchangeXmlException;   
    public String getElementName();
    public Element getElement();
    
    
    
    
}
