/*
 * Checked exception outside the DataExchangeException hierarchy, carrying a message, a cause or
 * both; the cause-only form takes its message from the cause's toString.
 */
package hec.dataexchange.services.io;

public class DataExchangeIoException extends Exception {
	private static final long serialVersionUID = 3990402505637870975L;

	public DataExchangeIoException(String message) {
		super(message);
	}
	
	public DataExchangeIoException(String message, Exception e) {
		super(message, e);
	}
	
	public DataExchangeIoException(Exception e) {
		super(e);
	}
}
