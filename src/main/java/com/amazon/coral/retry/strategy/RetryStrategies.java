/*
 * Provides a deprecated fluent way to build an exponential-backoff RetryStrategy on top of
 * ExponentialBackoffAndJitterBuilder. ExponentialBackoffConfig keeps every setting in a delegate
 * config that starts with a 100 ms initial interval and a 0.1 randomization factor.
 * ExponentialBackoffBuilder writes retry rules, throw rules and backoff values into that config.
 * build() then reads each value back and passes it to a new ExponentialBackoffAndJitterBuilder.
 * Settings changed after build() are read only by later build() calls.
 */
package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryStrategy;

import java.util.Collection;

/**
 * A static holder for the two nested types; it has no state of its own.
 */
@Deprecated
public final class RetryStrategies {

    /**
     * The constructor is private so that no instance can be created; callers use only the nested
     * classes.
     */
    private RetryStrategies() {
        //class exposed statically
    }

    @Deprecated
    public static class ExponentialBackoffConfig {

        /**
         * The setter takes a double, so newConfigWithDefaults casts this int to 100.0.
         */
        private static final int DEFAULT_INITIAL_INTERVAL_MS = 100;
        private static final double DEFAULT_RANDOMIZATION_FACTOR = 0.1;

        /**
         * The field initializer creates the delegate, so each new config starts with these two
         * defaults. All other values keep whatever defaults
         * ExponentialBackoffAndJitterBuilderConfig gives them.
         */
        private final ExponentialBackoffAndJitterBuilderConfig delegate = newConfigWithDefaults();

        /**
         * Each add, get and set method forwards directly to the delegate. The array and Collection
         * overloads let callers pass either form.
         */
        public void addRecoverableCauseThrowables(Collection<Class<? extends Throwable>> throwables) {
            delegate.addRecoverableCauseThrowables(throwables);
        }

        public void addRecoverableThrowables(Class<? extends Throwable>[] throwables) {
            delegate.addRecoverableThrowables(throwables);
        }

        public void addUnrecoverableThrowables(Class<? extends Throwable>[] throwables) {
            delegate.addUnrecoverableThrowables(throwables);
        }

        public void addRecoverableCauseThrowables(Class<? extends Throwable>[] throwables) {
            delegate.addRecoverableCauseThrowables(throwables);
        }

        public void addRecoverableThrowables(Collection<Class<? extends Throwable>> throwables) {
            delegate.addRecoverableThrowables(throwables);
        }

        public void addUnrecoverableThrowables(Collection<Class<? extends Throwable>> throwables) {
            delegate.addUnrecoverableThrowables(throwables);
        }

        /**
         * This is static because the field initializer calls it before any instance state exists.
         */
        private static ExponentialBackoffAndJitterBuilderConfig newConfigWithDefaults() {
            ExponentialBackoffAndJitterBuilderConfig config = new ExponentialBackoffAndJitterBuilderConfig();
            config.setInitialIntervalMillis((double) DEFAULT_INITIAL_INTERVAL_MS);
            config.setRandomizationFactor(DEFAULT_RANDOMIZATION_FACTOR);
            return config;
        }

        public void addRecoverableCauseThrowable(Class<? extends Throwable> type) {
            delegate.addRecoverableCauseThrowable(type);
        }

        public void addRecoverableThrowable(Class<? extends Throwable> type) {
            delegate.addRecoverableThrowable(type);
        }

        public void addUnrecoverableThrowable(Class<? extends Throwable> type) {
            delegate.addUnrecoverableThrowable(type);
        }

        /**
         * The getters return the delegate's current values, and build() reads them at that moment.
         */
        public double getGeometricRatio() {
            return delegate.getGeometricRatio();
        }

        public double getInitialIntervalMillis() {
            return delegate.getInitialIntervalMillis();
        }

        public int getMaxAttempts() {
            return delegate.getMaxAttempts();
        }

        public long getMaxWait() {
            return delegate.getMaxWait();
        }

        public double getRandomizationFactor() {
            return delegate.getRandomizationFactor();
        }

        public Collection<Class<? extends Throwable>> getRecoverableCauseThrowables() {
            return delegate.getRecoverableCauseThrowables();
        }

        public Collection<Class<? extends Throwable>> getRecoverableThrowables() {
            return delegate.getRecoverableThrowables();
        }

        public Collection<Class<? extends Throwable>> getUnrecoverableThrowables() {
            return delegate.getUnrecoverableThrowables();
        }

        public void setGeometricRatio(double geometricRatio) {
            delegate.setGeometricRatio(geometricRatio);
        }

        public void setInitialIntervalMillis(double initialIntervalMillis) {
            delegate.setInitialIntervalMillis(initialIntervalMillis);
        }

        public void setMaxAttempts(int maxAttempts) {
            // Rejects counts below one before they reach the delegate. For example, 0 fails the
            // check, while 1 allows only the first attempt.
            Preconditions.checkArgument(maxAttempts >= 1, "At least one attempt (the first one) must be made.");
            delegate.setMaxAttempts(maxAttempts);
        }

        public void setMaxWait(long maxWait) {
            delegate.setMaxWait(maxWait);
        }

        public void setRandomizationFactor(double randomizationFactor) {
            delegate.setRandomizationFactor(randomizationFactor);
        }

        /**
         * The set methods replace the whole collection, unlike the add methods, which extend it.
         */
        public void setRecoverableCauseThrowables(Collection<Class<? extends Throwable>> recoverableCauseThrowables) {
            delegate.setRecoverableCauseThrowables(recoverableCauseThrowables);
        }

        public void setRecoverableThrowables(Collection<Class<? extends Throwable>> recoverableThrowables) {
            delegate.setRecoverableThrowables(recoverableThrowables);
        }

        public void setUnrecoverableThrowables(Collection<Class<? extends Throwable>> unrecoverableThrowables) {
            delegate.setUnrecoverableThrowables(unrecoverableThrowables);
        }
    }

    @Deprecated
    public static class ExponentialBackoffBuilder {

        /**
         * Each builder creates its own config. setConfig can swap it, which drops any rules added
         * to the old config.
         */
        private ExponentialBackoffConfig config
                = new ExponentialBackoffConfig();

        /**
         * Java picks the single-Class overload for a call with one argument, because fixed-arity
         * methods are tried first. This varargs form handles zero or several classes.
         */
        public ExponentialBackoffBuilder retryOn(Class<? extends Throwable> ... throwable) {
            config.addRecoverableThrowables(throwable);
            return this;
        }

        /**
         * Adds to the recoverable-cause list, which build() passes to retryOnCause and keeps
         * separate from the plain recoverable list.
         */
        public ExponentialBackoffBuilder retryOnCause(Class<? extends Throwable> throwable) {
            config.addRecoverableCauseThrowable(throwable);
            return this;
        }

        /**
         * Adds to the unrecoverable list, which build() passes to throwOn.
         */
        public ExponentialBackoffBuilder throwOn(Class<? extends Throwable> ... throwable) {
            config.addUnrecoverableThrowables(throwable);
            return this;
        }

        public ExponentialBackoffBuilder retryOn(Class<? extends Throwable> throwable) {
            config.addRecoverableThrowable(throwable);
            return this;
        }

        public ExponentialBackoffBuilder retryOnCause(Collection<Class<? extends Throwable>> throwables) {
            config.addRecoverableCauseThrowables(throwables);
            return this;
        }

        public ExponentialBackoffBuilder throwOn(Class<? extends Throwable> throwable) {
            config.addUnrecoverableThrowable(throwable);
            return this;
        }

        public ExponentialBackoffBuilder retryOn(Collection<Class<? extends Throwable>> throwables) {
            config.addRecoverableThrowables(throwables);
            return this;
        }

        public ExponentialBackoffBuilder retryOnCause(Class<? extends Throwable> ... throwables) {
            config.addRecoverableCauseThrowables(throwables);
            return this;
        }

        public ExponentialBackoffBuilder throwOn(Collection<Class<? extends Throwable>> throwables) {
            config.addUnrecoverableThrowables(throwables);
            return this;
        }

        /**
         * Creates a fresh ExponentialBackoffAndJitterBuilder on each call, so two calls give two
         * separate strategies. The geometric ratio becomes the exponential factor, and maxWait
         * becomes the maximum elapsed time.
         */
        public <CONTEXT> RetryStrategy<CONTEXT> build() {
            return new ExponentialBackoffAndJitterBuilder()
                    .withExponentialFactor(config.getGeometricRatio())
                    .withInitialIntervalMillis(config.getInitialIntervalMillis())
                    .withMaxAttempts(config.getMaxAttempts())
                    .withMaxElapsedTimeMillis(config.getMaxWait())
                    .withRandomizationFactor(config.getRandomizationFactor())
                    .retryOn(config.getRecoverableThrowables())
                    .retryOnCause(config.getRecoverableCauseThrowables())
                    .throwOn(config.getUnrecoverableThrowables())
                    .build();
        }

        /**
         * Returns the live config, not a copy, so changes made through it affect later build()
         * calls.
         */
        public ExponentialBackoffConfig getConfig() {
            return config;
        }

        /**
         * If null is passed, the next builder method or build() fails with a NullPointerException
         * when it reaches config.
         */
        public void setConfig(ExponentialBackoffConfig config) {
            this.config = config;
        }

        /**
         * Stored as the config's geometric ratio.
         */
        public ExponentialBackoffBuilder withExponentialFactor(double exponentialFactor) {
            config.setGeometricRatio(exponentialFactor);
            return this;
        }

        public ExponentialBackoffBuilder withInitialIntervalMillis(double initialIntervalMillis) {
            config.setInitialIntervalMillis(initialIntervalMillis);
            return this;
        }

        public ExponentialBackoffBuilder withMaxAttempts(int maxAttempts) {
            // Repeats the check that setMaxAttempts makes, so an invalid count fails here before
            // the config is touched.
            Preconditions.checkArgument(maxAttempts >= 1, "At least one attempt (the first one) must be made.");
            config.setMaxAttempts(maxAttempts);
            return this;
        }

        /**
         * Stored as maxWait, and build() passes it back to withMaxElapsedTimeMillis.
         */
        public ExponentialBackoffBuilder withMaxElapsedTimeMillis(long maxElapsedTimeMillis) {
            config.setMaxWait(maxElapsedTimeMillis);
            return this;
        }

        /**
         * Replaces the 0.1 default set when the config was created.
         */
        public ExponentialBackoffBuilder withRandomizationFactor(double randomizationFactor) {
            config.setRandomizationFactor(randomizationFactor);
            return this;
        }
    }
}
