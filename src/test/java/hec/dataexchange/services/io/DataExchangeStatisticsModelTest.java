/*
 * Checks how DataExchangeStatisticsModel turns the exchanges and errors added to it into report
 * text. Each test adds mappings to the model's own exchange set, adds InMemory exchanges with
 * chosen value counts and written flags, then inspects the header (run kind, counts for time
 * series and for grids, errors, time window, read or write failure) or the body and error listings
 * written to a stream. Because set and model are shared fields, every mapping added through
 * mapping() changes the "out of N" totals in the header.
 */
package hec.dataexchange.services.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.dataexchange.services.InMemory;
import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.data.MappedData;
import hec.dataexchange.services.data.Mapping;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class DataExchangeStatisticsModelTest
{
    /**
     * The model is built on this set, so mappings added below count toward the totals in its
     * header.
     */
    private final InMemory.DataExchangeSetImpl set = new InMemory.DataExchangeSetImpl(DataExchangeSet.TS_DATAEXCHANGE_SET, "S");
    private final DataExchangeStatisticsModel model = new DataExchangeStatisticsModel(set);

    /**
     * Own interface because the stream writers throw IOException, which Runnable or Consumer
     * cannot; method references such as model::writeBodyToStream fit it.
     */
    interface Writing
    {
        void to(BufferedWriter bw) throws IOException;
    }

    private static String written(Writing writing) throws IOException
    {
        StringWriter sw = new StringWriter();
        BufferedWriter bw = new BufferedWriter(sw);
        writing.to(bw);
        // Without this flush text still buffered in the BufferedWriter would not yet be in the
        // StringWriter.
        bw.flush();
        return sw.toString();
    }

    private Mapping mapping(String type, boolean flagged)
    {
        InMemory.MappingImpl mapping = new InMemory.MappingImpl(type);
        // The flag is what a selection-only run counts; the first test turns it on later to change
        // the counts.
        mapping.setExchangeData(flagged);
        set.getMappingSet().add(mapping);
        return mapping;
    }

    /** An exchange of the given values, written unless told otherwise, added to the model. */
    private MappedDataExchange exchange(Mapping mapping, String format, String dataId, int values, boolean written)
        throws Exception
    {
        InMemory.MappedDataImpl source = new InMemory.MappedDataImpl(format, "A");
        InMemory.MappedDataImpl destination = new InMemory.MappedDataImpl(format, "B");
        source.setDataId(dataId);
        // The "-copy" suffix tells the destination apart from the source in the body, as in
        // "Stored to: flow-copy".
        destination.setDataId(dataId + "-copy");
        MappedDataExchange exchange = new MappedDataExchange(mapping, source, destination);
        exchange.setValueCount(values);
        exchange.setData(values);
        exchange.setDataWritten(written);
        model.add(exchange);
        return exchange;
    }

    @Test
    void selectionOnlyRunCountsFlaggedMappings() throws Exception
    {
        mapping(Mapping.TS_MAPPING, false);
        Mapping flagged = mapping(Mapping.TS_MAPPING, false);
        model.reportSelected(true);
        // With no mapping flagged and no exchange added, a selection-only header is expected to be
        // empty.
        assertEquals("", model.getHeaderString());

        model.reportSelected(false);
        String full = model.getHeaderString();
        assertTrue(full.startsWith("Running Full Data Exchange"), full);
        // A full run with no exchanges has no "exchanged" lines at all.
        assertFalse(full.contains("exchanged"), full);

        flagged.setExchangeData(true);
        exchange(flagged, MappedData.DSS_TIMESERIES, "flow", 24, true);
        model.reportSelected(true);
        String selection = model.getHeaderString();
        assertTrue(selection.startsWith("Running Selection List Data Exchange"), selection);
        // One flagged mapping out of the two in the set.
        assertTrue(selection.contains(" 1 time series out of 2 in Selection List.\n"), selection);
        assertTrue(selection.contains(" 1 time series out of 1 were exchanged.\n"), selection);
    }

    @Test
    void gridsAndErrorsAreCountedApartFromTimeSeries() throws Exception
    {
        exchange(mapping(Mapping.TS_MAPPING, true), MappedData.DSS_TIMESERIES, "flow", 24, true);
        exchange(mapping(Mapping.GRID_MAPPING, true), MappedData.DSS_GRIDS, "precip", 10, true);
        exchange(mapping(Mapping.GRID_MAPPING, true), MappedData.DSS_GRIDS, "temp", 10, false);
        // Errors are counted apart from both totals.
        model.add(new MappedDataError("bad mapping"));

        String header = model.getHeaderString();

        assertTrue(header.contains(" 1 time series out of 1 were exchanged.\n"), header);
        assertTrue(header.contains(" 1 grids out of 2 were exchanged.\n"), header);
        assertTrue(header.contains(" 1 run time errors occured."), header);
    }

    @Test
    void readErrorOrWriteErrorEndsTheHeader() throws Exception
    {
        exchange(mapping(Mapping.TS_MAPPING, true), MappedData.DSS_TIMESERIES, "flow", 24, true);
        model.setDataWriteError("disk full");
        String header = model.getHeaderString();
        assertTrue(header.endsWith("\nError occurred during write, disk full\n"), header);

        // A read error ends the header instead of the earlier write error and drops the exchanged
        // counts, even though an exchange was added.
        model.setDataReadError("no connection");
        header = model.getHeaderString();
        assertTrue(header.endsWith("\nError occurred during read, no connection\n"), header);
        assertFalse(header.contains("exchanged"), header);
    }

    @Test
    void timeWindowLineWhenEitherTimeDiffersFromTheConfiguredOne() throws Exception
    {
        // The configured window runs from 0 to 3600000 ms, one hour; before any run times are set
        // there is no window line.
        model.setStartConfigTime(0L);
        model.setEndConfigTime(3600000L);
        assertFalse(model.getHeaderString().contains("Time Window:"));

        // Run times equal to the configured ones still give no line.
        model.setStartTime(0L);
        model.setEndTime(3600000L);
        assertFalse(model.getHeaderString().contains("Time Window:"));

        // An end of 7200000 ms, two hours, differs from the configured end, so the line appears.
        model.setEndTime(7200000L);
        assertTrue(model.getHeaderString().contains("Time Window:"));

        // End restored but start one minute later: a differing start alone also brings the line.
        model.setStartTime(60000L);
        model.setEndTime(3600000L);
        assertTrue(model.getHeaderString().contains("Time Window:"));
    }

    @Test
    void bodyHasALineGroupPerEntryAndErrorsListOnlyErrors() throws Exception
    {
        MappedDataExchange missing = exchange(mapping(Mapping.TS_MAPPING, true), MappedData.DSS_TIMESERIES, "flow", 96, true);
        // 4 of the 96 values missing adds a "missing for time window" line after the retrieved
        // line.
        missing.setValueMissed(4);
        // A grid with 0 records gets "No data stored for" in place of "Stored to", even though it
        // is flagged as written.
        exchange(mapping(Mapping.GRID_MAPPING, true), MappedData.DSS_GRIDS, "precip", 0, true).setValueMissed(3);
        // A write error takes the place of the stored line.
        exchange(mapping(Mapping.TS_MAPPING, true), MappedData.DSS_TIMESERIES, "stage", 5, true).setDataWriteError("write failed");
        model.add(new MappedDataError("bad mapping"));

        // Exchanges come in the order added, then error messages, then a dashed rule.
        assertEquals("flow:96 values retrieved.\nflow:4 values missing for time window.\nStored to: flow-copy\n"
            + "precip:0 records retrieved. No data for the time window\nprecip:3 records missed.\nNo data stored for: precip-copy\n"
            + "stage:5 values retrieved.\nwrite failed\n"
            + "bad mapping\n"
            + "------------------------------------------------------\n", written(model::writeBodyToStream));
        // The error listing holds only MappedDataError messages, not the exchange's write error.
        assertEquals("bad mapping\n", written(model::writeErrorsToStream));
    }
}
