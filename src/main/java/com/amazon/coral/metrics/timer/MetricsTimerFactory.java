/*
 * Keeps one metric name and, on each create(), starts a new MetricsTimer on the given Metrics. The
 * timing runs from that call until the returned handle is closed.
 */
package com.amazon.coral.metrics.timer;

import com.amazon.coral.metrics.ICloseable;
import com.amazon.coral.metrics.Metrics;

public class MetricsTimerFactory implements IMetricsTimerFactory {
    private final String _metricName;

    /**
     * Constructor.
     *
     * @param metricName
     *            The metric name.
     */
    public MetricsTimerFactory(final String metricName) {
        // A null name is rejected here, and a null Metrics is rejected later by the MetricsTimer
        // constructor.
        if (metricName == null) {
            throw new IllegalArgumentException("metricName cannot be null");
        }

        _metricName = metricName;
    }

    @Override
    public ICloseable create(final Metrics metrics) {
        return new MetricsTimer(metrics, _metricName);
    }
}
