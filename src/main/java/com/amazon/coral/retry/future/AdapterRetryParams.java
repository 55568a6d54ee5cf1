package com.amazon.coral.retry.future;

import com.amazon.coral.future.CompletableFutureAdapter;
import com.amazon.coral.retry.RetryStrategy;

import java.util.Timer;

/**
 * Defines parameters relevant to the retry behavior of a failure-tolerant
 * asynchronous operation whose result is of type {@code <O>}, supports a
 * retry strategy whose contexts are of type {@code <C>}, and is used
 * with a retry-enabled function that adapts a future to a completablefuture.
 *
 * @param <O> the operation's result type
 * @param <C> the strategy's context type
 */
public final class AdapterRetryParams<O, C> {

    private CompletableFutureAdapter<O> futureAdapter;
    /**
     * Strategy, context and timer are held by the wrapped basic params, and their getters delegate
     * to it. This class adds only the future adapter.
     */
    private BasicRetryParams<C> basicRetryParams;

    private AdapterRetryParams(
            final BasicRetryParams<C> basicRetryParams,
            final CompletableFutureAdapter<O> futureAdapter) {
        this.futureAdapter = futureAdapter;
        this.basicRetryParams = basicRetryParams;
    }

    /**
     * Constructs a retry parameters builder for specifying a future adapter and
     * a retry strategy along with its needed context. The strategy is used to
     * ensure operation retry.
     *
     * @param <O> the operation's result type
     * @param <C> the strategy's context type
     * @param strategy the retry strategy
     * @param futureAdapter maps an operation result of type {@code java.util.concurrent.Future<O>} to
     * {@code java.util.concurrent.CompletableFuture<O>}
     * @return the builder
     */
    public static <O, C> Builder<O, C> builder(
            final RetryStrategy<C> strategy,
            final CompletableFutureAdapter<O> futureAdapter) {
        // Nothing is checked here. A null strategy or adapter is rejected only when build() is
        // called.
        return new Builder<>(strategy, futureAdapter);
    }

    /**
     * Creates parameters relevant to the retry behavior of a failure-tolerant
     * asynchronous operation with one step on the building.
     *
     * @param strategy the retry strategy
     * @param futureAdapter maps an operation result of type {@code java.util.concurrent.Future<O>} to
     * {@code java.util.concurrent.CompletableFuture<O>}
     * @param <O> the operation's result type
     * @param <C> the strategy's context type
     * @return the retry parameters instance
     */
    public static <O, C> AdapterRetryParams<O, C> of(
            final RetryStrategy<C> strategy,
            final CompletableFutureAdapter<O> futureAdapter) {
        // Throws IllegalStateException if either argument is null. No timer is set, so the shared
        // default timer is used.
        return builder(strategy, futureAdapter).build();
    }

    /**
     * Returns this retry context
     *
     * @return the context
     */
    public C getContext() {
        return this.basicRetryParams.getContext();
    }

    /**
     * Returns the future adapter
     *
     * @return the future adapter
     */
    public CompletableFutureAdapter<O> getFutureAdapter() {
        return futureAdapter;
    }

    /**
     * Returns the retry strategy
     *
     * @return the strategy
     */
    public RetryStrategy<C> getStrategy() {
        return this.basicRetryParams.getStrategy();
    }

    /**
     * Returns the timer for scheduling a retry attempt after a delay
     *
     * @return the timer
     */
    public Timer getTimer() {
        return this.basicRetryParams.getTimer();
    }

    public static class Builder<O, C> {

        /**
         * Strategy, context and timer setters forward to this nested builder, so the strategy null
         * check and the default timer both come from its build().
         */
        private BasicRetryParams.Builder<C> basicRetryParams;

        private CompletableFutureAdapter<O> futureAdapter;

        private Builder(
                final RetryStrategy<C> strategy,
                final CompletableFutureAdapter<O> futureAdapter) {
            this.basicRetryParams = BasicRetryParams.builder(strategy);
            this.futureAdapter = futureAdapter;
        }

        private static void checkState(boolean state, String msg) {
            if (!state) {
                throw new IllegalStateException(msg);
            }
        }

        /**
         * builds the concrete instance of the retry params in hand
         *
         * @return the retry params instance
         */
        public AdapterRetryParams<O, C> build() {
            // The adapter is checked before the basic params are built. A builder missing both
            // adapter and strategy therefore reports the adapter message.
            checkState(futureAdapter != null, "A future adapter is mandatory in the retry params.");

            // This can still throw IllegalStateException for a null strategy. An unset timer
            // becomes the shared daemon timer.
            return new AdapterRetryParams<>(
                    basicRetryParams.build(),
                    futureAdapter);
        }

        /**
         * specifies the context to be used for the invocation of the retry
         * strategy
         *
         * @param context the context
         * @return the builder
         */
        public Builder<O, C> context(final C context) {
            // The context may be null and is not checked at any point.
            basicRetryParams.context(context);
            return this;
        }

        /**
         * specifies a future adapter
         *
         * @param futureAdapter the future adapter
         * @return the builder
         */
        public Builder<O, C> futureAdapter(final CompletableFutureAdapter<O> futureAdapter) {
            // Null is accepted here and rejected at build(), so an adapter set at construction can
            // be cleared by mistake.
            this.futureAdapter = futureAdapter;
            return this;
        }

        /**
         * specifies the retry strategy
         *
         * @param strategy the strategy
         * @return the builder
         */
        public Builder<O, C> strategy(final RetryStrategy<C> strategy) {
            basicRetryParams.strategy(strategy);
            return this;
        }

        /**
         * sets the timer for scheduling a retry attempt after a delay
         *
         * @param timer the timer
         * @return the builder
         */
        public Builder<O, C> timer(final Timer timer) {
            // Null is accepted and means that build() falls back to the shared timer.
            basicRetryParams.timer(timer);
            return this;
        }
    }

}
