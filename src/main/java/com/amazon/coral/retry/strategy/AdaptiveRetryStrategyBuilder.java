/*
 * Assembles an adaptive retry strategy from four strategies run through a RetryStrategyChain:
 * deny-listed throwables, allowed throwables and causes, an elapsed-time limit with a delay
 * sequence, and the token quota. A StandardRetryStrategy is also configured from the same settings
 * for retrofitting. The retryOn, throwOn and with methods only accumulate settings, and build()
 * reads them without changing them, so each call creates fresh strategies. The result wraps the
 * chain so that attempt-begin and success events reach the AdaptiveRetryStrategy that also sits
 * last in the chain.
 */
package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.sequence.ConstantSequence;
import com.amazon.coral.retry.sequence.LengthBoundedSequence;
import com.amazon.coral.retry.transiency.AllowTransiencyStrategy;
import com.amazon.coral.retry.transiency.DenyTransiencyStrategy;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class AdaptiveRetryStrategyBuilder {

    private Collection<Class<? extends Throwable>> recoverableThrowables;
    private Collection<Class<? extends Throwable>> recoverableCauseThrowables;
    private Collection<Class<? extends Throwable>> unrecoverableThrowables;
    private long maxElapsedTimeMillis;
    private long retryDelayMillis;
    private int maxAttempts;
    private long maxRetryCount;
    private double initialQuota;
    private long successRequestRefillRate;
    private boolean explicitRefillRate;

    public RetryStrategy<RetryContext> build() {
        final LengthBoundedSequence delaySequence = new LengthBoundedSequence(
                maxAttempts,
                -1.0,
                new ConstantSequence(retryDelayMillis));
        // This one instance is both a chain member and the listener of the returned wrapper, so
        // events and delay decisions go to the same object.
        AdaptiveRetryStrategy adaptiveRetryStrategy = new AdaptiveRetryStrategy(maxRetryCount, initialQuota, successRequestRefillRate);
        List<RetryStrategy<RetryContext>> retryStrategyList = Arrays.asList(
                new TransiencyRetryStrategy<>(new DenyTransiencyStrategy(unrecoverableThrowables)),
                new TransiencyRetryStrategy<>(new AllowTransiencyStrategy(recoverableThrowables, recoverableCauseThrowables)),
                new TimeoutRetryStrategy<>(maxElapsedTimeMillis, delaySequence),
                adaptiveRetryStrategy);
        StandardRetryStrategyBuilder retrofitBuilder = new StandardRetryStrategyBuilder();
        // The refill rate reaches the retrofit builder only after withQuotaRefillRate was called;
        // otherwise the retrofit strategy keeps StandardRetryStrategyBuilder's own default rather
        // than this builder's 200.
        if (explicitRefillRate) {
            retrofitBuilder.withRetrofitQuotaRefillRate(successRequestRefillRate);
        }

        // Mirrors the chain's settings, with exponential backoff and jitter turned off to match
        // the constant delay sequence above.
        RetryStrategy retrofitStrategy = retrofitBuilder
                .withMaxRetryAttempts(maxAttempts)
                .withRetrofitRetryDelayMillis(retryDelayMillis)
                .withRetrofitMaxElapsedTimeMillis(maxElapsedTimeMillis)
                .retryOn(recoverableThrowables)
                .retryOnCause(recoverableCauseThrowables)
                .throwOn(unrecoverableThrowables)
                .withExponentialBackoffAndJitter(false)
                .withRetrofitting(true)
                .build();

        RetryStrategyChain<RetryContext> rssChain = new RetryStrategyChain<>(retryStrategyList);

        // getRetrofitRetryStrategy on the result returns retrofitStrategy, which
        // Retrofitter.retrofit hands back for this known Retrofittable class instead of wrapping
        // the chain.
        return new CallListeningRetryStrategyChain<>(adaptiveRetryStrategy, rssChain, retrofitStrategy);
    }

    /**
     * Defaults are empty throwable sets, no elapsed-time limit, zero delay, one attempt, 10
     * retries, an initial quota of 1.0 and a refill rate of 200. The sets are HashSets, so adding
     * the same class twice keeps a single entry.
     */
    public AdaptiveRetryStrategyBuilder() {
        recoverableThrowables = new HashSet<>();
        recoverableCauseThrowables = new HashSet<>();
        unrecoverableThrowables = new HashSet<>();
        maxElapsedTimeMillis = Long.MAX_VALUE;
        retryDelayMillis = 0;
        maxAttempts = 1;
        maxRetryCount = 10;
        initialQuota = 1.0;
        successRequestRefillRate = 200;
        explicitRefillRate = false;
    }

    /**
     * addAll copies the references into this builder's set, so later changes to the caller's
     * collection have no effect here; a null argument throws NullPointerException.
     */
    public AdaptiveRetryStrategyBuilder retryOn(final Collection<Class<? extends Throwable>> recoverableException) {
        this.recoverableThrowables.addAll(recoverableException);
        return this;
    }

    public AdaptiveRetryStrategyBuilder retryOnCause(final Collection<Class<? extends Throwable>> recoverableCause) {
        this.recoverableCauseThrowables.addAll(recoverableCause);
        return this;
    }

    public AdaptiveRetryStrategyBuilder throwOn(final Collection<Class<? extends Throwable>> unrecoverableThrowable) {
        this.unrecoverableThrowables.addAll(unrecoverableThrowable);
        return this;
    }

    public AdaptiveRetryStrategyBuilder withMaxElapsedTimeMillis(final long maxElapsedTimeMillis) {
        this.maxElapsedTimeMillis = maxElapsedTimeMillis;
        return this;
    }

    /**
     * Takes an int but stores it in a long field, and marks the rate as explicit for build().
     */
    public AdaptiveRetryStrategyBuilder withQuotaRefillRate(final int successRequestRefillRate) {
        this.successRequestRefillRate = successRequestRefillRate;
        this.explicitRefillRate = true;
        return this;
    }

    public AdaptiveRetryStrategyBuilder withRetryDelayMillis(final long retryDelayMillis) {
        this.retryDelayMillis = retryDelayMillis;
        return this;
    }
}
