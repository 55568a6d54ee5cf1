package com.amazon.coral.service;

import java.util.concurrent.CompletableFuture;

import javax.measure.quantity.Duration;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

/**
 * A handler that wraps pre and post handle durations in execution duration metrics.
 */
public class TimingHandler implements Handler, ContinuationHandler {

    /**
     * Metric unit for every recorded duration: values from System.nanoTime differences, in
     * nanoseconds.
     */
    public static final Unit<Duration> NS = SI.NANO(SI.SECOND);

    private final Handler delegate;
    private final ContinuationHandler continuationDelegate;
    private final String metricName;

    /**
     * A delegate that also implements ContinuationHandler is stored only as continuationDelegate,
     * so every call goes through its continuation methods and the plain Handler methods are never
     * called on it.
     */
    public TimingHandler(Handler delegate, String metricName) {
        if (delegate instanceof ContinuationHandler) {
            this.delegate = null;
            this.continuationDelegate = (ContinuationHandler) delegate;
        } else {
            this.delegate = delegate;
            this.continuationDelegate = null;
        }
        this.metricName = metricName;
    }

    @Override
    public void after(Job job) throws Throwable {
        final long start = System.nanoTime();
        try {
            if (delegate != null) {
                delegate.after(job);
            } else {
                // The synchronous entry point has to block: join waits until fut is done. A failed
                // future surfaces from join as a CompletionException.
                CompletableFuture<Void> fut = new CompletableFuture<>();
                continuationDelegate.after(job, FutureJobContinuation.asFutureJobContinuation(fut));
                fut.join();
            }
        } finally {
            // Runs on success and on failure, so the duration is recorded even when the delegate
            // throws. For metricName "Auth" the metric is "Auth.After".
            try {
                // Only Exception is swallowed, so a metrics problem never replaces the delegate's
                // outcome, while Errors still propagate.
                job.getMetrics().addTime(metricName + ".After", System.nanoTime() - start,
                        SI.NANO(SI.SECOND));
            } catch (Exception ignored) {
                // Suppress exceptions, rethrow other failures
            }
        }
    }

    @Override
    public void before(Job job) throws Throwable {
        final long start = System.nanoTime();
        try {
            if (delegate != null) {
                delegate.before(job);
            } else {
                CompletableFuture<Void> fut = new CompletableFuture<>();
                continuationDelegate.before(job, FutureJobContinuation.asFutureJobContinuation(fut));
                fut.join();
            }
        } finally {
            try {
                job.getMetrics()
                        .addTime(metricName + ".Before", System.nanoTime() - start, NS);
            } catch (Exception ignored) {
                // Suppress exceptions, rethrow other failures
            }
        }
    }


    /**
     * Skips the instanceof check of the public constructor; the argument is always treated as a
     * continuation handler.
     */
    private TimingHandler(String metricName, ContinuationHandler continuationHandler) {
        this.delegate = null;
        this.continuationDelegate = continuationHandler;
        this.metricName = metricName;
    }

    @Override
    public void after(Job job, JobContinuation continuation) throws Throwable {
        final long start = System.nanoTime();
        // For a continuation delegate the time covers only the call until it returns, not any work
        // finished later through the continuation.
        try {
            if (delegate != null) {
                // A plain Handler that throws leaves the continuation uncompleted, and the
                // exception propagates to the caller.
                delegate.after(job);
                continuation.complete(null);
            } else {
                continuationDelegate.after(job, continuation);
            }
        } finally {
            try {
                job.getMetrics().addTime(metricName + ".After", System.nanoTime() - start,
                        SI.NANO(SI.SECOND));
            } catch (Exception ignored) {
                // Suppress exceptions, rethrow other failures
            }
        }
    }

    @Override
    public void before(Job job, JobContinuation continuation) throws Throwable {
        final long start = System.nanoTime();
        try {
            if (delegate != null) {
                delegate.before(job);
                continuation.complete(null);
            } else {
                continuationDelegate.before(job, continuation);
            }
        } finally {
            try {
                job.getMetrics()
                        .addTime(metricName + ".Before", System.nanoTime() - start,
                                SI.NANO(SI.SECOND));
            } catch (Exception ignored) {
                // Suppress exceptions, rethrow other failures
            }
        }
    }

    /**
     * Factory method to produce ContinuationHandlers without care for whether the underlying
     * delegate is actually a capable of being a ContinuationHandler
     * @param handler The handler to wrap
     * @param metricName The prefix of the recorded metric names
     * @return The TimingHandler to use.
     */
    public static TimingHandler wrap(Handler handler, String metricName) {
        // The constructor picks the plain or continuation path from the runtime type of the
        // handler.
        return new TimingHandler(handler, metricName);
    }

    /**
     * Factory method to ensure statically that a ContinuationHandler is returned
     * @param continuationHandler The handler to wrap
     * @param metricName The prefix of the recorded metric names
     * @return The TimingHandler as a ContinuationHandler to use
     */
    public static TimingHandler wrapContinuationHandler(ContinuationHandler continuationHandler,
                                                        String metricName) {
        return new TimingHandler(metricName, continuationHandler);
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        SimpleConfigurationRepresentation r;
        if (delegate != null) {
            r = delegate.describe();
        } else {
            r = continuationDelegate.describe();
        }

        return SimpleConfigurationRepresentation
                .ofSingleDelegatingHandler(TimingHandler.class, r);
    }
}
