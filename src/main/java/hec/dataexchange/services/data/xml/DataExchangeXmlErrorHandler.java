/*
 * Collects SAX parse problems for the validator. Each callback remembers the latest exception of
 * its severity, prints it with a level prefix to an optional stream, and rethrows it only if that
 * severity is set to throw; by default only fatal errors are rethrown. Callers inspect the
 * recorded exceptions after a validation attempt to decide how to proceed. They then call
 * clearExceptions, since the slots keep their values across runs until cleared.
 */
package hec.dataexchange.services.data.xml;

import java.io.PrintStream;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DataExchangeXmlErrorHandler implements ErrorHandler
{

    public DataExchangeXmlErrorHandler(PrintStream output)
    {
        setOutput(output);
    }

    @Override
    public void fatalError(SAXParseException exception) throws SAXException
    {
        fatalError = exception;
        print(exception, "\tFATAL ERROR: ");
        if (throwOnFatalError)
        {
            throw exception;
        }
    }

    @Override
    public void error(SAXParseException exception) throws SAXException
    {
        error = exception;
        print(exception, "\tERROR: ");
        if (throwOnError)
        {
            throw exception;
        }
    }

    @Override
    public void warning(SAXParseException exception) throws SAXException
    {
        warning = exception;
        print(exception, "\tWARNING: ");
        if (throwOnWarning)
        {
            throw exception;
        }
    }

    private void print(SAXParseException exception, String level)
    {
        if (output != null)
        {
            int lineNumber = exception.getLineNumber();
            StringBuilder builder = new StringBuilder(level);
            builder.append(exception.getMessage());
            if (lineNumber > 0) {
                builder.append(" at line ");
                builder.append(lineNumber);
            }
            output.println(builder.toString());
        }
    }

    public void setOutput(PrintStream output)
    {
        this.output = output;
    }

    public void setThrowOnWarning(boolean throwOnWarning)
    {
        this.throwOnWarning = throwOnWarning;
    }

    public void setThrowOnError(boolean throwOnError)
    {
        this.throwOnError = throwOnError;
    }

    public void setThrowOnFatalError(boolean throwOnFatalError)
    {
        this.throwOnFatalError = throwOnFatalError;
    }


    public SAXParseException getWarning()
    {
        return warning;
    }

    public SAXParseException getFatalError()
    {
        return fatalError;
    }

    public SAXParseException getError()
    {
        return error;
    }

    public void clearExceptions()
    {
        warning = null;
        fatalError = null;
        error = null;
    }

    private PrintStream output = null;
    private boolean throwOnWarning = false;
    private boolean throwOnError = false;
    private boolean throwOnFatalError = true;

    /**
     * One slot per severity, and a later callback of the same severity overwrites the earlier
     * exception.
     */
    private SAXParseException warning;
    private SAXParseException error;
    private SAXParseException fatalError;
}
