package com.amazon.coral.retry.future;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;

import java.util.Objects;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Decorates the asynchronous stage computation with retry capability.
 *
 * @param <CTX> the contextual info for your callback
 * @param <T> the result
 */
final class RetryingCompletableFuture<CTX, T> extends java.util.concurrent.CompletableFuture<T> {

    private final Object lock = new Object();

    /**
     * Guarded by lock. At most one of this and currentFuture is present, telling cancel() whether
     * an attempt is in flight or a delay is pending.
     */
    private Optional<TimerTask> currentDelayTimerTask = Optional.ofNullable((TimerTask)null);

    private Optional<CompletableFuture<T>> currentFuture = Optional.ofNullable((CompletableFuture<T>)null);

    private final RetryStrategy<CTX> retryStrategy;

    private final CallListener callListener;

    private final CTX ctx;

    private final Timer timer;

    private final Supplier<CompletableFuture<T>> supplier;

    private final long startTimeMillis;

    /**
     * Atomic because it is updated from the completion callback, which runs on attempt-completing
     * threads or the timer thread.
     */
    private final AtomicInteger failedAttemptsSoFar;

    /**
     * Constructs the retry-enabled stage with the given strategy and context.
     *
     * @param strategy the strategy
     * @param ctx the context
     * @param timer the timer for sending the request after a delay
     * @param supplier the supplier to generate the completable future to keep retrying
     */
    public RetryingCompletableFuture(
            final RetryStrategy<CTX> strategy,
            final CTX ctx,
            final Timer timer,
            final Supplier<CompletableFuture<T>> supplier) {
        // A strategy that also implements CallListener is used as its own listener.
        this(strategy,
                (strategy instanceof CallListener) ? (CallListener) strategy : null,
                ctx,
                timer,
                supplier);
    }

    /**
     * Constructs the retry-enabled stage with the given strategy and context.
     *
     * @param strategy the strategy
     * @param callListener the optional strategy call listener to inform on the
     * ongoing attempts and the invocation result
     * @param ctx the context
     * @param timer the timer for sending the request after a delay
     * @param supplier the supplier to generate the completable future to keep
     * retrying
     */
    public RetryingCompletableFuture(
            final RetryStrategy<CTX> strategy,
            final CallListener callListener,
            final CTX ctx,
            final Timer timer,
            final Supplier<CompletableFuture<T>> supplier) {
        this.retryStrategy = Objects.requireNonNull(strategy);
        this.callListener = callListener;
        this.ctx = ctx;
        this.timer = Objects.requireNonNull(timer);
        this.supplier = Objects.requireNonNull(supplier);
        this.startTimeMillis = System.currentTimeMillis();
        this.failedAttemptsSoFar = new AtomicInteger(0);
        // The first attempt runs on the constructing thread. If its future is already done,
        // completion or retry scheduling happens before the constructor returns.
        completeSuccessfullyAsTheNextSuppliedFutureOrRetry();
    }

    private void completeSuccessfullyAsTheNextSuppliedFutureOrRetry() {
        CompletableFuture<T> theNextCompletableFuture;
        try {
            // When the context is not a RetryContext, listener callbacks are silently skipped.
            if (callListener != null && ctx instanceof RetryContext) {
                callListener.onAttemptBegin((RetryContext) ctx);
            }

            theNextCompletableFuture = supplier.get();
        } catch (Throwable throwable) {
            theNextCompletableFuture = new CompletableFuture<>();
            theNextCompletableFuture.completeExceptionally(throwable);
        }

        // Recorded before the callback is attached, so a cancel() during the attempt reaches this
        // future.
        setCurrentFuture(theNextCompletableFuture);

        theNextCompletableFuture.whenComplete(new BiConsumer<T, Throwable>() {
            @Override
            public void accept(T result, Throwable throwable) {
                Throwable t = throwable;

                if (throwable == null) {
                    try {
                        if (callListener != null && ctx instanceof RetryContext) {
                            callListener.onSuccess((RetryContext) ctx);
                        }

                        complete(result);
                        return;
                    } catch (Throwable thr) {
                        // A listener failure on success turns the attempt into a failure, which
                        // may be retried.
                        t = thr;
                    }
                }

                // The count includes this failure, so the strategy receives 1 after the first
                // failed attempt.
                failedAttemptsSoFar.incrementAndGet();

                // Errors and other non-Exception throwables end the retries immediately.
                if (!(t instanceof Exception)) {
                    completeExceptionally(t);
                    return;
                }

                Exception exception = (Exception)t;
                long pauseMillis;

                try {
                    // startTimeMillis is fixed at construction, so the strategy sees the total
                    // time elapsed since the first attempt.
                    pauseMillis = retryStrategy.nextDelayMillis(
                            startTimeMillis, failedAttemptsSoFar.get(), exception, ctx);
                } catch (Throwable thr) {
                    // A failing strategy ends the retries. The attempt's exception is reported,
                    // with the strategy's failure added as suppressed.
                    exception.addSuppressed(thr);
                    completeExceptionally(exception);
                    return;
                }

                // -1 means the strategy allows no further attempt
                if (pauseMillis == -1L) {
                    completeExceptionally(t);
                    return;
                }

                // The next attempt runs on the timer thread, not on the thread that completed this
                // attempt.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        completeSuccessfullyAsTheNextSuppliedFutureOrRetry();
                    }
                };

                // Checked under the lock that cancel() takes, so a cancelled future schedules no
                // further attempt and a later cancel() finds this task.
                synchronized(lock) {
                    if (isCancelled()) {
                        return;
                    }
                    setTimerTask(task);
                    // Timer.schedule rejects negative delays, so the strategy must return -1 or a
                    // value of zero or more.
                    timer.schedule(task, pauseMillis);
                }
            }
        });
    }

    private void setCurrentFuture(CompletableFuture<T> future) {
        synchronized(lock) {
            currentDelayTimerTask = Optional.empty();
            currentFuture = Optional.of(future);
        }
    }

    private void setTimerTask(TimerTask task) {
        synchronized(lock) {
            currentDelayTimerTask = Optional.of(task);
            currentFuture = Optional.empty();
        }
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        // Cancelled first, so the failure of the attempt cancelled below is not retried.
        // Once this future is cancelled, a later complete(result) from an attempt has no effect.
        final boolean cancelled = super.cancel(mayInterruptIfRunning);

        // Holding the lock keeps the attempt-to-delay handoff from slipping between the two
        // checks, so whichever one is current gets cancelled.
        synchronized(lock) {
            currentDelayTimerTask.ifPresent(new Consumer<TimerTask>() {
                @Override
                public void accept(TimerTask t) {
                    t.cancel();
                }
            });
            currentFuture.ifPresent(new Consumer<CompletableFuture<T>>() {
                @Override
                public void accept(CompletableFuture<T> t) {
                    t.cancel(mayInterruptIfRunning);
                }
            });
        }

        return cancelled;
    }

}
