/*
 * Checked exception whose only content is the caller-supplied message, so callers must declare or
 * catch it.
 */
package hec.dataexchange.services.exception;

public class IllegalTimeException extends Exception {

    public IllegalTimeException(String message) {

		super(message);

    } // end of IllegalTimeException() constructor

}
