package app.metrics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricEventType;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.amazon.zocalo.androidclient.metrics.Operation;

import java.util.concurrent.ConcurrentHashMap;

import app.util.Logger;
import app.util.TaskExecutors;

/**
 * Keeps one pending MetricEvent per operation, keyed by the operation's toString(), until a
 * MetricTask records it and removes it.
 */
public abstract class BaseMetrics {
    public final Context context;
    public final MetricsFactory metricsFactory;
    public final ConcurrentHashMap<String, MetricEvent> timers;

    public String firstEvent = null;

    public static void startOperation(final Operation op, final MetricEvent event) {
        if (op.isTimeOperation()) {
            event.startTimer(op.toString());
            Logger.debug("q.c", "Started timer: " + op);
        }
    }

    /**
     * Starts the timer of a timed operation on its stored event.
     */
    public final void startTimer(final Operation op) {
        startOperation(op, getOrCreateEvent(op));
    }

    /**
     * Needs AppUtils.app to be set. The device type is set before the factory instance is fetched.
     */
    public BaseMetrics() {
        this.context = AppUtils.app.getApplicationContext();
        AndroidMetricsFactoryImpl.setDeviceType(context, "YOUR_DEVICE_TYPE_ID");
        this.metricsFactory = AndroidMetricsFactoryImpl.getInstance(this.context);
        this.timers = new ConcurrentHashMap<>();
    }

    /**
     * Records the operation with the given amount on a background executor.
     */
    public final void recordOperation(@NonNull final Operation op, final int amount) {
        // A null operation is ignored even though the parameter is annotated NonNull.
        if (op == null)
            return;
        //Skip the operation at enum position 23 once a first event was recorded
        if (op.ordinal() == 23 && firstEvent != null) return;
        final MetricEvent event = getOrCreateEvent(op);
        TaskExecutors.getExecutor().submit(new MetricTask(this, op, event, amount));
    }

    /**
     * Finishes the event of the operation on a background executor.
     */
    public final void finishOperation(@NonNull final Operation op) {
        // Unlike recordOperation, there is no null check here, so a null operation throws on this
        // thread.
        final MetricEvent event = getOrCreateEvent(op);
        TaskExecutors.getExecutor().submit(new TaskDispatcher(5, op, event));
    }

    /**
     * Returns the event stored for the operation, creating and storing a new one if there is none.
     */
    public final MetricEvent getOrCreateEvent(final Operation op) {
        MetricEvent event = timers.get(op.toString());
        // The event is averaging or aggregating according to the operation, fixed when it is first
        // created.
        if (event == null) {
            //Whether the event is averaging or aggregating.
            if (op.isAveraging()) {
                event = metricsFactory.createConcurrentMetricEvent("GorillaBoy_PROD",
                        "Android", MetricEventType.AVERAGING);
            } else
                event = metricsFactory.createConcurrentMetricEvent("GorillaBoy_PROD",
                        "Android", MetricEventType.AGGREGATING);
            final MetricEvent existing = timers.putIfAbsent(op.toString(), event);
            if (existing != null)
                event = existing;
        }
        return event;
    }
}
