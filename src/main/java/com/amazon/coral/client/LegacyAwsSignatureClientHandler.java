/*
 * Tracks legacy signature methods and aged identities seen while handling jobs, and reports them
 * through a periodic metrics source. Subclasses call the two emit methods while they process jobs.
 * Those methods set atomic flags on one static StaleIdentityStats instance, which the static
 * initializer registers with PeriodicMetrics. Each periodic emit reads and clears the flags and
 * turns each one into a count for that interval.
 */
package com.amazon.coral.client;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.monitoring.PeriodicMetrics;
import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.Identity;
import com.amazon.coral.service.Job;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handler base that emits metrics for legacy signature methods and for old credentials.
 */
abstract class LegacyAwsSignatureClientHandler
    extends AbstractHandler
{
    /**
     * Static, so every handler instance writes to the same flags and one periodic report covers
     * all of them.
     */
    private static final StaleIdentityStats stats = new StaleIdentityStats();

    static {
        // Register concurrent metrics
        PeriodicMetrics.register(stats);
    }

    public LegacyAwsSignatureClientHandler() {
    }

    @Override
    public abstract void before(Job job); // must be implemented in a subclass

    /**
     * Only the strings "0" and "1" are accepted. toString makes any CharSequence compare by
     * content, a null argument throws from toString, and any other value, such as "2", throws
     * IllegalArgumentException.
     */
    public void emitHorribleSignatureMethodMetric(final CharSequence signatureMethod) {
        switch (signatureMethod.toString()) {
            case "0":
                stats.v0Signature.set(true);
                break;

            case "1":
                stats.v1Signature.set(true);
                break;

            default:
                throw new IllegalArgumentException("Only v0 and v1 are horrible, so far.");
        }
    }

    public void emitIdentityMetrics(final Identity identity) {
        // This is the identity's age at call time. An identity created three hours ago gives 3h,
        // which is above the 2h threshold, so the flag is set. An age of exactly two hours does
        // not count, because compareTo must be greater than zero.
        final Duration between = Duration.between(identity.getCreatedAt(), Instant.now());

        if (between.compareTo(StaleIdentityStats.REPORTING_THRESHOLD) > 0) {
            stats.staleIdentityObject.set(true);
        }
    }

    public static final class StaleIdentityStats
        implements PeriodicMetrics
    {
        private static final Duration REPORTING_THRESHOLD = Duration.ofHours(2);

        /*
         * Once a metric has been emitted, keep reporting it on every later emit, even when its count is zero. Metrics that were never
         * seen are not reported.
         */
        private static boolean EMITTED_STALE_IDENTITY_METRIC = false;
        private static boolean EMITTED_V0_CLIENT_SIGNATURE_METRIC = false;
        private static boolean EMITTED_V1_CLIENT_SIGNATURE_METRIC = false;

        final AtomicBoolean staleIdentityObject = new AtomicBoolean();
        final AtomicBoolean v0Signature = new AtomicBoolean();
        final AtomicBoolean v1Signature = new AtomicBoolean();

        private StaleIdentityStats() {
        }

        @Override
        public void emit(final Metrics metrics) {
            // getAndSet reads and clears the flag in one atomic step. A flag set by a handler
            // after this read is kept for the next interval rather than lost.
            final boolean staleIdentityObject = this.staleIdentityObject.getAndSet(false);
            // The count passed is this interval's flag. A metric seen in one interval and not in
            // the next is added with true, then false. A metric never seen never reaches addCount.
            if (staleIdentityObject || EMITTED_STALE_IDENTITY_METRIC) {
                EMITTED_STALE_IDENTITY_METRIC = true;
                metrics.addCount("AWSCredentials:StaleIdentityObject", staleIdentityObject);
            }

            // This uses the same read, clear and report steps as the stale identity metric,
            // applied to the v0 signature flag.
            final boolean emittedV0Credentials = this.v0Signature.getAndSet(false);
            if (emittedV0Credentials || EMITTED_V0_CLIENT_SIGNATURE_METRIC) {
                EMITTED_V0_CLIENT_SIGNATURE_METRIC = true;
                metrics.addCount("CoralAwsQuery:V0ClientSignature", emittedV0Credentials);
            }

            // This uses the same read, clear and report steps, applied to the v1 signature flag.
            final boolean emittedV1Credentials = this.v1Signature.getAndSet(false);
            if (emittedV1Credentials || EMITTED_V1_CLIENT_SIGNATURE_METRIC) {
                EMITTED_V1_CLIENT_SIGNATURE_METRIC = true;
                metrics.addCount("CoralAwsQuery:V1ClientSignature", emittedV1Credentials);
            }
        }
    }
}
