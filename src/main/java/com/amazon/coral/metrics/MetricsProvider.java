package com.amazon.coral.metrics;

/*
 * Provides a Metrics instance.
 */
public interface MetricsProvider {
    /**
     * NullMetricsProvider returns the instance last given to setMetrics, never null.
     */
    Metrics getMetrics();
}
