package com.amazon.coral.retry.future;

import com.amazon.coral.retry.RetryStrategy;

import java.util.Timer;

/**
 * Defines relevant strategy parameters relevant for retry instances of
 * failure-tolerant asynchronous operations, whose retry behavior can
 * comply with a strategy providing retry contexts of type {@code <C>}.
 *
 * @param <C> the strategy's context type
 */
public final class BasicRetryParams<C> {

    private RetryStrategy<C> strategy;

    /**
     * May be null. Listener callbacks in RetryingCompletableFuture fire only when the context is a
     * RetryContext.
     */
    private C context;

    /**
     * Never null after build(), because an unset timer is replaced by the shared instance.
     */
    private Timer timer;

    private BasicRetryParams(
            final RetryStrategy<C> strategy,
            final C context,
            final Timer timer) {
        this.strategy = strategy;
        this.context = context;
        this.timer = timer;
    }

    /**
     * Constructs a retry parameters builder for specifying
     * a retry strategy along with the required strategy context.
     * The strategy is used to ensure operation retry is duly paced and
     * not excessively attempted.
     *
     * @param <C> the strategy's context type
     * @param strategy the retry strategy
     * @return the builder
     */
    public static <C> Builder<C> builder(final RetryStrategy<C> strategy) {
        // A null strategy is accepted here and rejected by build() with IllegalStateException.
        return new Builder<>(strategy);
    }

    /**
     * Creates parameters relevant to the retry behavior of a failure-tolerant
     * asynchronous operation with one step on the building.
     *
     * @param strategy the retry strategy
     * @param <C> the strategy's context type
     * @return the retry parameters instance
     */
    public static <C> BasicRetryParams<C> of(final RetryStrategy<C> strategy) {
        return builder(strategy).build();
    }

    /**
     * Returns this retry context
     *
     * @return the context
     */
    public C getContext() {
        return this.context;
    }

    /**
     * Returns the retry strategy
     *
     * @return the strategy
     */
    public RetryStrategy<C> getStrategy() {
        return this.strategy;
    }

    /**
     * Returns the timer for scheduling a retry attempt after a delay
     *
     * @return the timer
     */
    public Timer getTimer() {
        return this.timer;
    }

    public static class Builder<C> {

        private C context;

        private Timer timer;

        private RetryStrategy<C> strategy;

        private Builder(final RetryStrategy<C> strategy) {
            this.strategy = strategy;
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
        public BasicRetryParams<C> build() {
            // Only the strategy is mandatory; context and timer may be left unset.
            checkState(strategy != null, "A retry strategy is mandatory in the retry params.");

            // Every params object built without its own timer shares one timer thread. Its delayed
            // attempts run one at a time, so a slow attempt start delays all the others.
            return new BasicRetryParams<>(
                    strategy,
                    context,
                    timer != null ? timer : RetryTimerHolder.INSTANCE);
        }

        /**
         * specifies the context to be used for the invocation of the retry
         * strategy
         *
         * @param context the context
         * @return the builder
         */
        public Builder<C> context(final C context) {
            this.context = context;
            return this;
        }

        /**
         * specifies the retry strategy
         *
         * @param strategy the strategy
         * @return the builder
         */
        public Builder<C> strategy(final RetryStrategy<C> strategy) {
            this.strategy = strategy;
            return this;
        }

        /**
         * sets the timer for scheduling a retry attempt after a delay
         *
         * @param timer the timer
         * @return the builder
         */
        public Builder<C> timer(final Timer timer) {
            this.timer = timer;
            return this;
        }
    }

    /**
     * Holder for the default retry timer: the timer is only created when first
     * used, and all clients share one JVM-wide instance with a single daemon
     * thread for timer requests.
     */
    public static class RetryTimerHolder {

        /**
         * A daemon thread does not keep the JVM alive, so pending delayed retries are dropped at
         * shutdown. The holder class is initialised, and the thread started, only on first access
         * to INSTANCE.
         */
        private static final Timer INSTANCE = new Timer("CoralRetry", true);

        private RetryTimerHolder() {
        }
    }

}
