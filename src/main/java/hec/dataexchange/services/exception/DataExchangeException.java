/*
 * Abstract checked base exception; each subtype passes a Throwable cause or a message straight
 * through to Exception.
 */
package hec.dataexchange.services.exception;

public abstract class DataExchangeException extends Exception
{

	public DataExchangeException(Throwable e)
	{
		super(e);
	}
	
	public DataExchangeException(String message)
	{
		super(message);
	}
	
}
