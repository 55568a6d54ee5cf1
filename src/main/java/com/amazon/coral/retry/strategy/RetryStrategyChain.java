package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;

import java.util.Arrays;
import java.util.List;

/**
 * A delegation strategy for {@link RetryStrategy} that evaluates multiple strategies.
 * <p>
 * When multiple retry strategies are configured, any one strategy can block retrying by returning -1.
 * Otherwise, the wrapper will return the largest value.
 * </p>
 * @param <CONTEXT>
 *          Context in the retry evaluation.
 */
public class RetryStrategyChain<CONTEXT> implements RetryStrategy<CONTEXT>, Retrofitter.Retrofittable {

    private final List<RetryStrategy<CONTEXT>> strategies;

    private final RetryStrategy<RetryContext> retrofitRetryStrategy;

    public RetryStrategyChain(RetryStrategy<CONTEXT>... strategys) {
        // The list is a fixed-size view over the varargs array.
        strategies = Arrays.asList(strategys);
        // A chain built without a retrofit strategy reports null from getRetrofitRetryStrategy.
        retrofitRetryStrategy = null;

    }

    public RetryStrategyChain(List<RetryStrategy<CONTEXT>> strategies) {
        // The caller's list is kept by reference, not copied. Later changes to it change which
        // strategies are evaluated.
        this.strategies = strategies;
        this.retrofitRetryStrategy = null;
    }

    public RetryStrategyChain(List<RetryStrategy<CONTEXT>> strategies,
                              RetryStrategy<RetryContext> retrofitRetryStrategy) {
        this.strategies = strategies;
        this.retrofitRetryStrategy = retrofitRetryStrategy;
    }

    @Override
    public RetryStrategy<RetryContext> getRetrofitRetryStrategy() {
        return retrofitRetryStrategy;
    }

    public List<RetryStrategy<CONTEXT>> getRetryStrategyChain() {
        return strategies;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public long nextDelayMillis(long elapsedTimeMillis, int retriesAttempted, Exception lastException, CONTEXT retryCallable) {
        // Starting at -1 makes an empty chain return -1, so it never allows a retry.
        long delay = -1L;
        for (RetryStrategy<CONTEXT> retryStrategy : strategies) {
            long next = retryStrategy.nextDelayMillis(elapsedTimeMillis, retriesAttempted, lastException, retryCallable);
            // The first -1 stops evaluation. Strategies later in the list are not called for this
            // attempt.
            if (next == -1L) {
                return next;
            } else {
                // For example, delays of 100 and 250 from two strategies give 250.
                delay = Math.max(delay, next);
            }
        }
        return delay;
    }

}
