/*
 * Runs one data exchange job as a Callable. It looks up the exchange sets for an office and set
 * id, and for each set it picks the direction, then finds a broker and DAO for the source store
 * and reads data. It then finds a broker and DAO for the destination store and writes what was
 * read. Discovery goes through DxBrokerUtil with the shared initializer map, which is filled
 * through initialize before call. Each set gets its own statistics model, and the last one is
 * stored for getStatistics and returned; some failures also record a message for getError.
 */
package hec.dataexchange.services.engine;

import hec.dataexchange.services.data.DataExchangeConfiguration;
import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.DataStoreRef;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.data.MaxInterpolate;
import hec.dataexchange.services.exception.DataExchangeXmlException;
import hec.dataexchange.services.io.BaseDataExchangeDao;
import hec.dataexchange.services.io.DataAdapter;
import hec.dataexchange.services.io.DataExchangeIoException;
import hec.dataexchange.services.io.DataExchangeStatisticsModel;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BatchProcess implements Callable<DataExchangeStatisticsModel>
{
    public BatchProcess(DataExchangeConfiguration configuration, String officeId, String dataExchangeSetId, String destinationId,
                        long startTime, long endTime, boolean exchangeFlaggedMappingsOnly, boolean exchangeChangedDataOnly)
    {
        this.configuration = configuration;
        this.setOfficeId = officeId;
        this.dxSetId = dataExchangeSetId;
        this.destinationDataSourceId = destinationId;
        this.startTime = startTime;
        this.endTime = endTime;
        setExchangeFlaggedMappingsOnly(exchangeFlaggedMappingsOnly);
        setExchangeChangedDataOnly(exchangeChangedDataOnly);
    }

    /**
     * Entries are merged into the existing map, so repeated calls accumulate and later keys
     * overwrite earlier ones. The map is handed to every broker and DAO tried during call.
     */
    public void initialize(Map<Object, Object> initializer)
    {
        this.initializer.putAll(initializer);
    }

    public Map<Object, Object> getInitializer()
    {
        return initializer;
    }

    @Override
    public DataExchangeStatisticsModel call() throws Exception
    {
        DataExchangeStatisticsModel dataExchangeStatisticsModel = null;

        List<DataExchangeSet> dataExchangeSetList = configuration.getDataExchangeSetList(setOfficeId, dxSetId);

        // An empty result is treated as a configuration error rather than a run with nothing to
        // do.
        if (dataExchangeSetList.isEmpty())
        {
            String message = "Error getting exchange set, " + dxSetId + ", from configuration.";
            setError(message);
            throw new DataExchangeIoException(message);
        }

        for (DataExchangeSet dataExchangeSet : dataExchangeSetList)
        {
            boolean toBFromA = true;
            DataStoreRef dsrA = dataExchangeSet.getDataStoreRefA();
            DataStoreRef dsrB = dataExchangeSet.getDataStoreRefB();
            String dsIdA = dsrA.getId();
            String dsIdB = dsrB.getId();

            DataStore dsA, dsB;

            try
            {
                dsA = configuration.getDataStore(dsIdA);
                dsB = configuration.getDataStore(dsIdB);
            }
            catch (DataExchangeXmlException ex)
            {
                String message = "Error getting data stores " + dsIdA + ", " + dsIdB + " from configuration.";
                setError(message);
                throw new DataExchangeIoException(message, ex);
            }

            // Direction is decided by comparing the destination id with store A only. If it equals
            // A's id, data flows from B to A; any other destination, including one matching
            // neither store, makes A the source and B the target. For example, with A "cwms", B
            // "dss" and destination "dss", A is read and B is written.
            if (destinationDataSourceId.equals(dsIdA))
            {
                toBFromA = false;
            }

            // the source defaults to the B ds
            DataStore fromDs = dsB;
            String fromDataSourceId = dsB.getId();
            String fromUrl = dsB.getUrl();
            DataStore toDs = dsA;
            String toDataSourceId = dsA.getId();
            String toUrl = dsA.getUrl();

            if (toBFromA)
            {
                fromDs = dsA;
                fromUrl = dsA.getUrl();
                fromDataSourceId = dsA.getId();
                toDs = dsB;
                toUrl = dsB.getUrl();
                toDataSourceId = dsB.getId();
            }

            MappingSet mappingSet = dataExchangeSet.getMappingSet();
            DataAdapter dataAdapter = null;
            // The broker is selected by the source store's element name and then asked for a DAO
            // matching that store and the mapping set's type.
            DxBroker dxBroker = DxBrokerUtil.findDxBroker(initializer, fromDs);

            if (dxBroker == null)
            {
                throw new DataExchangeIoException("Error determining service to read data from: " + fromDs.toString());
            }

            BaseDataExchangeDao fromDataExchangeDao =
                dxBroker.findDataExchangeDao(fromDs, mappingSet);

            if (fromDataExchangeDao == null)
            {
                throw new DataExchangeIoException("Error determining service to read data from: " + fromDs.toString());
            }

            // A fresh model is made for each set, so only the last set's model survives the loop.
            dataExchangeStatisticsModel = new DataExchangeStatisticsModel(dataExchangeSet);
            dataExchangeStatisticsModel.setDataExchangeConfiguration(configuration);

            // pass back the display timezone to the model if it is available
            if (initializer != null)
            {
                // The display zone is used only when stored as a String id under DISPLAY_TIMEZONE.
                // TimeZone.getTimeZone gives GMT for an id it does not recognise.
                Object wrappedTimeZone = initializer.get("DISPLAY_TIMEZONE");
                if (wrappedTimeZone != null && wrappedTimeZone instanceof String)
                {
                    dataExchangeStatisticsModel.setTimeZone(TimeZone.getTimeZone((String)wrappedTimeZone));
                }
            }
            dataExchangeStatisticsModel.reportSelected(exchangeFlaggedMappingsOnly);
            dataExchangeStatisticsModel.setStartConfigTime(startTime);
            dataExchangeStatisticsModel.setEndConfigTime(endTime);
            dataExchangeStatisticsModel.setSource(fromDs.toString());
            dataExchangeStatisticsModel.setDestination(toDs.toString());
            TimeZone overrideTimeZone = dataExchangeSet.getOverrideTimeZone();
            MaxInterpolate maxInterpolate = dataExchangeSet.getMaxInterpolate();
            boolean reportSelectedOnly = exchangeFlaggedMappingsOnly;
            boolean exchangeChangedDataOnly = isExchangeChangedDataOnly();

            // The reading DAO gets both stores and the direction flag, not just the source, along
            // with the time window, the optional override zone and the interpolation limit. The
            // same model object is later handed to the write.
            List baseDataObjectList = fromDataExchangeDao.readData(mappingSet, dsA, dsB, toBFromA, startTime, endTime,
                    overrideTimeZone, maxInterpolate, dataExchangeStatisticsModel, reportSelectedOnly, exchangeChangedDataOnly);
            int baseDataObjectCount = baseDataObjectList.size();

            // The adapter is taken from the reading DAO after the read and passed to the writing
            // DAO along with the objects read.
            dataAdapter = fromDataExchangeDao.getDataAdapter();

            // The destination broker is looked up on its own, so the source and destination can be
            // served by different brokers and DAOs.
            dxBroker = DxBrokerUtil.findDxBroker(initializer, toDs);

            if (dxBroker == null)
            {
                throw new DataExchangeIoException("Error determining servoce to write data to: " + toDs.toString());
            }

            BaseDataExchangeDao toDataExchangeDao =
                dxBroker.findDataExchangeDao(toDs, mappingSet);

            if (toDataExchangeDao == null)
            {
                throw new DataExchangeIoException("Error determining servoce to write data to: " + toDs.toString());
            }

            toDataExchangeDao.writeData(dataAdapter,baseDataObjectList, maxInterpolate, dsA, dsB, toBFromA, dataExchangeStatisticsModel);

            // Stored before the summary is logged, so getStatistics reflects this set even if
            // writing the summary text fails.
            setStatistics(dataExchangeStatisticsModel);

            // capture the model to a string buffer and log at finer
            try
            {
                // Header and body are written into memory and logged at FINER as one message. The
                // flush is needed or the buffered text would be missing from the StringWriter.
                StringWriter stringWriter = new StringWriter();
                BufferedWriter bufferedWriter = new BufferedWriter(stringWriter);
                dataExchangeStatisticsModel.writeHeaderToStream(bufferedWriter);
                dataExchangeStatisticsModel.writeBodyToStream(bufferedWriter);
                bufferedWriter.flush();
                Logger logger = Logger.getLogger(getClass().getName());
                logger.log(Level.FINER, stringWriter.toString());
            }
            catch (IOException ex)
            {
                String message = "Error writing data exchange statistics.";
                setError(message);
                throw new DataExchangeIoException(message, ex);
            }
        }


        // Because an empty list throws above and every loop pass either assigns the model or
        // throws, a normal return carries the last set's non-null model.
        return dataExchangeStatisticsModel;
    }

    public String getError()
    {
        return error;
    }

    private void setError(String error)
    {
        this.error = error;
    }


    public DataExchangeConfiguration getConfiguration()
    {
        return configuration;
    }

    public void setConfiguration(DataExchangeConfiguration configuration)
    {
        this.configuration = configuration;
    }

    public String getSetOfficeId()
    {
        return setOfficeId;
    }

    public void setSetOfficeId(String setOfficeId)
    {
        this.setOfficeId = setOfficeId;
    }

    public String getDxSetId()
    {
        return dxSetId;
    }

    public void setDxSetId(String dxSetId)
    {
        this.dxSetId = dxSetId;
    }

    public String getDestinationDataSourceId()
    {
        return destinationDataSourceId;
    }

    public void setDestinationDataSourceId(String destinationDataSourceId)
    {
        this.destinationDataSourceId = destinationDataSourceId;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public String getJobId()
    {
        return jobId;
    }

    public void setJobId(String jobId)
    {
        this.jobId = jobId;
    }

    public DataExchangeStatisticsModel getStatistics()
    {
        return statistics;
    }

    private void setStatistics(DataExchangeStatisticsModel dataExchangeStatisticsModel)
    {
        this.statistics = dataExchangeStatisticsModel;
    }

    public boolean isExchangeFlaggedMappingsOnly()
    {
        return exchangeFlaggedMappingsOnly;
    }

    public void setExchangeFlaggedMappingsOnly(boolean exchangeFlaggedMappingsOnly)
    {
        this.exchangeFlaggedMappingsOnly = exchangeFlaggedMappingsOnly;
    }

    public boolean isExchangeChangedDataOnly()
    {
        return exchangeChangedDataOnly;
    }

    public void setExchangeChangedDataOnly(boolean exchangeChangedDataOnly)
    {
        this.exchangeChangedDataOnly = exchangeChangedDataOnly;
    }

    private DataExchangeConfiguration configuration;
    private String setOfficeId;
    private String dxSetId;
    private String destinationDataSourceId;
    private long startTime;
    private long endTime;
    /**
     * Held only for callers; call never reads it.
     */
    private String jobId;
    private DataExchangeStatisticsModel statistics;
    /**
     * Set only for a missing exchange set, missing data stores or a failed statistics write;
     * broker and DAO lookup failures throw without setting it.
     */
    private String error;
    private Map<Object, Object> initializer = new HashMap<>();
    private boolean exchangeFlaggedMappingsOnly;
    private boolean exchangeChangedDataOnly;
}
