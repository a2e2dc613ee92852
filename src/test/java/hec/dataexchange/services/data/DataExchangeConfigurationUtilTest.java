/*
 * Tests the configuration utility against InMemory's configuration, which JUnit builds fresh for
 * each test method with DSS stores A and C and Oracle store B. The tests cover how free ids are
 * picked for new stores and sets, and how a mapping either reuses the set joining two stores or
 * makes a new one. They also check how a mapping moves when one of its stores changes, how
 * mapped-data branches are collected, how clean-up deletes, and the text header. A branch is a
 * list running from the configuration or set down to one mapped data.
 */
package hec.dataexchange.services.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.dataexchange.services.InMemory;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DataExchangeConfigurationUtilTest
{
    private static final String TS = DataExchangeSet.TS_DATAEXCHANGE_SET;

    private final InMemory.DssFile a = new InMemory.DssFile("A", "a.dss");
    private final InMemory.Oracle b = new InMemory.Oracle("B");
    private final InMemory.DssFile c = new InMemory.DssFile("C", "c.dss");
    /**
     * Each test gets its own instance, so stores and sets added in one test never reach another.
     */
    private final InMemory.ConfigurationImpl configuration = new InMemory.ConfigurationImpl(a, b, c);

    @Test
    void createNewDataStoreTakesTheFirstFreeId()
    {
        configuration.getDataStoreMap().put("db", new InMemory.Oracle("db"));
        configuration.getDataStoreMap().put("db1", new InMemory.Oracle("db1"));

        // "db" and "db1" are taken, so the first free numbered id expected is "db2".
        assertEquals("db2", DataExchangeConfigurationUtil.createNewDataStore(configuration, DataStore.ORACLE, "db").getId());
        // The empty type makes newDataStore throw DataExchangeXmlException, and the utility is
        // expected to answer null.
        assertNull(DataExchangeConfigurationUtil.createNewDataStore(configuration, "", "db"));
    }

    @Test
    void createMappingReusesTheSetJoiningBothStoresInEitherOrder() throws Exception
    {
        // The set has A as ref A and B as ref B, and no mappings yet.
        DataExchangeSet joined = configuration.addSet(TS, "S", a, b);

        // The branch is expected to run set, mapping set, new mapping. The first store argument,
        // b, supplies side A of the mapping even though the set's ref A is a.
        List<XmlSerializable> branch = DataExchangeConfigurationUtil.createMapping(configuration, b, a);

        assertSame(joined, branch.get(0));
        assertSame(joined.getMappingSet(), branch.get(1));
        Mapping mapping = (Mapping)branch.get(2);
        assertSame(mapping, joined.getMappingSet().get(0));
        assertEquals("B", mapping.getMappedDataA().getDataStoreId());
        assertEquals(MappedData.CWMS_TIMESERIES, mapping.getMappedDataA().getElementName());
        assertEquals("A", mapping.getMappedDataB().getDataStoreId());
        // With the arguments swapped, the same set is still found.
        assertSame(joined, DataExchangeConfigurationUtil.createMapping(configuration, a, b).get(0));
    }

    @Test
    void createMappingMakesANewTimeSeriesSetWithTheLowestFreeId() throws Exception
    {
        // No set joins A and B, so a new time-series set takes id "0", and the next, for A and C,
        // takes "1".
        List<XmlSerializable> first = DataExchangeConfigurationUtil.createMapping(configuration, a, b);
        List<XmlSerializable> second = DataExchangeConfigurationUtil.createMapping(configuration, a, c);

        DataExchangeSet set = (DataExchangeSet)first.get(0);
        assertEquals("0", set.getId());
        assertEquals(TS, set.getElementName());
        assertEquals("A", set.getDataStoreRefA().getId());
        assertEquals("B", set.getDataStoreRefB().getId());
        assertEquals("1", ((DataExchangeSet)second.get(0)).getId());
        assertEquals("C", ((Mapping)second.get(2)).getMappedDataB().getDataStoreId());
    }

    @Test
    void createNewMappingReusesOrMakesTheSet() throws Exception
    {
        DataExchangeSet joined = configuration.addSet(TS, "S", a, b);

        Mapping reused = DataExchangeConfigurationUtil.createNewMapping(configuration, b, a);
        // No set joins C and A, so a set with id "0" is made, with C as ref A because C came
        // first.
        Mapping made = DataExchangeConfigurationUtil.createNewMapping(configuration, c, a);

        assertSame(reused, joined.getMappingSet().get(0));
        assertEquals("B", reused.getMappedDataA().getDataStoreId());
        // A null office makes the lookup match any office.
        DataExchangeSet set = configuration.getDataExchangeSetList(null, "0").get(0);
        assertSame(made, set.getMappingSet().get(0));
        assertEquals("C", set.getDataStoreRefA().getId());
        assertEquals("A", made.getMappedDataB().getDataStoreId());
    }

    /**
     * The path runs from the configuration through the set, its mapping set and first mapping to
     * that mapping's side-A data. It is copied into an ArrayList because changeDataStore replaces
     * the set entry, which the tests then read back, and List.of is immutable.
     */
    private List<Object> branchOfFirstMapping(DataExchangeSet set) throws Exception
    {
        Mapping mapping = set.getMappingSet().get(0);
        return new ArrayList<>(List.of(configuration, set, set.getMappingSet(), mapping, mapping.getMappedDataA()));
    }

    @Test
    void changeDataStoreReusesAnEqualStoreAndMovesTheMappingToTheFirstSetJoiningThem() throws Exception
    {
        // T and U both join B and C; T comes first, so it is the one the moved mapping should
        // join.
        DataExchangeSet old = configuration.addSet(TS, "S", a, b, "flow");
        DataExchangeSet joining = configuration.addSet(TS, "T", b, c);
        configuration.addSet(TS, "U", b, c);
        Mapping mapping = old.getMappingSet().get(0);
        List<Object> branch = branchOfFirstMapping(old);

        // X differs from C only in id. The test expects C to be reused, so the store count stays 3
        // and the mapping's side A now names C. It also expects the mapping to leave S for T, with
        // the branch's set entry now T.
        DataExchangeConfigurationUtil.changeDataStore(branch, new InMemory.DssFile("X", "c.dss"));

        assertEquals("C", mapping.getMappedDataA().getDataStoreId());
        assertEquals(3, configuration.getDataStoreMap().size());
        assertEquals(0, old.getMappingSet().size());
        assertSame(joining, branch.get(1));
        assertSame(mapping, joining.getMappingSet().get(0));
    }

    @Test
    void changeDataStoreAddsANewStoreUnderAFreeIdAndANewSetNamedAfterTheOld() throws Exception
    {
        DataExchangeSet old = configuration.addSet(TS, "S", a, b, "flow");
        Mapping mapping = old.getMappingSet().get(0);
        List<Object> branch = branchOfFirstMapping(old);
        // This store has A's id but another path, so it is expected to be added as "A_0", with its
        // own id rewritten, and a new set "S_0" is made to join it with B.
        InMemory.DssFile source = new InMemory.DssFile("A", "other.dss");

        DataExchangeConfigurationUtil.changeDataStore(branch, source);

        assertEquals("A_0", source.getId());
        assertSame(source, configuration.getDataStore("A_0"));
        assertEquals("A_0", mapping.getMappedDataA().getDataStoreId());
        DataExchangeSet made = (DataExchangeSet)branch.get(1);
        assertEquals("S_0", made.getId());
        assertSame(made, configuration.getDataExchangeSetList(null, "S_0").get(0));
        assertEquals("A_0", made.getDataStoreRefA().getId());
        assertEquals("B", made.getDataStoreRefB().getId());
        assertSame(mapping, made.getMappingSet().get(0));
        assertEquals(0, old.getMappingSet().size());
    }

    @Test
    void mappedDataBranchesEndWithTheOtherSide() throws Exception
    {
        DataExchangeSet set = configuration.addSet(TS, "S", a, b, "flow", "stage");
        Mapping flow = set.getMappingSet().get(0);

        // Each of the two mappings gives one branch for b, and each branch ends with the mapped
        // data of the other side: side A, which came from a.
        List<List<XmlSerializable>> ofB = DataExchangeConfigurationUtil.getMappedData(configuration, b);
        assertEquals(2, ofB.size());
        assertEquals(List.of(configuration, set, set.getMappingSet(), flow, flow.getMappedDataA()), ofB.get(0));
        assertSame(flow.getMappedDataB(), DataExchangeConfigurationUtil.getMappedData(configuration, a).get(0).get(4));

        // The sought data matches B's side of the "stage" mapping by format, store and data id.
        InMemory.MappedDataImpl sought = new InMemory.MappedDataImpl(MappedData.CWMS_TIMESERIES, "B");
        sought.setDataId("stage");
        // The added mapping has no mapped data on either side, and the unchanged count of 2 shows
        // that such mappings are skipped.
        set.getMappingSet().newMapping();
        assertEquals(2, DataExchangeConfigurationUtil.getMappedData(configuration, b).size());
        Collection<List<XmlSerializable>> matched = DataExchangeConfigurationUtil.getMatchedMappedData(configuration, sought);
        assertEquals(1, matched.size());
        // The match ends with the other side of the stage mapping, not with the data that was
        // sought.
        assertSame(set.getMappingSet().get(1).getMappedDataA(), matched.iterator().next().get(4));
    }

    @Test
    void cleanUpDeletesEmptySetsAndOrphanStoresButSparesTheDeleteList()
    {
        InMemory.Oracle d = new InMemory.Oracle("D");
        InMemory.Oracle e = new InMemory.Oracle("E");
        InMemory.Oracle f = new InMemory.Oracle("F");
        configuration.getDataStoreMap().put("D", d);
        configuration.getDataStoreMap().put("E", e);
        configuration.getDataStoreMap().put("F", f);
        configuration.addSet(TS, "kept", a, b, "flow");
        configuration.addSet(TS, "empty", a, c);
        DataExchangeSet spared = configuration.addSet(TS, "spared", a, d);

        // "empty" has no mappings and is deleted, which also makes C an orphan. C and E are
        // removed. F is spared because it is listed, even though no set names it. "spared"
        // survives, and D with it, because D is still referenced.
        DataExchangeConfigurationUtil.cleanUp(configuration, List.of(spared, f));

        assertEquals(List.of("kept", "spared"), configuration.getDataExchangeSetList().stream().map(DataExchangeSet::getId).toList());
        assertEquals(List.of("A", "B", "D", "F"), new ArrayList<>(configuration.getDataStoreMap().keySet()));
    }

    @Test
    void configurationHeaderShowsTheTimeWindowInTheGivenZone() throws Exception
    {
        StringWriter sw = new StringWriter();
        BufferedWriter bw = new BufferedWriter(sw);

        // A null writer must not throw.
        DataExchangeConfigurationUtil.writeConfigurationHeaderToStream(null, "Extract", 0L, 0L, null);
        // 0 ms is the epoch; at six hours behind UTC it shows as 1800 on the previous day, and
        // 3600000 ms is one hour later, 1900.
        DataExchangeConfigurationUtil.writeConfigurationHeaderToStream(bw, "Extract", 0L, 3600000L, TimeZone.getTimeZone("America/Chicago"));
        bw.flush();

        String[] lines = sw.toString().split("\n");
        assertTrue(lines[0].startsWith("Extract performed on: "), lines[0]);
        assertEquals("Time Window: 31Dec1969 1800 CST  31Dec1969 1900 CST", lines[1]);
    }
}
