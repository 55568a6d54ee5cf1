package app.metrics2;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

/**
 * Records an operation with its start time, end time and duration.
 */
public final class OperationTrace {
    /** Start time of the operation this trace is tracking. */
    public final DateTime startTime;

    /** Operation which this trace tracks. */
    public final String operation;

    /** End time of the operation this trace is tracking. */
    public DateTime endTime;

    /** Duration of the current operation trace. */
    public long duration;

    public OperationTrace(String operation, DateTime startTime) {
        this.operation = operation;
        this.startTime = startTime;
        // The end time starts at construction time and the duration at 0. Both keep these values
        // until the owner sets them.
        this.endTime = new DateTime();
        this.duration = 0;
    }

    /**
     * String representing the operation
     *
     * @return String representing the operation
     */
    @Override
    public @NonNull String toString() {
        // Produces "Operation: <op>, Start Time: <start>, End Time: <end>, Duration: <n>", using
        // DateTime's default ISO text.
        return "Operation: " + this.operation + ", Start Time: " +
                this.startTime + ", End Time: " +
                this.endTime + ", Duration: " +
                this.duration;
    }
}
