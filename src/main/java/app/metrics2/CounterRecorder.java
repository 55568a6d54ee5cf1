/*
 * Holds in-progress operation traces and queues point counters into the offline store it is given.
 */
package app.metrics2;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;

import app.text.StringUtils;

public final class CounterRecorder {
    public final ConcurrentHashMap<String, OperationTrace> timers;
    public final OfflineMetricsStore storage;

    public CounterRecorder(final OfflineMetricsStore storage) {
        CounterRecorder.class.toString();
        timers = new ConcurrentHashMap<>();
        this.storage = storage;
    }

    /**
     * Queues an "<operation>_POINT" record with unit Count and value 1, so "OPEN" becomes
     * "OPEN_POINT"; persist() runs only if the offline_metrics file already exists, otherwise the
     * record stays in the pending queue.
     */
    public final void recordCount(final String operation, final DateTime dateTime) {
        final MetricRecord record = new MetricRecord(StringUtils.concat(operation, "_POINT"),
                "Count", 1L, dateTime);
        final OfflineMetricsStore storage = this.storage;
        storage.pendingMetrics.offer(record);
        if (new File(storage.context.getFilesDir(), "offline_metrics").exists()) {
            storage.persist();
        }
        record.toString();
    }
}
