package metrics;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.metrics.Operation;

import app.metrics.FixedDeviceMetrics;
import app.metrics.MetricTask;

/**
 * Finishes a timed operation of the device metrics (BaseMetrics.finishOperation): stops its timer,
 * records the event and drops it, on the calling thread.
 */
public final class MetricsRecorder {
    public static void record(final Operation op, final MetricEvent event) {
        new MetricTask(ServiceLocator.resolve(FixedDeviceMetrics.class), op, event, 1).run();
    }
}
