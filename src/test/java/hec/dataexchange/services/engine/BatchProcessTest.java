/*
 * Tests that a batch process finds the named exchange set, picks reader and writer DAOs by store
 * type and passes the data read to the writer. TestDao keeps the last reader and writer in static
 * fields, and resetDaos clears them before each test so that one test's DAOs cannot satisfy
 * another's assertions. The destination id sets the direction: naming B reads A and writes B, and
 * naming A reverses it. Failures are expected as DataExchangeIoException, with the same message
 * kept in getError.
 */
package hec.dataexchange.services.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.dataexchange.services.InMemory;
import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.io.DataExchangeIoException;
import hec.dataexchange.services.io.DataExchangeStatisticsModel;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BatchProcessTest
{
    private final InMemory.DssFile a = new InMemory.DssFile("A", "a.dss");
    private final InMemory.Oracle b = new InMemory.Oracle("B");
    private final InMemory.ConfigurationImpl configuration = new InMemory.ConfigurationImpl(a, b);

    @BeforeEach
    void resetDaos()
    {
        TestDao.reader = null;
        TestDao.writer = null;
    }

    private BatchProcess process(String setId, String destinationId)
    {
        // The window runs from 0 to 3600000 ms, one hour.
        return new BatchProcess(configuration, null, setId, destinationId, 0L, 3600000L, false, false);
    }

    @Test
    void exchangesFromSourceToDestinationThroughRegisteredDaos() throws Exception
    {
        configuration.addSet(DataExchangeSet.TS_DATAEXCHANGE_SET, "S", a, b, "flow", "stage");
        BatchProcess batchProcess = process("S", "B");
        // The display time zone given here is expected to reach both the reader's initializer and
        // the statistics model.
        batchProcess.initialize(Map.of("DISPLAY_TIMEZONE", "America/Chicago"));

        DataExchangeStatisticsModel model = batchProcess.call();

        TestDao reader = TestDao.reader;
        TestDao writer = TestDao.writer;
        assertInstanceOf(TestDao.Dss.class, reader);
        assertInstanceOf(TestDao.Oracle.class, writer);
        assertTrue(reader.toBFromA);
        assertSame(a, reader.storeA);
        assertSame(b, reader.storeB);
        // The writer should get the very list the reader produced, and the reader itself as its
        // adapter.
        assertSame(reader.data, writer.data);
        assertSame(reader, writer.adapter);
        assertEquals("America/Chicago", reader.initializer.get("DISPLAY_TIMEZONE"));
        assertSame(model, batchProcess.getStatistics());
        assertEquals("America/Chicago", model.getTimeZone().getID());
        String header = model.getHeaderString();
        assertTrue(header.contains(" from " + a + "\n to " + b + "\n"), header);
        // Two data ids give two time series, both expected to be exchanged.
        assertTrue(header.contains(" 2 time series out of 2 were exchanged."), header);
    }

    @Test
    void destinationAReversesTheDirection() throws Exception
    {
        configuration.addSet(DataExchangeSet.TS_DATAEXCHANGE_SET, "S", a, b, "flow");

        // Runs without initialize, so no display time zone is given.
        DataExchangeStatisticsModel model = process("S", "A").call();

        assertInstanceOf(TestDao.Oracle.class, TestDao.reader);
        assertInstanceOf(TestDao.Dss.class, TestDao.writer);
        // With A as destination, the Oracle reader reads from B to A, so toBFromA is false.
        assertFalse(TestDao.reader.toBFromA);
        assertEquals("flow", TestDao.reader.data.get(0).getSourceTimeSeries().getDataId());
        assertTrue(model.getHeaderString().contains(" from " + b + "\n to " + a + "\n"));
    }

    @Test
    void missingSetBrokerOrDaoIsAnError()
    {
        BatchProcess noSet = process("missing", "B");
        DataExchangeIoException ex = assertThrows(DataExchangeIoException.class, noSet::call);
        // The thrown message is also expected to be kept for getError.
        assertEquals(ex.getMessage(), noSet.getError());
        assertTrue(ex.getMessage().contains("missing"));

        // no broker is registered for a "filesystem" store
        InMemory.DataStoreImpl files = new InMemory.DataStoreImpl(DataStore.FILESYSTEM, "F");
        configuration.getDataStoreMap().put("F", files);
        configuration.addSet(DataExchangeSet.TS_DATAEXCHANGE_SET, "fromFiles", files, b, "flow");
        ex = assertThrows(DataExchangeIoException.class, process("fromFiles", "B")::call);
        // A broker must exist for each store type; the "filesystem" type has none.
        assertTrue(ex.getMessage().startsWith("Error determining service to read data from"));

        // the broker is there, but no DAO serves grid mappings
        configuration.addSet(DataExchangeSet.GRID_DATAEXCHANGE_SET, "grids", a, b, "precip");
        ex = assertThrows(DataExchangeIoException.class, process("grids", "B")::call);
        assertTrue(ex.getMessage().startsWith("Error determining service to read data from"));
        // Null shows that no reader was made before the failure, which only holds because
        // resetDaos cleared the field.
        assertNull(TestDao.reader);
    }
}
