/*
 * DataExchangeException subtype carrying either a wrapped exception as its cause or a plain
 * message, with nothing added.
 */
package hec.dataexchange.services.exception;

public class DataExchangeRenameException extends DataExchangeException
{

	private static final long serialVersionUID = 8403781226122001030L;

	public DataExchangeRenameException(Exception e)
	{
		super(e);
	}
	
	public DataExchangeRenameException(String message)
	{
		super(message);
	}
	
}
