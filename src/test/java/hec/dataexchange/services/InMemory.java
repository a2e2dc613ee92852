package hec.dataexchange.services;

import hec.data.l;
import hec.dataexchange.services.data.DataExchangeConfiguration;
import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.DataStoreGridFiles;
import hec.dataexchange.services.data.DataStoreRef;
import hec.dataexchange.services.data.DataStoredssfile;
import hec.dataexchange.services.data.DataStoredssfilemanager;
import hec.dataexchange.services.data.DataStoreoracle;
import hec.dataexchange.services.data.MappedData;
import hec.dataexchange.services.data.Mapping;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.data.MaxInterpolate;
import hec.dataexchange.services.data.Office;
import hec.dataexchange.services.data.PostExchange;
import hec.dataexchange.services.data.PreExchange;
import hec.dataexchange.services.data.TimeWindow;
import hec.dataexchange.services.data.XmlSerializable;
import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * The tests' in-memory implementations of the data interfaces, playing the caller's plug-in. Each
 * object keeps its fields as attributes of its own XML element. Members no test calls throw
 * UnsupportedOperationException.
 */
public class InMemory
{
    /**
     * The exception is returned rather than thrown so that callers can write "throw unused()",
     * which the compiler accepts in methods that must return a value.
     */
    public static UnsupportedOperationException unused()
    {
        return new UnsupportedOperationException();
    }

    /**
     * Owns the element that holds every simple field; subclasses read and write it only through
     * get and put, so every value is kept as text.
     */
    public abstract static class Xml implements XmlSerializable
    {
        protected final Element element;

        Xml(String elementName)
        {
            element = new Element(elementName);
        }

        /**
         * JDOM returns null for an attribute that was never set, so getters of unset fields return
         * null.
         */
        protected String get(String name)
        {
            return element.getAttributeValue(name);
        }

        /**
         * String.valueOf turns a null value into the text "null" instead of removing the
         * attribute; booleans and ints are stored as their text, for example true as "true".
         */
        protected void put(String name, Object value)
        {
            element.setAttribute(name, String.valueOf(value));
        }

        @Override
        public String toXmlString()
        {
            // Only this element and its attributes are written, because mapped data, refs and
            // mappings are never added to it as children.
            return new XMLOutputter().outputString(element);
        }

        @Override
        public XmlSerializable copy()
        {
            throw unused();
        }

        /**
         * No check is made, so every state passes.
         */
        @Override
        public void ensureValidity()
        {
        }

        @Override
        public String getElementName()
        {
            return element.getName();
        }

        @Override
        public Element getElement()
        {
            return element;
        }
    }

    /** A data store of any type; equal to another of its class with the same fields. */
    public static class DataStoreImpl extends Xml implements DataStore
    {
        /** The element name of the mapped data this store makes. */
        protected String format = MappedData.FILE;

        /**
         * The type string becomes the element name, which getElementName and the configuration's
         * newDataStore pass through unchanged.
         */
        public DataStoreImpl(String type, String id)
        {
            super(type);
            setId(id);
        }

        public String getId() { return get("id"); }
        public void setId(String id) { put("id", id); }
        public String getDescription() { return get("description"); }
        public void setDescription(String value) { put("description", value); }
        public String getOfficeId() { return get(OFFICE_ID); }
        public void setOfficeId(String value) { put(OFFICE_ID, value); }
        public String getDatabaseName() { throw unused(); }
        /**
         * The base store reports the file path attribute as its URL; Oracle and GridFiles override
         * this.
         */
        public String getUrl() { return get(FILEPATH); }
        public boolean setFPart(MappedData md, String fPart) { throw unused(); }

        /**
         * Each call builds a fresh ref carrying only the id, so two calls give distinct refs with
         * equal ids.
         */
        public DataStoreRef getDataStoreRef()
        {
            DataStoreRefImpl ref = new DataStoreRefImpl();
            ref.setId(getId());
            return ref;
        }

        /** Mapped data of this store's format, for any mapping type or for that format alone. */
        public MappedData newMappedData(String dataType)
        {
            // For example, a DssFile asked for "ts-mapping" returns mapped data whose element is
            // MappedData.DSS_TIMESERIES and whose datastore-id is the store's id; any name that
            // neither ends in "-mapping" nor equals the format gives null.
            return dataType.endsWith("-mapping") || dataType.equals(format) ? new MappedDataImpl(format, getId()) : null;
        }

        // the members of the file, network and grid store interfaces that the subclasses take on
        public String getDssFilePath() { return get(FILEPATH); }
        /**
         * Writes the same attribute that getUrl reads in the base class.
         */
        public void setDssFilePath(String value) { put(FILEPATH, value); }
        public String getHost() { return get(HOST); }
        public void setHost(String value) { put(HOST, value); }
        /**
         * With no port set, get returns null and Integer.parseInt throws NumberFormatException.
         */
        public int getPort() { return Integer.parseInt(get(PORT)); }
        public void setPort(int value) { put(PORT, value); }
        public String getSid() { return get(SID); }
        public void setSid(String value) { put(SID, value); }
        public String getParameter() { return get(PARAMETER); }
        public void setParameter(String value) { put(PARAMETER, value); }
        /**
         * Writes the attribute that GridFiles.getUrl reads.
         */
        public void setDirectory(String value) { put(DIRECTORY, value); }

        @Override
        public boolean equals(Object o)
        {
            // The exact class must match, so a DssFile never equals a plain DataStoreImpl. All
            // attributes, the id included, are compared, but the element name is not, so two
            // DataStoreImpl objects of different types with equal attributes are equal.
            return o != null && o.getClass() == getClass() && fields().equals(((DataStoreImpl)o).fields());
        }

        @Override
        public int hashCode()
        {
            // Hashes the same attribute map that equals compares, which keeps the two consistent.
            return fields().hashCode();
        }

        @SuppressWarnings("unchecked")
        private Map<String, String> fields()
        {
            // toMap would throw on a duplicate name, but setAttribute replaces an attribute of the
            // same name, so the element never holds two.
            return ((List<Attribute>)element.getAttributes()).stream().collect(Collectors.toMap(Attribute::getName, Attribute::getValue));
        }
    }

    public static class DssFile extends DataStoreImpl implements DataStoredssfile
    {
        public DssFile(String id, String filePath)
        {
            super(DSSFILE, id);
            // Overrides the default FILE format that the field initializer set during the super
            // call, so newMappedData produces DSS time-series data.
            format = MappedData.DSS_TIMESERIES;
            setDssFilePath(filePath);
        }
    }

    public static class Oracle extends DataStoreImpl implements DataStoreoracle
    {
        public Oracle(String id)
        {
            super(ORACLE, id);
            // Oracle stores produce CWMS time-series mapped data, as the utility tests check
            // through getElementName.
            format = MappedData.CWMS_TIMESERIES;
        }

        @Override
        public String getUrl()
        {
            // Reads the raw port attribute instead of calling getPort, so an unset part shows as
            // "null" rather than throwing; host "h", port 1521 and sid "s" give "h:1521:s".
            return getHost() + ":" + get(PORT) + ":" + getSid();
        }
    }

    public static class FileManager extends DataStoreImpl implements DataStoredssfilemanager
    {
        public FileManager(String id)
        {
            // Keeps the default FILE format from DataStoreImpl.
            super(DSSFILEMANAGER, id);
        }
    }

    public static class GridFiles extends DataStoreImpl implements DataStoreGridFiles
    {
        public GridFiles(String id)
        {
            super(DSSLOCALGRIDS, id);
        }

        @Override
        public String getUrl()
        {
            // Null until setDirectory has been called.
            return get(DIRECTORY);
        }
    }

    public static class DataStoreRefImpl extends Xml implements DataStoreRef
    {
        public DataStoreRefImpl()
        {
            super(DATASTORE_REF);
        }

        public String getId() { return get("id"); }
        public void setId(String id) { put("id", id); }
        /**
         * The plan name is the attribute name, so each plan holds one rule and a later call for
         * the same plan replaces it.
         */
        public void setStoreRule(String plan, String name) { put(plan, name); }
        public String getStoreRule(String plan) { return get(plan); }
    }

    public static class MappedDataImpl extends Xml implements MappedData
    {
        public MappedDataImpl(String format, String dataStoreId)
        {
            // The format becomes the element name, which the tests read back through
            // getElementName.
            super(format);
            setDataStoreId(dataStoreId);
        }

        public String getDataStoreId() { return get(DATASTORE_ID); }
        public void setDataStoreId(String value) { put(DATASTORE_ID, value); }
        public String getOfficeId() { throw unused(); }
        public void setOfficeId(String value) { throw unused(); }
        public boolean isValid() { throw unused(); }
        public String getDataId() { return get("data-id"); }
        public void setDataId(String dataId) { put("data-id", dataId); }
        public String getUnits() { throw unused(); }
        public String getKey() { throw unused(); }
    }

    /** A mapping, flagged for exchange until told otherwise. */
    public static class MappingImpl extends Xml implements Mapping
    {
        /**
         * The two sides are Java fields, not children of the element, so they are not serialised.
         */
        private MappedData a;
        private MappedData b;

        public MappingImpl(String type)
        {
            super(type);
            // Stored as the attribute "true" at construction; setExchangeData(false) is needed to
            // exclude the mapping.
            setExchangeData(true);
        }

        public boolean isValid() { throw unused(); }
        public MappedData getMappedDataA() { return a; }
        public void setMappedDataA(MappedData mappedData) { a = mappedData; }
        public MappedData getMappedDataB() { return b; }
        public void setMappedDataB(MappedData mappedData) { b = mappedData; }
        public MappedData getMappedData(String dataStoreId) { throw unused(); }
        /**
         * parseBoolean gives false for any text other than "true" in any letter case.
         */
        public boolean isExchangeData() { return Boolean.parseBoolean(get(EXCHANGE_DATA)); }
        public void setExchangeData(boolean value) { put(EXCHANGE_DATA, value); }
        public TimeWindow getTimeWindow() { throw unused(); }
        public void setTimeWindow(TimeWindow timewindow) { throw unused(); }
        public TimeWindow newTimeWindow() { throw unused(); }
        public String getEnsemble() { throw unused(); }
        public void setEnsemble(String value) { throw unused(); }
    }

    public static class MappingSetImpl extends Xml implements MappingSet
    {
        /**
         * Kept outside the element, in the order added.
         */
        private final List<Mapping> mappings = new ArrayList<>();
        private final String mappingType;

        public MappingSetImpl(String mappingType)
        {
            // The element name adds "-set" to the type: "ts-mapping" becomes "ts-mapping-set".
            super(mappingType + "-set");
            this.mappingType = mappingType;
        }

        public int size() { return mappings.size(); }
        /**
         * Out-of-range indexes throw IndexOutOfBoundsException from the ArrayList.
         */
        public Mapping get(int index) { return mappings.get(index); }
        public Mapping set(int index, Mapping mapping) { return mappings.set(index, mapping); }
        public void add(Mapping mapping) { mappings.add(mapping); }
        public Mapping remove(int index) { return mappings.remove(index); }
        public Mapping[] remove(int[] index) { throw unused(); }
        public String getMappingType() { return mappingType; }
        public void updateDataStore(String oldId, String newId) { throw unused(); }

        /** The new mapping joins this set. */
        public MappingImpl newMapping()
        {
            // The mapping's element name equals the mapping type, which addSet then passes to each
            // store's newMappedData.
            MappingImpl mapping = new MappingImpl(mappingType);
            mappings.add(mapping);
            return mapping;
        }
    }

    public static class DataExchangeSetImpl extends Xml implements DataExchangeSet
    {
        private final MappingSetImpl mappingSet;
        private DataStoreRef refA;
        private DataStoreRef refB;
        private TimeZone overrideTimeZone;
        private MaxInterpolate maxInterpolate;

        /** The mapping type follows the set type: a ts-dataexchange-set holds ts-mapping. */
        public DataExchangeSetImpl(String type, String id)
        {
            super(type);
            setId(id);
            // "ts-dataexchange-set" gives the mapping type "ts-mapping"; a type without that
            // suffix is used unchanged as the mapping type.
            mappingSet = new MappingSetImpl(type.replace("-dataexchange-set", "-mapping"));
        }

        public String getOfficeId() { return get(OFFICE_ID); }
        public void setOfficeId(String officeId) { put(OFFICE_ID, officeId); }
        public String getId() { return get("id"); }
        public void setId(String id) { put("id", id); }
        public MappingSetImpl getMappingSet() { return mappingSet; }
        public DataStoreRef getDataStoreRefA() { return refA; }
        public DataStoreRef getDataStoreRefB() { return refB; }
        /**
         * The store map is ignored and the ref is kept as given, without checking that its store
         * exists.
         */
        public void setDataStoreRefA(Map<String, DataStore> targetDataStores, DataStoreRef dataStoreRef) { refA = dataStoreRef; }
        public void setDataStoreRefB(Map<String, DataStore> targetDataStores, DataStoreRef dataStoreRef) { refB = dataStoreRef; }
        public TimeZone getOverrideTimeZone() { return overrideTimeZone; }
        public void setOverrideTimeZone(TimeZone timeZone) { overrideTimeZone = timeZone; }
        public MaxInterpolate getMaxInterpolate() { return maxInterpolate; }
        public void setMaxInterpolate(MaxInterpolate maxInterpolate) { this.maxInterpolate = maxInterpolate; }
        public String getDescription() { throw unused(); }
        public void setDescription(String description) { throw unused(); }
        public boolean isRealtime() { throw unused(); }
        public String getRealtimeSourceId() { throw unused(); }
        public void setRealtimeSourceId(String sourceId) { throw unused(); }
        public void setMappingSet(MappingSet mappingSet) { throw unused(); }
        public Timestamp getLastUpdate() throws l { throw unused(); }
        public void setLastUpdate(Timestamp lastupdate) { throw unused(); }
        public TimeWindow getTimeWindow() { throw unused(); }
        public void setTimeWindow(TimeWindow timeWindow) { throw unused(); }
        public TimeWindow newTimeWindow() { throw unused(); }
        public String getOverrideVersion() { throw unused(); }
        public void setOverrideVersion(String overrideVersion) { throw unused(); }
        public double getSortOrder() { throw unused(); }
        public void setSortOrder(double sortOrder) { throw unused(); }
        public boolean isExchangeData() { throw unused(); }
        public void setExchangeData(boolean b) { throw unused(); }
        public String getEnsemble() { throw unused(); }
        public void setEnsemble(String ensembleString) { throw unused(); }
    }

    public static class ConfigurationImpl extends Xml implements DataExchangeConfiguration
    {
        /**
         * The LinkedHashMap keeps stores in the order added, which the clean-up test relies on
         * when it compares key order. The field is not final because setDataStoreMap replaces the
         * whole map.
         */
        private Map<String, DataStore> dataStores = new LinkedHashMap<>();
        private final List<DataExchangeSet> sets = new ArrayList<>();

        public ConfigurationImpl(DataStore... stores)
        {
            super(DATAEXCHANGE_CONFIGURATION);
            for (DataStore store : stores)
            {
                // A duplicate id replaces the earlier store but keeps its original position, since
                // re-putting a key does not change LinkedHashMap order.
                dataStores.put(store.getId(), store);
            }
        }

        /** Adds a set joining the two stores, with a mapping for each data id, from a to b. */
        public DataExchangeSetImpl addSet(String type, String id, DataStore a, DataStore b, String... dataIds)
        {
            // The office id is left unset, so these sets are found only by lookups that pass a
            // null office.
            DataExchangeSetImpl set = new DataExchangeSetImpl(type, id);
            set.setDataStoreRefA(dataStores, a.getDataStoreRef());
            set.setDataStoreRefB(dataStores, b.getDataStoreRef());
            // With no data ids, the set has an empty mapping set, as the clean-up test uses for
            // its "empty" set.
            for (String dataId : dataIds)
            {
                MappingImpl mapping = set.getMappingSet().newMapping();
                // The element name is the mapping type, for example "ts-mapping", which ends in
                // "-mapping", so each store returns data in its own format.
                MappedData dataA = a.newMappedData(mapping.getElementName());
                MappedData dataB = b.newMappedData(mapping.getElementName());
                dataA.setDataId(dataId);
                dataB.setDataId(dataId);
                mapping.setMappedDataA(dataA);
                mapping.setMappedDataB(dataB);
            }
            // Appended last, so set lists come back in the order the sets were added.
            sets.add(set);
            return set;
        }

        public Map<String, DataStore> getDataStoreMap() { return dataStores; }
        /**
         * The caller's map is used directly, not copied.
         */
        public void setDataStoreMap(Map<String, DataStore> dataStoreMap) { dataStores = dataStoreMap; }
        public DataStore getDataStore(String id) { return dataStores.get(id); }
        public boolean containsDataStore(String id) { return dataStores.containsKey(id); }
        public void deleteDataStore(String id) { dataStores.remove(id); }

        /** An empty type is no element name: an XML error. */
        public DataStore newDataStore(String typeName, String id) throws DataExchangeXmlException
        {
            // A null type name would throw NullPointerException here instead.
            if (typeName.isEmpty())
            {
                throw new DataExchangeXmlException("No data store type given for " + id);
            }
            // Always a plain DataStoreImpl with the default FILE format, whatever the type; an
            // existing store with the same id is replaced.
            DataStore store = new DataStoreImpl(typeName, id);
            dataStores.put(id, store);
            return store;
        }

        /** A copy, so that sets may be deleted while the list is walked. */
        public List<DataExchangeSet> getDataExchangeSetList() { return new ArrayList<>(sets); }

        public List<DataExchangeSet> getDataExchangeSetList(String officeId, String name)
        {
            // The name must match exactly. A null officeId matches every office; otherwise a set
            // with a null office never matches, since officeId.equals(null) is false.
            return sets.stream().filter(set -> set.getId().equals(name)
                && (officeId == null || officeId.equals(set.getOfficeId()))).collect(Collectors.toList());
        }

        public boolean containsDataExchangeSet(String officeId, String name)
        {
            return !getDataExchangeSetList(officeId, name).isEmpty();
        }

        public DataExchangeSet newDataExchangeSet(String officeId, String name, String type)
        {
            // The officeId argument is not stored, so the new set's office stays null.
            DataExchangeSetImpl set = new DataExchangeSetImpl(type, name);
            sets.add(set);
            return set;
        }

        public void deleteDataExchangeSet(String officeId, String name)
        {
            // Removes every set the lookup returns, comparing by identity since the set classes do
            // not override equals.
            sets.removeAll(getDataExchangeSetList(officeId, name));
        }

        public Map<String, DataStore> getOrphanDataStoreMap()
        {
            // A HashMap copy, so the orphans come back in no particular order and removing from it
            // leaves the configuration untouched.
            Map<String, DataStore> orphans = new HashMap<>(dataStores);
            for (DataExchangeSet set : sets)
            {
                // Only the set refs count: a store named in mapped data but in no set ref stays an
                // orphan.
                orphans.remove(set.getDataStoreRefA().getId());
                orphans.remove(set.getDataStoreRefB().getId());
            }
            return orphans;
        }

        public void validate() { throw unused(); }
        public List<Office> getOfficeList() { throw unused(); }
        public void setOfficeList(List<Office> officeList) { throw unused(); }
        public boolean containsOffice(String name) { throw unused(); }
        public Office getOffice(String officeId) { throw unused(); }
        public Office newOffice(String officeXml) { throw unused(); }
        public void copyDataStore(String sourceId, String targetId) { throw unused(); }
        public void renameDataStore(String sourceId, String targetId) { throw unused(); }
        public void setDataExchangeSetList(List<DataExchangeSet> dataExchangeSetList) { throw unused(); }
        public DataExchangeSet getDataExchangeSet(String officeId, String name) { throw unused(); }
        public void copyDataExchangeSet(String sourceOfficeId, String sourceName, String targetOfficeId, String targetName) { throw unused(); }
        public void renameDataExchangeSet(String sourceOfficeId, String sourceName, String targetOfficeId, String targetName) { throw unused(); }
        public TimeWindow getTimeWindow() { throw unused(); }
        public void setTimeWindow(TimeWindow timeWindow) { throw unused(); }
        public TimeWindow newTimeWindow() { throw unused(); }
        public PostExchange getPostExchange() { throw unused(); }
        public PreExchange getPreExchange() { throw unused(); }
    }
}
