package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.sequence.GeometricSequence;
import com.amazon.coral.retry.sequence.LengthBoundedSequence;
import com.amazon.coral.retry.sequence.RandomizedPositiveSequence;
import com.amazon.coral.retry.transiency.AllowTransiencyStrategy;
import com.amazon.coral.retry.transiency.DenyTransiencyStrategy;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Builder which produces a {@link RetryStrategy} using exponential backoff and jitter.
 */
public final class ExponentialBackoffAndJitterBuilder {
    /**
     * Shared through getConfig and replaced by setConfig; each build reads whatever this object
     * holds at that moment.
     */
    private ExponentialBackoffAndJitterBuilderConfig config = new ExponentialBackoffAndJitterBuilderConfig();

    /**
     * Adds {@link Throwable}s to recover
     *
     * @param recoverableThrowables {@link Class}es of recoverable exceptions
     * @return a reference to this instance
     */
    @SuppressWarnings("unchecked")
    public ExponentialBackoffAndJitterBuilder
            retryOn(final Class<? extends Throwable>... recoverableThrowables) {
        config.addRecoverableThrowables(recoverableThrowables);
        return this;
    }

    /**
     * Adds a cause {@link Throwable} to recover
     *
     * @param recoverableCause {@link Throwable} class or one of its subclasses to recover
     * @return a reference to this instance
     */
    public ExponentialBackoffAndJitterBuilder retryOnCause(final Class<? extends Throwable> recoverableCause) {
        config.addRecoverableCauseThrowable(recoverableCause);
        return this;
    }

    /**
     * Adds unrecoverable {@link Throwable}s
     *
     * @param unrecoverableThrowables {@link Throwable} class or one of its subclasses
     * @return a reference to this instance
     */
    @SuppressWarnings("unchecked")
    public ExponentialBackoffAndJitterBuilder throwOn(final Class<? extends Throwable>... unrecoverableThrowables) {
        config.addUnrecoverableThrowables(unrecoverableThrowables);
        return this;
    }

    /**
     * Adds a {@link Throwable} to recover
     *
     * @param recoverableException {@link Throwable} class or one of its subclasses to recover
     * @return a reference to this instance
     */
    public ExponentialBackoffAndJitterBuilder retryOn(final Class<? extends Throwable> recoverableException) {
        config.addRecoverableThrowable(recoverableException);
        return this;
    }

    /**
     * Adds a collection of cause {@link Throwable}s to recover
     *
     * @param recoverableCause {@link Throwable} classes to recover
     * @return a reference to this instance
     */
    public ExponentialBackoffAndJitterBuilder retryOnCause(final Collection<Class<? extends Throwable>> recoverableCause) {
        config.addRecoverableCauseThrowables(recoverableCause);
        return this;
    }

    /**
     * Adds an unrecoverable {@link Throwable}
     *
     * @param unrecoverableThrowable {@link Throwable} class or one of its subclasses
     * @return a reference to this instance
     */
    public ExponentialBackoffAndJitterBuilder throwOn(final Class<? extends Throwable> unrecoverableThrowable) {
        config.addUnrecoverableThrowable(unrecoverableThrowable);
        return this;
    }

    /**
     * Adds a collection of {@link Throwable}s to recover
     *
     * @param recoverableException {@link Throwable} classes to recover
     * @return a reference to this instance
     */
    public ExponentialBackoffAndJitterBuilder retryOn(final Collection<Class<? extends Throwable>> recoverableException) {
        config.addRecoverableThrowables(recoverableException);
        return this;
    }

    /**
     * Adds cause {@link Throwable}s to recover
     *
     * @param recoverableCauses {@link Class}es of recoverable causes
     * @return a reference to this instance
     */
    @SuppressWarnings("unchecked")
    public ExponentialBackoffAndJitterBuilder
            retryOnCause(final Class<? extends Throwable>... recoverableCauses) {
        config.addRecoverableCauseThrowables(recoverableCauses);
        return this;
    }

    /**
     * Adds a collection of unrecoverable {@link Throwable}s
     *
     * @param unrecoverableThrowables collection of unrecoverable {@link Throwable}s
     * @return a reference to this instance
     */
    public ExponentialBackoffAndJitterBuilder throwOn(final Collection<Class<? extends Throwable>> unrecoverableThrowables) {
        config.addUnrecoverableThrowables(unrecoverableThrowables);
        return this;
    }

    /**
     * Creates a {@link RetryStrategy}
     *
     * @param <CONTEXT> The context for determining whether or not to retry and how long to wait before doing so.
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    public <CONTEXT> RetryStrategy<CONTEXT> build() {
        // Unchecked cast of the Void-typed strategy; the type parameter is not checked at runtime.
        return (RetryStrategy<CONTEXT>)newStrategy();
    }

    public ExponentialBackoffAndJitterBuilderConfig getConfig() {
        return config;
    }

    /**
     * Builds deny list, allow list and a randomized geometric delay bounded by max wait, plus a
     * retrofit strategy from the same config. Throws IllegalArgumentException if max attempts is
     * below 1.
     */
    public RetryStrategy<Void> newStrategy() {
        Preconditions.checkArgument(
                config.getMaxAttempts() >= 1,
                "At least one attempt (the first one) must be made.");

        // The first attempt is not a retry. With the defaults, 3 attempts give 2 retries with base
        // delays of 50 and 100 ms before randomization.
        final int maxRetries = config.getMaxAttempts() - 1;

        // Jitter is applied on top of the length-bounded geometric terms, not before the bound.
        final RandomizedPositiveSequence delaySequence = new RandomizedPositiveSequence(
                config.getRandomizationFactor(),
                new LengthBoundedSequence(
                        maxRetries,
                        -1.0,
                        new GeometricSequence(
                                config.getInitialIntervalMillis(),
                                config.getGeometricRatio())));

        // Built fresh on every call, so it reflects the config as it is now.
        @SuppressWarnings("unchecked")
        final RetryStrategy<RetryContext> retrofitRetryStrategy = retrofitBuilder().build();

        // Raw types let strategies with unresolved context types go into the Void-typed list.
        @SuppressWarnings({ "rawtypes", "unchecked" })
        final List<RetryStrategy<Void>> strategyList = Arrays.asList(
                new TransiencyRetryStrategy(new DenyTransiencyStrategy(config.getUnrecoverableThrowables())),
                new TransiencyRetryStrategy(new AllowTransiencyStrategy(
                        config.getRecoverableThrowables(),
                        config.getRecoverableCauseThrowables())),
                new TimeoutRetryStrategy(config.getMaxWait(), delaySequence)
                );

        return new RetryStrategyChain<>(strategyList, retrofitRetryStrategy);
    }

    /**
     * Mirrors the config for the standard strategy. Unlike newStrategy, it does not check that max
     * attempts is at least 1.
     */
    public StandardRetryStrategyBuilder retrofitBuilder() {
        // Passes retries, not attempts (3 attempts give 2), and rounds the initial interval up,
        // e.g. 50.2 ms becomes 51 ms.
        return new StandardRetryStrategyBuilder()
        .withMaxRetryAttempts(config.getMaxAttempts() - 1)
        .withRetrofitRetryDelayMillis((long) Math.ceil(config.getInitialIntervalMillis()))
        .withRetrofitMaxElapsedTimeMillis(config.getMaxWait())
        .withGeometricRatio(config.getGeometricRatio())
        .withRandomizationFactor(config.getRandomizationFactor())
        .retryOn(config.getRecoverableThrowables())
        .retryOnCause(config.getRecoverableCauseThrowables())
        .throwOn(config.getUnrecoverableThrowables())
        .withExponentialBackoffAndJitter(true)
        .withRetrofitting(true);
    }

    /**
     * The builder keeps the given object itself, so later changes to it affect later builds.
     */
    public void setConfig(ExponentialBackoffAndJitterBuilderConfig config) {
        this.config = config;
    }

    /**
     * Sets the exponential factor
     *
     * @param factor the geometric ratio between successive delays
     * @return a reference to this instance
     */
    public ExponentialBackoffAndJitterBuilder withExponentialFactor(final double factor) {
        config.setGeometricRatio(factor);
        return this;
    }

    /**
     * Sets the initial delay in milliseconds
     *
     * @param initialDelayMillis the initial delay in milliseconds
     * @return a reference to this instance
     */
    public ExponentialBackoffAndJitterBuilder withInitialIntervalMillis(final double initialDelayMillis) {
        config.setInitialIntervalMillis(initialDelayMillis);
        return this;
    }

    /**
     * Sets the maximum number of attempts (initial invocation counts up to the maximum attempts). If 1, no retries will
     * be made.
     *
     * @param maximumAttempts must be at least 1
     * @return a reference to this instance
     */
    public ExponentialBackoffAndJitterBuilder withMaxAttempts(final int maximumAttempts) {
        config.setMaxAttempts(maximumAttempts);
        return this;
    }

    /**
     * Sets the total maximum milliseconds to wait.
     *
     * @param maxWaitMillis {@code 0 <= maxWaitMillis}
     * @return a reference to this instance
     */
    public ExponentialBackoffAndJitterBuilder withMaxElapsedTimeMillis(final long maxWaitMillis) {
        config.setMaxWait(maxWaitMillis);
        return this;
    }

    /**
     * Sets the randomization factor of the exponential scheme.
     *
     * @param randomizationFactor {@code 0 <= rf <= 1}
     * @return a reference to this instance
     */
    public ExponentialBackoffAndJitterBuilder withRandomizationFactor(final double randomizationFactor) {
        config.setRandomizationFactor(randomizationFactor);
        return this;
    }
}
