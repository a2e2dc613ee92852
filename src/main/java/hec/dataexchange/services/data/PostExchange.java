/*
 * Groups exchange actions by action type: list them for one type, create a named action with
 * newAction, or remove one by type and name.
 */
package hec.dataexchange.services.data;

import java.util.List;

/**
 * Holder of ExchangeAction objects. 
 * 
 */
public interface PostExchange extends XmlSerializable  {
	
	public static final String POST_EXCHANGE 	= "post-exchange";
	
	public List<ExchangeAction> getActions(String actionType);
	
	public ExchangeAction newAction(String actionType, String name);
	public void deleteAction(String actionType, String name);
	
	
	
}
