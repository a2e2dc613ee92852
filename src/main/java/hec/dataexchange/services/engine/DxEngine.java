/*
 * Describes the engine as brokers see it. It holds the batch processes, a default last-update time
 * and time windows, and records the last processed time per exchange set. It also logs batch start
 * and completion with an error text and exposes its configuration provider.
 */
package hec.dataexchange.services.engine;

import hec.dataexchange.services.io.DataExchangeIoException;

import java.util.List;

public interface DxEngine
{
    long getDefaultLastUpdateTime();
    List<BatchProcess> getBatchProcessList();
    void updateTimeWindows();
    void updateLastProcessedTime(String dataExchangeSetId, long lastProcessedTime) throws DataExchangeIoException;
    void logBatchStartMessage(String officeId, String dxSetId, String startTime, String endTime) throws DataExchangeIoException;
    void logBatchCompleteMessage(String officeId, String dxSetId, String startTime, String endTime, String error) throws DataExchangeIoException;

    DxConfigurationProvider getDxConfigurationProvider();
}
