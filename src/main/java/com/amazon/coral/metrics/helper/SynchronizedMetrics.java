/*
 * Wraps a Metrics so that every recording call, close, newMetrics and getMetricsFactory runs while
 * holding this wrapper's monitor, so threads sharing one wrapper take turns. The work itself is
 * done by the superclass implementation.
 */
package com.amazon.coral.metrics.helper;

import com.amazon.coral.metrics.Group;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.MetricsFactory;

import javax.measure.unit.Unit;

/**
 * The lock is this wrapper object, so calls made directly on the wrapped Metrics, or through
 * another wrapper, are not serialized with these.
 */
class SynchronizedMetrics extends DelegateMetrics {

    public SynchronizedMetrics(Metrics metrics) {
        super(metrics);
    }

    @Override
    public synchronized void addCount(String name, double value, Unit<?> unit, int dimensionHint) {
        super.addCount(name, value, unit, dimensionHint);
    }

    @Override
    public synchronized void addDate(String name, double value) {
        super.addDate(name, value);
    }

    @Override
    public synchronized void addLevel(String name, double value, Unit<?> unit, int dimensionHint) {
        super.addLevel(name, value, unit, dimensionHint);
    }

    @Override
    public synchronized void addMetric(String name, double value, Unit<?> unit, Dimension... dimensions) {
        super.addMetric(name, value, unit, dimensions);
    }

    @Override
    public synchronized void addProperty(String name, CharSequence value) {
        super.addProperty(name, value);
    }

    @Override
    public synchronized void addRatio(String name, double value, int flags, Dimension... dimensions) {
        super.addRatio(name, value, flags, dimensions);
    }

    @Override
    public synchronized void addTime(String name, double value, Unit<?> units, int dimensionHint) {
        super.addTime(name, value, units, dimensionHint);
    }

    /**
     * A close blocks until any call already in progress on this wrapper returns.
     */
    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public synchronized Metrics newMetrics(Group subGroup) {
        return super.newMetrics(subGroup);
    }

    @Override
    @Deprecated
    public synchronized MetricsFactory getMetricsFactory() {
        return super.getMetricsFactory();
    }
}
