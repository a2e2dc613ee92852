/*
 * Reads the file named by the first argument as UTF-8 text, validates it with the schema validator
 * and prints either that it is valid or the message of the SAXException that validation raised.
 */
import hec.dataexchange.services.data.xml.DataExchangeXmlErrorHandler;
import hec.dataexchange.services.data.xml.DataExchangeXsdValidator;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.xml.sax.SAXException;

/**
 * Validates the configuration file named on the command line and prints whether it is valid.
 */
public class ValidateConfiguration
{
    public static void main(String[] args) throws Exception
    {
        // A missing argument or unreadable file throws here, outside the try, and escapes main.
        String xml = new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8");
        DataExchangeXmlErrorHandler errorHandler = new DataExchangeXmlErrorHandler(System.out);
        // The flag is set so that validation errors come back as the SAXException caught below.
        errorHandler.setThrowOnError(true);
        try
        {
            new DataExchangeXsdValidator(errorHandler).validate(xml);
            System.out.println(args[0] + " is valid.");
        }
        catch (SAXException ex)
        {
            System.out.println(args[0] + " is not valid: " + ex.getMessage());
        }
    }
}
