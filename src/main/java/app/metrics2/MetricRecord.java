package app.metrics2;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

/**
 * Timer or counter record stored for uploading to the metrics service.
 */
public final class MetricRecord {
    /**
     * The callers append "_POINT" or "_TIMED" to operation before building a record.
     */
    public final String operation;
    public final DateTime timestamp;
    public final String unit;
    public final long value;

    @Override
    @NonNull
    public final String toString() {
        // Gives a readable one-line form with the fields in a fixed order.
        return "Timestamp: " + timestamp + ", Operation: " + operation +
                ", Unit: " + unit + ", Value: " + value;
    }

    //Unit is "Milliseconds" for durations and "Count" for counters.
    public MetricRecord(final String operation, final String unit,
                        final long value, final DateTime timestamp) {
        this.operation = operation;
        this.unit = unit;
        this.value = value;
        this.timestamp = timestamp;
    }
}
