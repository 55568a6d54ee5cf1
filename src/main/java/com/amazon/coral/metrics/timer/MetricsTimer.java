/*
 * Measures the nanoseconds from construction to the first close() and records them once on the
 * given Metrics under a fixed metric name, in nanosecond units.
 */
package com.amazon.coral.metrics.timer;

import com.amazon.coral.metrics.ICloseable;
import com.amazon.coral.metrics.Metrics;

import javax.measure.unit.SI;

class MetricsTimer implements ICloseable {
    private final long _startTime;

    private final Metrics _metrics;
    private final String _metricName;
    private boolean _closed;

    /**
     * Constructor.
     * @param metrics
     *            The metrics instance.
     * @param metricName
     *            The metric name.
     * @throws IllegalArgumentException
     *             If metrics or metricName is null.
     */
    public MetricsTimer(final Metrics metrics, final String metricName) {
        // The start time is read before the argument checks, so the measured span begins at the
        // earliest point of construction.
        _startTime = System.nanoTime();

        if (metrics == null) {
            throw new IllegalArgumentException("metrics cannot be null");
        }
        if (metricName == null) {
            throw new IllegalArgumentException("metricName cannot be null");
        }

        _metrics = metrics;
        _metricName = metricName;
    }

    @Override
    public void close() {
        // Only the first close() records a time, and any later call returns here without adding a
        // second sample.
        if (_closed) {
            return;
        }

        long duration = System.nanoTime() - _startTime;
        // The duration is a raw System.nanoTime() difference, so the unit passed is nanoseconds;
        // for example, 1500000 is recorded as 1.5 ms.
        _metrics.addTime(_metricName, duration, SI.NANO(SI.SECOND));

        _closed = true;
    }
}
