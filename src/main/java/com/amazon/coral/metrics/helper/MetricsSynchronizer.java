package com.amazon.coral.metrics.helper;

import com.amazon.coral.metrics.Metrics;

public class MetricsSynchronizer {

    private MetricsSynchronizer() {
    }

    /**
     * Returns a synchronized Metrics wrapping the given Metrics.
     * @param metrics to wrap
     * @return a synchronized Metrics
     */
    public static Metrics synchronize(Metrics metrics) {
        // Each call makes a new wrapper with its own lock. Two wrappers around the same metrics do
        // not exclude each other.
        return new SynchronizedMetrics(metrics);
    }
}
