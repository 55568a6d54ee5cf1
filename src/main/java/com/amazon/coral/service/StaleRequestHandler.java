package com.amazon.coral.service;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This {@link Handler} tracks if a request is older than its expected
 * lifetime.
 * <p>
 * It reacts by indicating to the client that the request was aborted.
 */
public class StaleRequestHandler implements Handler {
    private static final Logger LOG = LogManager.getLogger(StaleRequestHandler.class);

    private final long staleNanos;

    /**
     * A {@link StaleRequestHandler} aborts requests with the creation time of
     * {@code nowNanos - (staleSeconds * 1000000000)} or earlier.
     * @param staleSeconds the max age of a request in seconds
     */
    public StaleRequestHandler(final double staleSeconds) {
        if (staleSeconds < 0) {
            throw new IllegalArgumentException("staleSeconds must be non-negative");
        }
        // The cast truncates toward zero, so 1.5 s gives 1,500,000,000 ns. A value of 0 makes
        // every request with non-negative age stale.
        staleNanos = (long) (staleSeconds * 1e9);
    }

    @Override
    public void after(final Job job) {
        // do nothing
    }

    @Override
    public void before(final Job job) {
        final double count = 1.0;
        boolean expired = false;
        try {
            // The difference is meaningful only if getCreation() comes from System.nanoTime().
            final long age = System.nanoTime() - job.getCreation();
            if (age >= staleNanos) {
                expired = true;
            }
            if (expired && LOG.isDebugEnabled()) {
                LOG.debug("Request is expired.  Request age is: " + ((double) age / 1.0e9) + " seconds");
            }
            if (expired) {
                throw new ServiceUnavailableException("Request Expired");
            }
        } finally {
            // LoadShed is recorded on every call, before any exception leaves. It is 1 when the
            // request was shed and 0 otherwise, so the metric appears even when nothing expires.
            job.getMetrics().addCount("LoadShed", expired ? count : 0, Unit.ONE);
        }
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
    }

}
