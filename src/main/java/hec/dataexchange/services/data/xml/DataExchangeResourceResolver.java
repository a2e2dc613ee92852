/*
 * Serves one schema import from the classpath while the bundled configuration schema is compiled.
 * Only when both the namespace and the system id match the data-types schema does it open that XSD
 * from the shared XSD directory and wrap it as UTF-8 input. Any other request is logged and
 * answered with null, which leaves the schema factory to resolve it by its own means.
 */
package hec.dataexchange.services.data.xml;

import com.sun.org.apache.xerces.internal.dom.DOMInputImpl;

import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

public final class DataExchangeResourceResolver implements LSResourceResolver
{
    @Override
    public LSInput resolveResource(String type, String namespaceURI, String publicId, String systemId, String baseURI)
    {
        LSInput lsInput;
        if (HEC_DATATYPES_NAMESPACE.equals(namespaceURI) && HEC_DATATYPES_FILE.equals(systemId))
        {
            Path hecDataTypesPath = XSD_DIR.resolve(HEC_DATATYPES_FILE);
            // The path is turned into a classpath resource name by replacing backslashes with
            // slashes, so hec/dataexchange/services/xsd/hec-datatypes.xsd is found on Windows as
            // well.
            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(hecDataTypesPath.toString().replace("\\", "/"));
            lsInput = new DOMInputImpl(publicId, systemId, baseURI, inputStream, "UTF-8");
        }
        else
        {
            LOGGER.log(Level.WARNING, "Unable to resolve local XSD dependency for Type: {0} NamespaceURI: {1} PublicID: {2} SystemID: {3} BaseURI: {4}",
                new Object[] {type, namespaceURI, publicId, systemId, baseURI});
            lsInput = null;
        }
        return lsInput;
    }

    static final Path XSD_DIR;
    static
    {
        XSD_DIR = Paths.get("hec").resolve("dataexchange").resolve("services").resolve("xsd");
    }

    static final String CONFIGURATION_XSD = "dataexchangeconfiguration.xsd";

    private static final Logger LOGGER = Logger.getLogger(DataExchangeResourceResolver.class.getName());

    private static final String HEC_DATATYPES_NAMESPACE = "https://www.hec.usace.army.mil/xmlSchema/cwms/hec-datatypes";

    private static final String HEC_DATATYPES_FILE = "hec-datatypes.xsd";
}
