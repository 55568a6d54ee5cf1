/*
 * Drops the date, count, level, property and time values and ignores close; newMetrics hands back
 * another NullMetrics with the same factory, so child metrics drop these values too.
 */
package com.amazon.coral.metrics;

import javax.measure.unit.Unit;

/**
 * Metrics that record nothing: every value added is dropped.
 */
public class NullMetrics
        extends Metrics {
    /**
     * Returned by getMetricsFactory and passed to every child; it is stored as given, with no null
     * check.
     */
    private final MetricsFactory factory;

    public NullMetrics(MetricsFactory factory) {
        this.factory = factory;
    }

    @Override
    public void close() {
    }

    @Override
    public void addDate(String name, double value) {
    }

    @Override
    public void addCount(String name, double value, Unit<?> units, int nIter) {
    }

    @Override
    public void addLevel(String name, double value, Unit<?> units, int nIter) {
    }

    @Override
    public void addProperty(String name, CharSequence value) {
    }

    @Override
    public void addTime(String name, double value, Unit<?> units, int nIter) {
    }

    @Override
    public MetricsFactory getMetricsFactory() {
        return factory;
    }

    @Override
    public Metrics newMetrics(Group group) {
        // A new instance each call, and the group is ignored.
        return new NullMetrics(factory);
    }
}
