/*
 * Exercises DataExchangeFactoryUtil and MappingDataStoreFactoryUtil against factories the tests
 * register for lookup. Declining returns null from each of its build, new and copy methods, while
 * Making, its subclass, produces InMemory mapped data. The tests expect a lookup by path to end
 * with Making's instance even though Declining is registered first, an unregistered path to give
 * null, and the format-based finders to sort store factories by the store their newInstance
 * returns. The util field is rebuilt for each test.
 */
package hec.dataexchange.services.factories;

import static hec.dataexchange.services.InMemory.unused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import hec.dataexchange.services.InMemory;
import hec.dataexchange.services.data.DataExchangeConfiguration;
import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.MappedData;

import java.io.Reader;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

class FactoryLookupTest
{
    /**
     * Lookup path for DSS time-series mapped data; LOOKUP_PATH + "none" in the first test has
     * nothing registered.
     */
    private static final String PATH = MappedData.LOOKUP_PATH + MappedData.DSS_TIMESERIES;

    /** Handles nothing: registered first, at PATH and in the default lookup. */
    public static class Declining implements MappedDataFactory
    {
        public String getInstanceType() { return MappedData.DSS_TIMESERIES; }
        /**
         * Throws whatever unused() returns; no test expects loading from XML to be reached.
         */
        public MappedData loadInstance(String xmlLocation) { throw unused(); }
        public MappedData loadInstance(Reader r) { throw unused(); }
        /**
         * A null result is what these tests treat as declining: the lookup at PATH is still
         * expected to yield Making's result.
         */
        public MappedData buildInstance(Element en) { return null; }
        public MappedData newInstance() { return null; }
        public MappedData newInstance(String name) { return null; }
        public MappedData copyInstance(MappedData instance) { return null; }
    }

    /** Makes the mapped data; registered after Declining. */
    public static class Making extends Declining
    {
        public MappedData buildInstance(Element en)
        {
            // The element name becomes the data's format and its DATASTORE_ID attribute the store
            // id, so a dss-timeseries element with "A" yields store id "A".
            return new InMemory.MappedDataImpl(en.getName(), en.getAttributeValue(MappedData.DATASTORE_ID));
        }

        public MappedData newInstance()
        {
            // Delegates with a null name, so the data id is set to null.
            return newInstance(null);
        }

        public MappedData newInstance(String name)
        {
            // The store id is always "none"; the copy test sees it carried over.
            MappedData mappedData = new InMemory.MappedDataImpl(getInstanceType(), "none");
            mappedData.setDataId(name);
            return mappedData;
        }

        public MappedData copyInstance(MappedData instance)
        {
            // Clones the instance's XML element and rebuilds from it, so the copy is a new object
            // that keeps the store id.
            return buildInstance((Element)instance.getElement().clone());
        }
    }

    /** A data store factory of the default lookup, whose stores make dss-timeseries. */
    public static class DssStores implements DataStoreFactory
    {
        public String getInstanceType() { return DataStore.DSSFILE; }
        public DataStore loadInstance(String xmlLocation) { throw unused(); }
        public DataStore loadInstance(Reader r) { throw unused(); }
        public DataStore buildInstance(Element en) { throw unused(); }
        /**
         * The only store method these tests expect to be reached; the other store factories below
         * override just this method.
         */
        public DataStore newInstance() { return new InMemory.DssFile("new", "new.dss"); }
        public DataStore newInstance(String name) { throw unused(); }
        public DataStore copyInstance(DataStore instance) { throw unused(); }
        public DataStore getDataStore(DataExchangeConfiguration config, Map<String, Object> info) { throw unused(); }
    }

    /** Its stores make cwms-timeseries. */
    public static class OracleStores extends DssStores
    {
        public DataStore newInstance() { return new InMemory.Oracle("new"); }
    }

    /** Handles nothing: its newInstance gives null. */
    public static class NoStores extends DssStores
    {
        public DataStore newInstance() { return null; }
    }

    private final DataExchangeFactoryUtil<MappedData, MappedDataFactory> util =
        new DataExchangeFactoryUtil<>(MappedData.class, MappedDataFactory.class);

    /**
     * Compares by set of classes, so order and repeated factories do not matter.
     */
    private static Set<Class<?>> classes(Collection<?> factories)
    {
        return factories.stream().map(Object::getClass).collect(Collectors.toSet());
    }

    @Test
    void firstFactoryGivingAnInstanceBuildsIt()
    {
        Element element = new Element(MappedData.DSS_TIMESERIES).setAttribute(MappedData.DATASTORE_ID, "A");

        assertEquals("A", util.buildInstanceByPath(PATH, element).getDataStoreId());
        // Nothing is registered under this path, so the lookup gives null.
        assertNull(util.buildInstanceByPath(MappedData.LOOKUP_PATH + "none", element));
    }

    @Test
    void newCopyAndDefaultLookupsGoThroughTheRegisteredFactories()
    {
        MappedData flow = util.newInstanceByPath(PATH, "flow");
        assertEquals("flow", flow.getDataId());
        assertEquals(MappedData.DSS_TIMESERIES, util.newInstanceByPath(PATH).getElementName());
        MappedData copy = util.copyInstanceByPath(PATH, flow);
        // The copy is rebuilt from a cloned element and must be a separate object.
        assertNotSame(flow, copy);
        assertEquals("none", copy.getDataStoreId());
        assertEquals("B", util.buildInstance(new Element(MappedData.DSS_TIMESERIES).setAttribute(MappedData.DATASTORE_ID, "B")).getDataStoreId());
        // Both factories are listed at PATH even though only Making ever produces an instance.
        assertEquals(Set.of(Declining.class, Making.class), classes(util.getFactories(PATH)));
        assertEquals(Set.of(Declining.class, Making.class), classes(util.getFactories()));
    }

    @Test
    void factoriesForAStorageFormat()
    {
        // All three store factories report DSSFILE from getInstanceType, so the expected split
        // between DssStores and OracleStores rests on the store each newInstance returns;
        // NoStores, returning null, matches no format.
        assertEquals(Set.of(DssStores.class), classes(MappingDataStoreFactoryUtil.findDataStoreFactoriesForMapping(MappedData.DSS_TIMESERIES)));
        assertEquals(Set.of(OracleStores.class), classes(MappingDataStoreFactoryUtil.findDataStoreFactoriesForMapping(MappedData.CWMS_TIMESERIES)));
        assertEquals(Set.of(Declining.class, Making.class), classes(MappingDataStoreFactoryUtil.findMappedDataFactoriesForMapping(MappedData.DSS_TIMESERIES)));
        // Making inherits DSS_TIMESERIES as its type from Declining, so no mapped data factory
        // matches CWMS and the set is empty.
        assertEquals(Set.of(), classes(MappingDataStoreFactoryUtil.findMappedDataFactoriesForMapping(MappedData.CWMS_TIMESERIES)));
    }
}
