/*
 * Caps concurrent requests with an asynchronous semaphore. before records queue and capacity
 * metrics, then asks for a permit. The job resumes through the continuation once the permit is
 * granted, or fails with ServiceUnavailableException when aquire throws. after releases the permit
 * only for jobs not marked rejected by a job attribute, and records a LoadShed count of 1 or 0.
 * Metric names carry the chain-name prefix.
 */
package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.util.AsyncSemaphore;
import com.amazon.coral.util.IAsyncSemaphore;
import com.amazon.coral.util.SemaphoreException;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A ContinuationHandler that limits the number of requests concurrently
 * being serviced by the operation.
 */
public class MaxRequestsHandler implements ContinuationHandler {
    private static final Unit NANOS = SI.NANO(SI.SECOND);
    private static final Logger LOG = LogManager.getLogger(MaxRequestsHandler.class);
    /**
     * Set only on rejection; after treats a missing attribute as not rejected.
     */
    private final Constant<Boolean> rejected = new Constant<>(Boolean.class,
            "Whether the request was rejected");
    private String chainName;
    private final IAsyncSemaphore semaphore;

    public MaxRequestsHandler(final int maxRequests) {
        // Passes queueSize 0 and an empty chain name.
        this(maxRequests, 0);
    }

    public MaxRequestsHandler(final int maxRequests, 
                              final int queueSize) {
        this(maxRequests, queueSize, "");
    }

    public MaxRequestsHandler(final int maxRequests, 
                              final int queueSize, 
                              final String chainName) {
        this(validateAndConstructSemaphore(maxRequests, queueSize), chainName);
    }

    public MaxRequestsHandler(final IAsyncSemaphore semaphore, final String chainName) {
        if (chainName == null) {
            throw new IllegalArgumentException("chainName cannot be null");
        }

        // A non-empty name gets a colon separator, so "Orders" yields metrics such as
        // "Orders:LoadShed", while an empty name yields plain "LoadShed".
        this.chainName = chainName + (chainName.length() == 0 ? "" : ":");
        this.semaphore = semaphore;
    }
    
    private static void addCount(final Metrics metrics, 
                                 final String name, 
                                 final double val, 
                                 final Unit<?> unit) {
        // Metric failures are swallowed so that recording a count cannot fail the request path.
        try {
            metrics.addCount(name, val, unit);
        } catch (Exception e) {
        }
    }

    private static AsyncSemaphore validateAndConstructSemaphore(final int maxRequests, final int queueSize) {
        if (maxRequests < 0) {
            throw new IllegalArgumentException("maxRequests cannot be negative");
        }

        if (queueSize < 0) {
            throw new IllegalArgumentException("queueSize cannot be negative");
        }

        return new AsyncSemaphore(maxRequests, queueSize);
    }

    @Override
    public void after(final Job job, final JobContinuation continuation) {
        final boolean wasRejected = Boolean.TRUE.equals(job.getAttribute(rejected));

        // A rejected job holds no permit, so only accepted jobs release one here.
        if (!wasRejected) {
            semaphore.release();
        }

        addCount(job.getMetrics(), this.chainName + "LoadShed", wasRejected ? 1 : 0,
                Unit.ONE);
        // after always completes normally, even for a rejected job.
        continuation.complete(null);
    }

    @Override
    public void before(final Job job, final JobContinuation continuation) {
        final Metrics metrics = job.getMetrics();
        addCount(metrics, this.chainName + "MaxRequestsQueueSize",
                this.semaphore.getQueueSize(), Unit.ONE);
        final int permits = this.semaphore.getPermitsOutstanding();
        final int permitsMax = this.semaphore.getMaxPermits();
        // Percentage of permits in use, truncated: 3 of 8 outstanding gives 37, and a maximum of 0
        // reports 100.
        final int percentNum = (permitsMax > 0) ? (int) (permits / (double) permitsMax * 100)
                : 100;
        addCount(metrics, this.chainName + "CapacityUsed", percentNum, Unit.ONE);
        addCount(metrics, this.chainName + "InFlight", permits, Unit.ONE);
        try {
            // start is taken before aquire, so the queue-time metric covers any wait until the
            // completion callback runs.
            final long start = System.nanoTime();
            this.semaphore.aquire(new Continuation<Void>() {
                @Override
                public void complete(final Void ignore) {
                    // Timing errors are swallowed so the job still continues.
                    try {
                        metrics.addTime(MaxRequestsHandler.this.chainName + "MaxRequestsQueueTime", 
                                System.nanoTime() - start, NANOS);
                    } catch (Exception e) {
                    }
                    continuation.complete(null);
                }

                @Override
                public void fail(final Throwable error) {
                    // Only the synchronous SemaphoreException path below marks the job rejected.
                    continuation.fail(error);
                }
            });
        } catch (final SemaphoreException e) {
            final Logger log = LOG;
            if (log.isDebugEnabled()) {
                log.debug("Rejecting request");
            }

            // Marks the job so after skips the release but counts it as load shed.
            job.setAttribute(this.rejected, Boolean.TRUE);
            continuation.fail(new ServiceUnavailableException());
        }
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
    }
}
