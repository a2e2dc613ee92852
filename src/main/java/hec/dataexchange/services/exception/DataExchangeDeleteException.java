/*
 * DataExchangeException subtype built from a message or a cause; unlike the other shown subtypes,
 * its cause constructor takes only an SQLException.
 */
package hec.dataexchange.services.exception;

import java.sql.SQLException;

public class DataExchangeDeleteException extends DataExchangeException
{

	private static final long serialVersionUID = 6647687602215174596L;

	
	public DataExchangeDeleteException(SQLException e)
	{
		super(e);
	}
	
	public DataExchangeDeleteException(String message)
	{
		super(message);
	}
	
}
