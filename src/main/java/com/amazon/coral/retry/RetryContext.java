package com.amazon.coral.retry;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Contextual object that contains fields related to a <i>single</i> operation
 */
public final class RetryContext {

    private final Predicate<Throwable> availabilityInspector;

    /**
     * Name used to scope metrics
     */
    private final String callQualifier;

    /**
     * Recorder for metrics
     */
    private final MetricsRecorder metricsRecorder;

    /**
     * Callback used to count statistics by name
     */
    private final Consumer<String> statCounter;

    /**
     * @param callQualifier   Name used to scope metrics
     * @param metricsRecorder Recorder for metrics
     */
    public RetryContext(String callQualifier, MetricsRecorder metricsRecorder) {
        // Without an availability inspector or stat counter; their getters then return null.
        this(callQualifier, metricsRecorder, null, null);
    }

    /**
     * @param callQualifier   Name used to scope metrics
     * @param metricsRecorder Recorder for metrics
     */
    public RetryContext(String callQualifier, MetricsRecorder metricsRecorder,
                        Predicate<Throwable> availabilityInspector, Consumer<String> statCounter) {
        this.callQualifier = callQualifier;
        this.metricsRecorder = metricsRecorder;
        this.availabilityInspector = availabilityInspector;
        this.statCounter = statCounter;

        // Runs last because it reads fields set above. It sets the CallQualifier dimension on the
        // given recorder itself, and does nothing if either value is null.
        initMetricsRecorder();
    }

    public Predicate<Throwable> getAvailabilityInspector() {
        return availabilityInspector;
    }

    /**
     * @return Name used to scope metrics
     */
    public String getCallQualifier() {
        return callQualifier;
    }

    /**
     * @return Recorder for metrics
     */
    public MetricsRecorder getMetricsRecorder() {
        return metricsRecorder;
    }

    /**
     * @return the stats counter instance
     */
    public Consumer<String> getStatCounter() {
        return statCounter;
    }

    /**
     * Initializes the {@link #metricsRecorder} using the given {@link #callQualifier}
     */
    private void initMetricsRecorder() {

        // Initialize the metrics recorder, if any
        if (null != metricsRecorder && null != callQualifier) {
            metricsRecorder.setDimension("CallQualifier", callQualifier);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }

        // Exact class test; the class is final, so this matches instanceof apart from null.
        if (null == object || object.getClass() != RetryContext.class) {
            return false;
        }

        RetryContext other = (RetryContext) object;

        // Only callQualifier counts: contexts with different recorders, inspectors or stat
        // counters are equal and hash alike.
        return Objects.equals(callQualifier, other.callQualifier);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return Objects.hash(callQualifier);
    }

}
