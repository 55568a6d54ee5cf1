/*
 * A Metrics on which every overridden method throws UnsupportedOperationException. Inherited
 * overloads that delegate to these also throw, such as addCount with a boolean, addTime or
 * addLevel with three arguments, and newMetrics with no arguments. The inherited discard is not
 * overridden and still returns false.
 */
package com.amazon.coral.metrics;

import com.amazon.coral.metrics.helper.Dimension;

import javax.measure.unit.Unit;

/**
 * A {@link Metrics} whose methods all throw {@link UnsupportedOperationException}.
 */
public class BrokenMetrics
        extends Metrics {
    @Override
    public void addMetric(String name, double value, Unit<?> unit, Dimension... dimensions) {
        // Overriding this replaces the base class path that delegates to the five-argument
        // addMetric.
        throw new UnsupportedOperationException();
    }

    @Override
    public void addMetric(String name, double value, int count, Unit<?> unit, Dimension... dimensions) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addCount(String name, double value, Unit<?> unit, int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addDate(String name, double value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addLevel(String name, double value, Unit<?> unit, int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addProperty(String name, CharSequence value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addRatio(String name, double value, int index, Dimension... dimensions) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addTime(String name, double value, Unit<?> unit, int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void close() {
        // close also throws, so a try-with-resources block over this type ends with an exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public MetricsFactory getMetricsFactory() {
        throw new UnsupportedOperationException();
    }

    /**
     * newMetrics() with no arguments reaches this method through the default group and throws
     * here.
     */
    @Override
    public Metrics newMetrics(Group desiredGroup) {
        throw new UnsupportedOperationException();
    }
}
