/*
 * Tests which schema the validator checks a configuration against when the document names its own
 * schema in xsi:noNamespaceSchemaLocation. When that schema cannot be fetched or does not compile,
 * the bundled schema is expected to be used instead: the valid body passes and an empty id is
 * rejected. When the named schema loads, its own rules apply, and the errors reach the caller as
 * SAXParseException.
 */
package hec.dataexchange.services.data.xml;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXParseException;

class DataExchangeXsdValidatorTest
{
    /**
     * Two stores and one time-series set joining them with one mapping, meant to satisfy the
     * bundled schema.
     */
    private static final String VALID_BODY = "<datastore><dssfile id='local'/><oracle id='db'/></datastore>"
        + "<ts-dataexchange-set id='Daily'><datastore-ref id='local'/><datastore-ref id='db'/><ts-mapping-set><ts-mapping>"
        + "<dss-timeseries datastore-id='local'/><cwms-timeseries datastore-id='db'/></ts-mapping></ts-mapping-set></ts-dataexchange-set>";

    @TempDir
    Path dir;

    private static String document(String schemaLocation, String body)
    {
        return "<dataexchange-configuration xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:noNamespaceSchemaLocation='"
            + schemaLocation + "'>" + body + "</dataexchange-configuration>";
    }

    private static DataExchangeXsdValidator validator()
    {
        DataExchangeXmlErrorHandler errorHandler = new DataExchangeXmlErrorHandler(null);
        // The flag is set so that a validation error surfaces as an exception that assertThrows
        // can catch.
        errorHandler.setThrowOnError(true);
        return new DataExchangeXsdValidator(errorHandler);
    }

    private String schemaFile(String content) throws IOException
    {
        // Written into the per-test temporary directory; the file URI serves as the schema
        // location.
        return Files.writeString(dir.resolve("own.xsd"), content).toUri().toString();
    }

    @Test
    void unreachableSchemaFallsBackToTheBundledOne() throws IOException
    {
        int port;
        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so fetching the schema fails at once.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        String location = "http://127.0.0.1:" + port + "/dataexchangeconfiguration.xsd";
        DataExchangeXsdValidator validator = validator();

        assertDoesNotThrow(() -> validator.validate(document(location, VALID_BODY)));
        SAXParseException ex = assertThrows(SAXParseException.class,
            () -> validator.validate(document(location, VALID_BODY.replace("id='db'", "id=''"))));
        assertTrue(ex.getMessage().contains("id-type"), ex.getMessage());
    }

    @Test
    void brokenOwnSchemaFallsBackToTheBundledOne() throws IOException
    {
        // The schema text is cut off mid-tag, so it cannot be parsed.
        String location = schemaFile("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element");

        assertDoesNotThrow(() -> validator().validate(document(location, VALID_BODY)));
    }

    @Test
    void validationErrorAgainstOwnSchemaReachesTheCaller() throws IOException
    {
        // valid against the bundled schema, but its own schema allows no content
        String location = schemaFile("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
            + "<xs:element name='dataexchange-configuration'><xs:complexType/></xs:element></xs:schema>");

        SAXParseException ex = assertThrows(SAXParseException.class,
            () -> validator().validate(document(location, VALID_BODY)));
        // cvc-complex-type.2.1 is the Xerces code for content inside an element whose type is
        // declared empty.
        assertTrue(ex.getMessage().startsWith("cvc-complex-type.2.1"), ex.getMessage());
    }
}
