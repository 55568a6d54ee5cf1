package com.amazon.coral.metrics.timer;

import com.amazon.coral.metrics.ICloseable;
import com.amazon.coral.metrics.Metrics;

/**
 * Makes timers that record into the metrics given.
 */
public interface IMetricsTimerFactory {
    ICloseable create(Metrics metrics);
}
