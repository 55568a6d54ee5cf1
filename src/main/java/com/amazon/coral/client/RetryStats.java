package com.amazon.coral.client;

import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.strategy.Retrofitter;

import javax.measure.quantity.Dimensionless;
import javax.measure.unit.Unit;

/**
 * Utility class that contains functions to collect retry stats.
 */
final class RetryStats
{
    public RetryStats() {
    }

    /**
     * Counts one retry. A null stats object makes this a no-op.
     */
    public static void retryStats(final ClientStatistics stats, final RetryStrategy<?> retryStrategy) {
        if (stats == null) {
            return;
        }

        stats.addCount("Retry", 1, Unit.ONE);
        retryStatsAux(stats, retryStrategy, ":WithoutShadow");
    }

    /**
     * Exactly one counter is incremented per call. Standardized is checked first, so a strategy
     * that is both standardized and custom counts as standard.
     */
    private static void retryStatsAux(final ClientStatistics stats,
                                      final RetryStrategy<?> retryStrategy,
                                      final String metricSuffix) {
        if (Retrofitter.isStandardized(retryStrategy)) {
            stats.addCount("StandardRetry" + metricSuffix, 1, Unit.ONE);
            return;
        }

        if (Retrofitter.isCustom(retryStrategy)) {
            stats.addCount("CustomRetry" + metricSuffix, 1, Unit.ONE);
            return;
        }

        stats.addCount("LegacyRetry" + metricSuffix, 1, Unit.ONE);
    }

    /**
     * Collect stats for retry strategy, including count of retry strategy, retrofit, etc.
     *
     * @param stats
     *        the stat object for metrics reporting
     * @param retryStrategy
     *        the retry strategy
     */
    public static void retryStrategyStats(final ClientStatistics stats,
                                          final RetryStrategy<?> retryStrategy) {
        // Nothing is recorded without a stats object; a null strategy records only
        // WithoutRetryStrategy.
        if (stats == null) {
            return;
        }

        if (retryStrategy != null) {
            final Unit<Dimensionless> one = Unit.ONE;
            // Total count for retry strategy.
            stats.addCount("WithRetryStrategy", 1, one);

            // Breakdown for retry strategy based on type.
            if (Retrofitter.isStandardized(retryStrategy)) {
                stats.addCount("StandardRetryStrategy", 1, one);
            } else if (Retrofitter.isCustom(retryStrategy)) {
                stats.addCount("CustomRetryStrategy", 1, one);
            } else {
                stats.addCount("LegacyRetryStrategy", 1, one);
            }

            // Record the retrofit stats based on result.
            if (RetryAttachment.shouldRetrofit(retryStrategy)) {
                if (Retrofitter.isStandardized(retryStrategy)) {
                    stats.addCount("RetrofitSuccess", 1, one);
                } else {
                    stats.addCount("RetrofitFailure", 1, one);
                }
            } else if (Retrofitter.isStandardized(retryStrategy)) {
                // Manual replacement happened
                stats.addCount("RetrofitManual", 1, one);
            }
        } else {
            stats.addCount("WithoutRetryStrategy", 1, Unit.ONE);
        }
    }
}
