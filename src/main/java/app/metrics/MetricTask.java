package app.metrics;

import com.amazon.client.metrics.thirdparty.DataPoint;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.Priority;
import com.amazon.zocalo.androidclient.metrics.Operation;

import java.util.List;
import java.util.Map;

/**
 * Runs mode 0: finishes the metric event of an operation.
 */
public final class MetricTask implements Runnable {
    public final int mode;
    public final Object owner; //BaseMetrics in mode 0
    public final int amount;
    public final Object payload; //Operation in mode 0
    public final Object extra; //MetricEvent in mode 0

    @Override
    public void run() {
        switch (mode) {
            case 0:
                final BaseMetrics metrics = (BaseMetrics) owner;
                final Operation operation = (Operation) this.payload;
                final MetricEvent event = (MetricEvent) this.extra;
                //Stop the timer of timed operations
                if (operation.isTimeOperation()) {
                    event.stopTimer(operation.toString());
                    if (operation.equals(Operation.DOCUMENT_VIEW_TIME) ||
                            operation.equals(Operation.DOCUMENT_RENDER_TIME)) {
                        //Separate file size buckets for document view and render times
                        final String fileSize = amount <= 5 ? "SMALL" :
                                (amount > 5 && amount <= 20) ? "MEDIUM" : "LARGE";
                        //Write the time
                        final MetricEvent storedEvent = metrics.getOrCreateEvent(operation);
                        final List<DataPoint> dataPoints = storedEvent.getAsDataPoints();
                        // Stays 0 if the stored event has no data point named after the operation.
                        double value = 0;
                        for (DataPoint dataPoint : dataPoints) {
                            if (dataPoint.getName().equals(operation.toString())) {
                                value =
                                        Double.parseDouble(dataPoint.getValue());
                                break;
                            }
                        }
                        // Moves the duration to the size-suffixed timer and removes the plain one,
                        // so only the bucketed name is reported.
                        storedEvent.addTimer(String.
                                        format("%s_%s", operation.toString(), fileSize),
                                value);
                        storedEvent.removeTimer(operation.toString());
                    }
                }
                if (operation.isPointOperation()) {
                    //Some operations and counters must be recorded as "POINT" counters.
                    event.incrementCounter
                            (String.format("%s_%s", operation.toString(), "POINT"), amount);
                }
                //Some operations must be recorded as "First Event" counters.
                if (operation.equals(Operation.ACTION_VIEW_SEARCH) ||
                        operation.equals(Operation.ACTION_VIEW_SHARED) ||
                        operation.equals(Operation.ACTION_VIEW_AWAITING_FEEDBACK) ||
                        operation.equals(Operation.ACTION_VIEW_OUT_FOR_REVIEW) ||
                        operation.equals(Operation.ACTION_VIEW_OFFLINE_DOC) ||
                        operation.equals(Operation.ACTION_LOGOUT) ||
                        operation.equals(Operation.ACTION_SORT_DATE) ||
                        operation.equals(Operation.ACTION_SORT_NAME) ||
                        operation.equals(Operation.ACTION_SORT_TYPE) ||
                        operation.equals(Operation.ACTION_VIEW_FOLDERS_GRID) ||
                        operation.equals(Operation.ACTION_VIEW_FOLDERS_LIST) ||
                        operation.equals(Operation.ACTION_FOLDER_OR_DOC_CLICK) ||
                        operation.equals(Operation.ACTION_REFRESH_DOCUMENTS))
                    if (metrics.firstEvent == null) {
                        // Once firstEvent is set, later matching operations add no first-event
                        // counter.
                        Operation op;
                        //Operations at these enum positions are counted as ACTION_VIEW_OWNED
                        switch (operation.ordinal()) {
                            // These are enum ordinals, so reordering Operation changes which
                            // operations are counted as ACTION_VIEW_OWNED.
                            case 14:
                            case 16:
                            case 17:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                                op = Operation.ACTION_VIEW_OWNED;
                                break;
                            default:
                                op = operation;
                                break;
                        }
                        metrics.firstEvent = String.format
                                ("%s_%s", "FIRST_EVENT", op.toString());
                        event.incrementCounter(metrics.firstEvent, 1);
                    }
                //Add metadata properties and record
                final Map<String, String> map = operation.getMetadata();
                if (map != null && !map.isEmpty()) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        final String key = entry.getKey();
                        final String value = entry.getValue();
                        // Entries with a null or empty key or value are left out.
                        if (key != null && !key.isEmpty() && value != null && !value.isEmpty())
                            event.addString(key, value);
                    }
                }
                //Drop the event from the stored events and record it once
                // Dropping the stored event makes the next getOrCreateEvent for this operation
                // start a fresh one. The key matches the toString() used when storing. Only the
                // task that removes this event records it; a newer stored event is left alone.
                if (metrics.timers.remove(operation.toString(), event))
                    metrics.metricsFactory.record(event, Priority.NORMAL);
                break;
        }
    }

    /**
     * The event is captured at submission, so the task works on that event even if the map changes
     * later.
     */
    public MetricTask(final BaseMetrics base, final Operation operation,
                      final MetricEvent event, final int amount) {
        mode = 0;
        owner = base;
        payload = operation;
        this.extra = event;
        this.amount = amount;
    }
}
