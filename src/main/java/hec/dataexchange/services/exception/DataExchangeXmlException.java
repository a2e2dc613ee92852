/*
 * DataExchangeException subtype with two constructors, one wrapping a causing exception and one
 * taking only a message.
 */
package hec.dataexchange.services.exception;

public class DataExchangeXmlException extends DataExchangeException
{

	private static final long serialVersionUID = -7072210829866233132L;

	public DataExchangeXmlException(Exception e)
	{
		super(e);
	}
	
	public DataExchangeXmlException(String message)
	{
		super(message);
	}
	
}
