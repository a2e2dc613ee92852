/*
 * Validates an XML string first with a schema built from no source, so the schema locations named
 * in the document itself are used, then falls back to the bundled configuration schema. The
 * fallback is chosen by inspecting the shared error handler after a SAXException. A warning caused
 * by an SSL handshake or connection failure, or any recorded fatal error, triggers a second pass
 * with the local schema; anything else is rethrown. Recorded exceptions are cleared before the
 * retry and again in the finally block, so they do not carry into the next call.
 */
package hec.dataexchange.services.data.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.ConnectException;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLHandshakeException;
import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DataExchangeXsdValidator
{
    public DataExchangeXsdValidator(DataExchangeXmlErrorHandler errorHandler)
    {
        this.errorHandler = errorHandler;
    }

    public void validate(String xml) throws IOException, SAXException
    {
        try
        {
            Validator validator = createDefaultValidator();
            validateXml(xml, validator);
        }
        catch (SAXException e)
        {
            // Only the warning and fatal slots are examined, and in that order, so a network
            // warning takes the first branch even when a fatal error is also recorded.
            SAXParseException warning = errorHandler.getWarning();
            SAXParseException fatal = errorHandler.getFatalError();
            if (warning != null &&
                    (warning.getCause() instanceof SSLHandshakeException ||
                        (warning.getCause() instanceof ConnectException)))
            {
                LOGGER.log(Level.FINE, "Error obtaining XSD from HEC website. Will perform validation with local XSD", warning);
                LOGGER.log(Level.FINER, "The resulting SAXException was ", e);
                errorHandler.clearExceptions();
                // Exceptions from the local pass are not caught here and go straight to the
                // caller.
                validateXml(xml, createLocalValidator());
            }
            else if (fatal != null)
            {
                LOGGER.log(Level.WARNING, "Invalid XSD on hosted HEC website. Will perform validation with local XSD", fatal);
                errorHandler.clearExceptions();
                validateXml(xml, createLocalValidator());
            }
            else
            {
                throw e;
            }
        }
        finally
        {
            errorHandler.clearExceptions();
        }
    }

    private void validateXml(String xml, Validator validator) throws SAXException, IOException
    {
        try (StringReader reader = new StringReader(xml))
        {
            validator.validate(new StreamSource(reader));
        }
    }

    private Validator createDefaultValidator() throws SAXException
    {
        SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        Schema schema = schemaFactory.newSchema();
        Validator validator = schema.newValidator();
        // external DTDs and entities are not resolved in the validated document
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        validator.setErrorHandler(errorHandler);
        return validator;
    }

    private Validator createLocalValidator() throws SAXException
    {
        // Reads the configuration XSD from the same classpath folder the resolver uses. The
        // resolver set below lets its data-types import be read from the classpath too.
        Path xsdPath = DataExchangeResourceResolver.XSD_DIR.resolve(DataExchangeResourceResolver.CONFIGURATION_XSD);
        InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(xsdPath.toString().replace("\\", "/"));
        StreamSource streamSource = new StreamSource(inputStream);
        SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

        schemaFactory.setResourceResolver(new DataExchangeResourceResolver());
        Schema schema = schemaFactory.newSchema(streamSource);
        Validator validator = schema.newValidator();
        // external DTDs and entities are not resolved in the validated document
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        validator.setErrorHandler(errorHandler);
        return validator;
    }

    private final DataExchangeXmlErrorHandler errorHandler;

    private static final Logger LOGGER = Logger.getLogger(DataExchangeXsdValidator.class.getName());

}
