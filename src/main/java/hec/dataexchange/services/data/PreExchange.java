/*
 * Declares nothing beyond XmlSerializable; it adds no members of its own.
 */
package hec.dataexchange.services.data;

public interface PreExchange extends XmlSerializable {

}
