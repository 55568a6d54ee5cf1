/*
 * Builds a new RetrofitMetricsStatistics from a string qualifier and serves as the computeIfAbsent
 * function RetryingCallable uses to create per-qualifier statistics; every kind yields the same
 * kind of object.
 */
package com.amazon.coral.retry;

import java.util.function.Function;

/**
 * Creates the retrofit statistics for a call qualifier.
 */
public final class RetrofitStatisticsFactory implements Function {
    @Override
    public final Object apply(Object qualifier) {
        switch (kind) {
            case 0:
                return new RetrofitMetricsStatistics((String) qualifier);
            case 1:
                return new RetrofitMetricsStatistics((String) qualifier);
            default:
                return new RetrofitMetricsStatistics((String) qualifier);
        }
    }

    /**
     * Values 0, 1 and 2 come from different RetryingCallable constructors; apply builds the same
     * statistics for any value.
     */
    public final int kind;

    public RetrofitStatisticsFactory(int kind) {
        this.kind = kind;
    }
}
