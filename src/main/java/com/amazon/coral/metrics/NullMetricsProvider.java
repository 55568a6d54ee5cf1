/*
 * Holds one non-null Metrics that may be replaced at any time. The field is volatile, so after
 * setMetrics returns, a getMetrics call in another thread sees the new instance.
 */
package com.amazon.coral.metrics;

public class NullMetricsProvider implements MetricsProvider {
    private volatile Metrics metrics;

    public NullMetricsProvider(Metrics metrics) throws IllegalArgumentException {
        setMetrics(metrics);
    }

    @Override
    public Metrics getMetrics() {
        return metrics;
    }

    public final void setMetrics(Metrics metrics) throws IllegalArgumentException {
        // The constructor also goes through this check, so getMetrics never returns null.
        if (metrics == null) {
            throw new IllegalArgumentException("metrics is required");
        }

        this.metrics = metrics;
    }

    public static final class Default {
        /**
         * Wraps a NullMetrics taken from the shared NullMetricsFactory.
         */
        private static final NullMetricsProvider INSTANCE = new NullMetricsProvider(NullMetricsFactory.Default.get().newMetrics());

        public static final NullMetricsProvider get() {
            return INSTANCE;
        }
    }
}
