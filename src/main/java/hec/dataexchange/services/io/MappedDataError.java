package hec.dataexchange.services.io;

/**
 *  Holds the exception message so that it can be reported.
 */
public class MappedDataError extends Exception implements MappedDataOperation
{
	/**
	 * This is set only by the String constructor. Otherwise toString falls back to the Throwable
	 * form.
	 */
	String message;

	public MappedDataError(Exception e)
	{
		super(e);
	}

	public MappedDataError(String msg)
	{
		super(msg);
		message = msg;
	}

	@Override
	public String toString()
	{
		if (message != null)
			return message;
		return super.toString();
	}
}
