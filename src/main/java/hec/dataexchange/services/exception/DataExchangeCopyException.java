/*
 * DataExchangeException subtype that wraps either a causing exception or a plain message, adding
 * no state of its own.
 */
package hec.dataexchange.services.exception;

public class DataExchangeCopyException extends DataExchangeException
{

	private static final long serialVersionUID = 6696084201058414254L;
	
	public DataExchangeCopyException(Exception e)
	{
		super(e);
	}
	
	public DataExchangeCopyException(String message)
	{
		super(message);
	}
	
}
