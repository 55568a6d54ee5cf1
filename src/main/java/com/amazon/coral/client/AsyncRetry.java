/*
 * Runs an asynchronous action and retries it on failure until a retry strategy says to stop,
 * exposing the outcome as a single future. runWithRetries creates the result future and an
 * AsyncRetrier, then starts the first attempt; each attempt's completion either completes that
 * future or, through handleException, asks the strategy for a delay and schedules the next attempt
 * on the shared Timer. The retrier's fields are shared by every attempt of one call, and the
 * result future is completed only by the retrier.
 */
package com.amazon.coral.client;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class AsyncRetry {

    private static final Logger log = LogManager.getLogger(AsyncRetry.class);

    /**
     * Holds the state of one retried call; a new instance is made per runWithRetries call, so the
     * failure count and start time are never shared between calls.
     */
    public static class AsyncRetrier<T, CONTEXT> {
        private final CompletableFuture<T> result;
        private final Supplier<CompletableFuture<T>> action;
        private final Timer timer;
        private final RetryStrategy<CONTEXT> retryStrategy;
        private final CONTEXT context;
        private final long startTimeInEpochMillis;
        /**
         * Incremented from whichever thread completes a failed attempt, which may be a future's
         * completion thread rather than the caller.
         */
        private final AtomicInteger failedAttemptsSoFar;
        private final ClientStatistics stats;
        private final Metrics metrics;

        private AsyncRetrier(final CompletableFuture<T> result,
                final Supplier<CompletableFuture<T>> action,
                final Timer timer,
                final RetryStrategy<CONTEXT> retryStrategy,
                final CONTEXT context, final long startTimeInEpochMillis, final ClientStatistics stats,
                Metrics metrics) {
            this.result = result;
            this.action = action;
            this.timer = timer;
            this.retryStrategy = retryStrategy;
            this.context = context;
            this.startTimeInEpochMillis = startTimeInEpochMillis;
            this.failedAttemptsSoFar = new AtomicInteger(0);
            this.stats = stats;
            this.metrics = metrics;
        }

        public static <T, CONTEXT> void onSuccess(AsyncRetrier<T, CONTEXT> asyncRetrier, T output) {
            asyncRetrier.handleSuccess(output);
        }

        private void attempt() {
            try {
                // The action is invoked before the listener is told the attempt began; if either
                // throws, the result fails at once with no retry.
                final CompletableFuture<T> attempt = action.get();
                if (retryStrategy instanceof CallListener) {
                    ((CallListener) retryStrategy).onAttemptBegin((RetryContext) context);
                }

                final AsyncRetrier<T, CONTEXT> self = this;
                // Because exceptionally is chained after thenAccept, a failed attempt reaches
                // handleException wrapped in a CompletionException, which is why handleException
                // unwraps it.
                attempt
                        .thenAccept(output -> onSuccess(self, output))
                        .exceptionally(e -> self.handleException(e));
            } catch (Throwable ex) {
                result.completeExceptionally(ex);
            }
        }

        private Void handleException(Throwable ex) {
            try {
                Throwable actualFailure = ex;
                // Unwraps the CompletionException added by the dependent stage so the strategy
                // sees the action's own exception.
                if (ex instanceof CompletionException) {
                    actualFailure = ex.getCause();
                }
                // Throwables that are not Exceptions, such as Errors, end the call at once without
                // consulting the strategy.
                if (!(actualFailure instanceof Exception)) {
                    result.completeExceptionally(actualFailure);
                    return null;
                }

                final Exception failure = (Exception) actualFailure;
                // The count includes this failure, so the first failure passes 1 and the second
                // passes 2.
                final int failedAttempts = failedAttemptsSoFar.incrementAndGet();
                final long delay = retryStrategy.nextDelayMillis(
                        startTimeInEpochMillis, failedAttempts, failure,
                        retryStrategy instanceof CallListener ? context : null);
                // A delay of -1 from the strategy means give up, and the last failure becomes the
                // result.
                if (delay == -1) {
                    result.completeExceptionally(actualFailure);
                } else {
                    RetryStats.retryStats(stats, retryStrategy);
                    if (metrics != null) {
                        try {
                            // Each scheduled retry adds one to this count; an
                            // IllegalStateException from the metrics object is swallowed so it
                            // cannot stop the retry.
                            metrics.addCount("Backoff:Critical", 1.0, Unit.ONE);
                        } catch (IllegalStateException ignored) {
                        }
                    }

                    final AsyncRetrier<T, CONTEXT> self = this;
                    // The next attempt runs on the Timer's thread after delay milliseconds, not on
                    // the thread that saw the failure.
                    timer.schedule(asTimerTask(() -> self.attempt()), delay);
                }
                return null;
            } catch (Throwable error) {
                result.completeExceptionally(error);
                return null;
            }
        }

        private Void handleSuccess(T response) {
            result.complete(response);
            return null;
        }
    }

    public static <T, CONTEXT> CompletableFuture<T> runWithRetries(final Supplier<CompletableFuture<T>> action,
            final Timer timer,
            final RetryStrategy<CONTEXT> retryStrategy,
            final CONTEXT context) {
        // Passes null statistics and metrics; a null metrics object means no backoff count is
        // recorded.
        return runWithRetries(action, timer, retryStrategy, context, null, null);
    }

    public static <T, CONTEXT> CompletableFuture<T> runWithRetries(final Supplier<CompletableFuture<T>> action,
            final Timer timer,
            final RetryStrategy<CONTEXT> retryStrategy,
            final CONTEXT context, ClientStatistics stats, Metrics metrics) {
        final CompletableFuture<T> result = new CompletableFuture<>();
        final long startTimeMillis = System.currentTimeMillis();
        final AsyncRetrier<T, CONTEXT> asyncRetrier = new AsyncRetrier<>(result, action, timer, retryStrategy, context,
                startTimeMillis, stats, metrics);
        asyncRetrier.attempt();
        return result;
    }

    private AsyncRetry() {
    }

    /**
     * Adapts a Runnable to the TimerTask that Timer.schedule requires.
     */
    private static TimerTask asTimerTask(Runnable attemptRunnable) {
        return new TimerTask() {
            @Override
            public void run() {
                attemptRunnable.run();
            }
        };
    }
}
