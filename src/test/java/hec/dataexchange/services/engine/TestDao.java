/*
 * Stands in for a data exchange DAO in engine tests: readData builds one MappedDataExchange per
 * mapping in the set, oriented by toBFromA, and writeData marks each exchange it is given as
 * written without storing anything. Each call puts the instance in the static reader or writer
 * field and keeps its arguments in instance fields, so a test can afterwards inspect what the
 * engine passed. The class also serves as its own DataAdapter.
 */
package hec.dataexchange.services.engine;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.Mapping;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.data.MaxInterpolate;
import hec.dataexchange.services.exception.DataExchangeXmlException;
import hec.dataexchange.services.io.BaseDataExchangeDao;
import hec.dataexchange.services.io.DataAdapter;
import hec.dataexchange.services.io.DataExchangeStatisticsModel;
import hec.dataexchange.services.io.MappedDataError;
import hec.dataexchange.services.io.MappedDataExchange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The tests' DAO, registered for the "dssfile" and "oracle" stores as a plug-in would. It reads one
 * exchange of 24 values per mapping, is its own data adapter, and records what it was given.
 */
public class TestDao implements BaseDataExchangeDao, DataAdapter
{
    /**
     * Static, so tests can reach the last instance that read or wrote; a later run overwrites
     * these and nothing resets them between tests.
     */
    static TestDao reader;
    static TestDao writer;

    /**
     * Accumulates every map passed to initialize; a later call adds keys or replaces values, and
     * nothing clears it.
     */
    final Map<Object, Object> initializer = new HashMap<>();
    DataStore storeA;
    DataStore storeB;
    boolean toBFromA;
    List<MappedDataExchange> data;
    DataAdapter adapter;

    /**
     * Empty subclass: a distinct class with the same recording behaviour.
     */
    public static class Dss extends TestDao
    {
    }

    public static class Oracle extends TestDao
    {
    }

    @Override
    public void initialize(Map<Object, Object> m)
    {
        initializer.putAll(m);
    }

    @Override
    public Map<Object, Object> getInitializer()
    {
        return initializer;
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    @Override
    public List<MappedDataExchange> readData(MappingSet mappingSet, DataStore dataStoreA, DataStore dataStoreB, boolean toBFromA,
        long intervalStartTime, long intervalEndTime, TimeZone tz, MaxInterpolate interp,
        DataExchangeStatisticsModel statisticsModel, boolean exchangeFlaggedMappingsOnly, boolean exchangeChangedDataOnly)
    {
        reader = this;
        storeA = dataStoreA;
        storeB = dataStoreB;
        this.toBFromA = toBFromA;
        // A fresh list on each read, so data holds only the latest read's exchanges until
        // writeData replaces it with the list it is given.
        data = new ArrayList<>();
        for (int i = 0; i < mappingSet.size(); i++)
        {
            Mapping mapping = mappingSet.get(i);
            try
            {
                // With toBFromA the mapping's A data is the source and B the destination;
                // otherwise the two are swapped.
                MappedDataExchange exchange = toBFromA
                    ? new MappedDataExchange(mapping, mapping.getMappedDataA(), mapping.getMappedDataB())
                    : new MappedDataExchange(mapping, mapping.getMappedDataB(), mapping.getMappedDataA());
                // The data is the mapping's index, so the third mapping's exchange carries 2 and
                // tests can tell the exchanges apart.
                exchange.setData(i);
                // Every exchange reports 24 values, whatever the time window.
                exchange.setValueCount(24);
                statisticsModel.add(exchange);
                data.add(exchange);
            }
            catch (DataExchangeXmlException ex)
            {
                // A mapping whose exchange cannot be built is counted as an error and left out of
                // the returned list, so the list can be shorter than the set.
                statisticsModel.add(new MappedDataError(ex));
            }
        }
        return data;
    }

    @Override
    public void writeData(DataAdapter da, List<MappedDataExchange> data, MaxInterpolate interp, DataStore dataStoreA,
        DataStore dataStoreB, boolean toBFromA, DataExchangeStatisticsModel statisticsModel)
    {
        writer = this;
        adapter = da;
        // Keeps the caller's list itself, so the written flags set below show through it.
        this.data = data;
        this.toBFromA = toBFromA;
        for (MappedDataExchange exchange : data)
        {
            exchange.setDataWritten(true);
        }
    }

    @Override
    public DataAdapter getDataAdapter()
    {
        return this;
    }

    @Override
    public String getId(Serializable timeSeries)
    {
        // String.valueOf turns a null series into "null" rather than throwing.
        return String.valueOf(timeSeries);
    }
}
