package com.amazon.coral.service;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.time.Duration;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A {@link ContinuationOrchestrator} implementation that allows for graceful shutdown. When
 * {@link #cancel()} is called, a notification job is enqueued and a
 * {@link ScheduledFuture} is created to cancel the delegate orchestrator after the provided
 * number of milliseconds has elapsed. When the future's task is run, the shutdown callback is run,
 * the delegate orchestrator is cancelled and the executor is shut down.
 * If the notification job cannot be enqueued, the delegate is cancelled immediately.
 */
public class GracefulShutdownContinuationOrchestrator implements ContinuationOrchestrator {
    /**
     * Request attribute carrying the graceful shutdown timer.
     */
    public static final Constant<Long> GRACEFUL_SHUTDOWN_TIMER =
            new Constant<>(Long.class, "Shutdown timer in seconds");

    private static final Logger DEFAULT_LOG =
            LogManager.getLogger(GracefulShutdownContinuationOrchestrator.class);

    private final Logger log;
    private final ScheduledExecutorService executor;
    private final ContinuationOrchestrator delegate;
    private final long shutdownDelayMillis;

    // Only set/unset the scheduledShutdownFuture while scheduledShutdownLock is held.
    private final Lock scheduledShutdownLock = new ReentrantLock();

    // Once this is true, it must never be set to false.
    private final AtomicBoolean shutdownRequested = new AtomicBoolean(false);

    private volatile ScheduledFuture<?> scheduledShutdownFuture;
    private volatile Runnable shutdownRunnable;

    public GracefulShutdownContinuationOrchestrator(
            final ContinuationOrchestrator delegate,
            final long shutdownDelayMillis) {
        // Core pool size 0: no thread is kept in advance, and a worker is started only when a task
        // is queued.
        this(DEFAULT_LOG, new ScheduledThreadPoolExecutor(0,
                new ThreadFactoryBuilder()
                        .setNameFormat("GracefulShutdownContinuationOrchestrator-executor-%d")
                        .build()), delegate, shutdownDelayMillis);

        // Drop cancelled tasks and let idle threads of the internally managed executor expire
        ScheduledThreadPoolExecutor scheduledExecutor = (ScheduledThreadPoolExecutor)executor;
        // A shutdown task cancelled by expediteCancel() is removed from the queue at once instead
        // of sitting there until its delay runs out. This applies only to the executor built here;
        // an executor passed in keeps its own settings.
        scheduledExecutor.setRemoveOnCancelPolicy(true);
        // With a core size of 0, an idle worker exits after 10 ms, so the executor does not keep a
        // thread once its work is done.
        scheduledExecutor.setKeepAliveTime(10, TimeUnit.MILLISECONDS);
    }

    public GracefulShutdownContinuationOrchestrator(
            final Logger log,
            final ScheduledExecutorService executor,
            final ContinuationOrchestrator delegate,
            final long shutdownDelayMillis) {
        if (log == null) {
            throw new IllegalArgumentException();
        }
        if (executor == null) {
            throw new IllegalArgumentException();
        }
        if (delegate == null) {
            throw new IllegalArgumentException();
        }
        // Zero is accepted, and the forced shutdown is then scheduled with no delay.
        if (shutdownDelayMillis < 0) {
            throw new IllegalArgumentException();
        }

        this.log = log;
        this.executor = executor;
        this.delegate = delegate;
        this.shutdownDelayMillis = shutdownDelayMillis;
    }

    @Override
    public void await() throws InterruptedException {
        delegate.await();
    }

    @Override
    public boolean await(long timeoutDuration, TimeUnit unit) throws InterruptedException {
        return delegate.await(timeoutDuration, unit);
    }

    private void scheduleShutdown(final Runnable callback) {
        log.info("Issuing shutdown notification job");

        // When notify fails, no shutdown is scheduled and the callback given to cancelObservably
        // is never run. scheduledShutdownFuture stays null, so a later expediteCancel() only logs
        // and returns.
        if (!ContinuationOrchestratorShutdownUtils.notify(delegate, Duration.ofMillis(shutdownDelayMillis))) {
            log.warn("Unable to shutdown gracefully: could not enqueue notification job." +
                    " Shutting down immediately.");
            // Call cancel() on the delegate since we're shutting it down immediately, so we
            // also stop accepting new continuations.
            delegate.cancel();
            return;
        }

        final String message = new StringBuilder("Waiting ")
                .append(shutdownDelayMillis)
                .append("ms before shutting down")
                .toString();

        System.out.println("INFO: " + message);
        log.info(message);

        // If expediteCancel() is called after the notification job has been enqueued, the
        // scheduledShutdownFuture may be null at this point. For that reason we don't attempt
        // to cancel it here defensively. We handle the concurrency issues in the
        // expediteCancel() function.
        scheduledShutdownLock.lock();
        try {
            // Assigned under the same lock and before the future is published, so
            // expediteCancel(), which runs this only after cancelling that future, always finds it
            // set. Exceptions from the callback are caught so that delegate.cancel() and
            // executor.shutdown() still run; an Error is not caught.
            shutdownRunnable = () -> {
                try {
                    callback.run();
                }
                catch(final Exception e) {
                    log.warn("Exception encountered while running shutdown callback. "
                            + "This will not prevent cancellation.", e);
                }
                // Calling shutdown() from a task of the same executor is allowed: the running task
                // completes and no new tasks are accepted.
                delegate.cancel();
                executor.shutdown();
            };

            final Runnable forcefulShutdown = () -> {
                log.info("Graceful shutdown timeout has been reached. Shutting down");
                // Reads the field when the task runs rather than capturing it. The field is
                // written only once, because scheduleShutdown runs at most once.
                shutdownRunnable.run();
            };

            // If the executor rejects the task, the exception leaves cancel(). shutdownRequested
            // is already true by then, so later calls to cancel() do nothing.
            scheduledShutdownFuture = executor.schedule(
                    forcefulShutdown, shutdownDelayMillis, TimeUnit.MILLISECONDS);
        } finally {
            scheduledShutdownLock.unlock();
        }
    }

    @Override
    public void cancel() {
        cancelObservably(()->{});
    }

    @Override
    public void cancelObservably(Runnable callback) {
        // Only ever cancel the orchestrator once
        if (!shutdownRequested.compareAndSet(false, true)) {
            // A later call returns at once, and its callback is never run.
            return;
        }

        // Ensure only a single shutdown is scheduled at a time
        synchronized (this) {
            scheduleShutdown(callback);
        }
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation
                .ofDelegatingOrchestrator(getClass(), delegate.describe());
    }

    @Override
    public void enqueue(
            final Job job,
            final Continuation<Void> continuation)
                throws InterruptedException, OrchestrationException {
        delegate.enqueue(job, continuation);
    }

    /**
     * Starts the shutdown if none has been requested yet, then tries to cancel the delayed
     * shutdown and run it immediately on the executor provided during construction.
     *
     * This is not a safe method for concurrency. For example, if this is called while a shutdown is
     * currently in process, this method may throw a {@link RejectedExecutionException} even though
     * the shutdown may have succeeded.
     *
     * @throws RejectedExecutionException If the expedited shutdown could not be handed to the executor.
     */
    public void expediteCancel() {
        // If this is the first call to the orchestrator, shutdown normally.
        if (!shutdownRequested.get()) {
            // If this call wins the flag, scheduleShutdown runs synchronously before the lock
            // below is taken. If another thread wins it, the future may still be unset when the
            // lock is taken.
            cancel();
        }

        scheduledShutdownLock.lock();
        try {
            // Simple null check doesn't guard against the case where the shutdown runs first
            // and then this task is executed.
            if (scheduledShutdownFuture == null || !scheduledShutdownFuture.cancel(false)) {
                // We weren't able to cancel the existing shutdown. There are two possible explanations:
                // 1. It has already entered its execution phase.
                // 2. It hasn't been scheduled yet.
                // For both cases, just return.
                log.info("Original shutdown unaffected");
                return;
            }

            // Try to execute the shutdown. If the executor rejects it, an exception is thrown.
            try {
                log.info("Original shutdown cancelled. Beginning expedited shutdown.");
                // A successful cancel(false) means the delayed task will not run, so
                // shutdownRunnable runs at most once across both paths.
                executor.execute(shutdownRunnable);
            }
            catch(final Exception e) {
                // The delayed task is already cancelled at this point, so after this exception
                // neither path has cancelled the delegate.
                throw new RejectedExecutionException("Unable to execute shutdown after", e);
            }
        } finally {
            scheduledShutdownLock.unlock();
        }
    }

    /**
     * Wire protocol of the shutdown notification job. It exposes the graceful shutdown timer
     * carried by the request of that job.
     */
    public static class GracefulShutdownWireProtocol implements WireProtocol {
        private final Job job;
        /**
         * volatile, so a dispose() on one thread is seen by readers on another thread.
         */
        private volatile boolean disposed = false;

        public GracefulShutdownWireProtocol(final Job job) {
            this.job = job;
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public WireProtocol getReadOnly() {
            if (disposed) {
                throw new IllegalStateException("This wire protocol instance has already been disposed.");
            }
            // The read-only copy is a separate instance over the same job, with its own disposed
            // flag. Disposing this instance does not dispose the copy, and the copy's
            // getReadOnly() skips the disposed check.
            return new GracefulShutdownWireProtocol(job) {
                @Override
                public WireProtocol getReadOnly() {
                    return this;
                }

                @Override
                public boolean isReadOnly() {
                    return true;
                }
            };
        }

        /**
         * Returns the graceful shutdown timer carried by the request.
         */
        public long getShutdownTimerMilliseconds() {
            if (disposed) {
                throw new IllegalStateException("This wire protocol instance has already been disposed.");
            }
            final Number obj = job.getRequest().getAttribute(GRACEFUL_SHUTDOWN_TIMER);
            // A job without the attribute is an error here; no default value is used.
            if (obj == null) {
                throw new IllegalStateException("Expected request to contain GRACEFUL_SHUTDOWN_TIMER attribute." +
                        " Please contact the service frameworks team.");
            }
            return obj.longValue();
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }
    }
}
