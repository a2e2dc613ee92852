package hec.dataexchange.services.data;

/**
 * Base interface for exchange actions.
 * 
 */
public interface ExchangeAction extends XmlSerializable {

}
