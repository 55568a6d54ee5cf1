/*
 * Serves as the quota check inside the retry chain that StandardRetryStrategyBuilder assembles,
 * and also as a call listener. Each RetryContext gets a pair of token buckets, one for faults and
 * one for throttling, held in a static map that every instance shares. onAttemptBegin creates the
 * pair for a context, nextDelayMillis draws from or inspects one bucket to grant or deny a retry,
 * and onSuccess records a success in both. Which bucket is used depends on strict mode, the
 * context's availability inspector, and either the system property or the instance flag. Each
 * decision is also reported to the context's stat counter when one is present.
 */
package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;
import com.amazon.retry.retryquota.RetryQuotaWrapper;
import com.amazon.retry.retryquota.RetryQuotaWrapperContainer;
import com.amazon.retry.retryquota.TokenBucketCapacity;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

final class StandardRetryStrategyCore implements RetryStrategy<RetryContext>, CallListener {

    private static final double FAULT_INITIAL_TOKEN_RATIO = 1.0;
    /*
     * Value of the 'com.amazon.coral.retry.strategy.unsafeThrottle' system property, or null when it is not set.
     */
    private static final Boolean UNSAFE_THROTTLE = readSystemProperty();
    private final boolean strictMode;

    /**
     * The map is static, so cores built by any builder share the same entry for a given context.
     * Keys are matched by RetryContext's equals and hashCode.
     */
    private static final ConcurrentHashMap<RetryContext, RetryQuotaWrapperContainer> faultQuota = new ConcurrentHashMap<>();
    /**
     * Routes throttling exceptions to the throttle bucket, but only when the unsafeThrottle system
     * property is unset.
     */
    private boolean enableThottleBucket = false;
    private boolean retryingCallableRetrofit = false;

    private final long faultQuotaRefillRate;
    private final int maxTokenCount;

    public StandardRetryStrategyCore(final long faultQuotaRefillRate, final int maxTokenCount, final boolean strictMode) {
        this.faultQuotaRefillRate = faultQuotaRefillRate;
        this.maxTokenCount = maxTokenCount;
        this.strictMode = strictMode;
    }

    /**
     * Read the system property indicating the retry quota bucket to be used.
     *
     * @return null if the system property is not defined.
     */
    private static Boolean readSystemProperty() {
        String unsafeThrottleProperty = System.getProperty("com.amazon.coral.retry.strategy.unsafeThrottle");
        if (unsafeThrottleProperty != null) {
            // Any value other than "true" (ignoring case) parses to false, and false turns the
            // throttle bucket on.
            return Boolean.parseBoolean(unsafeThrottleProperty);
        }
        return null;
    }

    /**
     * Check the retry quota to determine if the retry should be allowed or not.
     */
    @Override
    public long nextDelayMillis(final long attemptBeginNanos, final int retryCount, final Exception exception, final RetryContext context) {
        // A context is required because the quota buckets are keyed by it. The lookups below also
        // need an entry that onAttemptBegin has already created for this context.
        if (context == null) {
            throw new NullPointerException("A RetryContext is required to use StandardRetryStrategy. If using RetryingCallable, pass an instance of com.amazon.coral.retry.RetryContext to the constructor.");
        }

        final Predicate<Throwable> availabilityInspector = context.getAvailabilityInspector();
        final boolean unsafeThrottleBucketUsed;
        final TokenBucketCapacity capacity;

        // Faults (or any exception in strict mode, or without an availability inspector) consume the fault quota.
        // Throttling exceptions consume the throttle quota when that bucket is in use, otherwise they only
        // inspect the fault quota without consuming it.
        if (strictMode || availabilityInspector == null || !availabilityInspector.test(exception)) {
            unsafeThrottleBucketUsed = false;
            capacity = faultQuota.get(context).getFaultRetryQuotaWrapper().allowRetryAndGetCapacity();
        } else if (useUnsafeThrottleBucket()) {
            unsafeThrottleBucketUsed = true;
            capacity = faultQuota.get(context).getThrottleFaultRetryQuotaWrapper().allowRetryAndGetCapacity();
        } else {
            unsafeThrottleBucketUsed = false;
            // For example, with the property unset, the instance flag false and strict mode off, a
            // throttling exception lands here and only reads the fault bucket.
            capacity = faultQuota.get(context).getFaultRetryQuotaWrapper().getCapacity();
        }
        // This single grant decision drives both the stat names and the returned value.
        final boolean headroomGranted = capacity.tokenGranted();

        final Consumer<String> statCounter = context.getStatCounter();
        if (statCounter != null) {
            if (unsafeThrottleBucketUsed) {
                if (headroomGranted) {
                    statCounter.accept("StandardRetryThrottleTokenGranted");
                } else {
                    statCounter.accept("StandardRetryThrottleTokenDenied");
                }
            } else {
                if (headroomGranted) {
                    statCounter.accept("StandardRetryFaultTokenGranted");
                } else {
                    statCounter.accept("StandardRetryFaultTokenDenied");
                }
            }
            // With the property "true" the stat reports disabled and the instance flag is ignored.
            // With the property "false", or with it unset and the flag true, it reports enabled.
            // The && binds tighter than the ||.
            if (UNSAFE_THROTTLE != null && UNSAFE_THROTTLE.equals(Boolean.TRUE)) {
                statCounter.accept("StandardRetryThrottleBucketDisabled");
            } else if (UNSAFE_THROTTLE != null && UNSAFE_THROTTLE.equals(Boolean.FALSE) || enableThottleBucket) {
                statCounter.accept("StandardRetryThrottleBucketEnabled");
            }
            if (retryingCallableRetrofit) {
                statCounter.accept("RetryingCallableRetrofit");
            }
        }

        // A result of 0 adds no delay and -1 vetoes the retry, the same convention the builder's
        // permission hook uses.
        if (headroomGranted) {
            return 0;
        } else {
            return -1;
        }
    }

    private boolean useUnsafeThrottleBucket() {
        // The system property takes precedence over the instance setting
        if (UNSAFE_THROTTLE != null) {
            // The value is inverted, so a property of "true" means the throttle bucket is not
            // used.
            return !UNSAFE_THROTTLE;
        }
        return enableThottleBucket;
    }

    /*
     * Records a success in both retry quotas of the context.
     */
    @Override
    public void onSuccess(final RetryContext context) {
        // Map.get returns null if onAttemptBegin never ran for this context, so the next line
        // would throw NullPointerException.
        RetryQuotaWrapperContainer capacity = faultQuota.get(context);
        capacity.getFaultRetryQuotaWrapper().recordSuccess();
        // The value 100 matches the factor by which the throttle bucket is sized larger than the
        // fault bucket.
        capacity.getThrottleFaultRetryQuotaWrapper().recordSuccess(100L);
    }

    /*
     * Create the per-request quota instances.
     */
    @Override
    public void onAttemptBegin(final RetryContext context) {
        // The containsKey check skips building a new container once one exists. putIfAbsent keeps
        // the first container if two threads race, so concurrent attempts share one pair of
        // buckets.
        if (!faultQuota.containsKey(context)) {
            // Both buckets use the same initial token ratio and refill rate, but the throttle
            // bucket holds 100 times the tokens: 10 and 1,000 with the builder's default. The long
            // multiplication keeps large counts from overflowing int.
            faultQuota.putIfAbsent(context,
                    new RetryQuotaWrapperContainer(
                            new RetryQuotaWrapper(maxTokenCount, FAULT_INITIAL_TOKEN_RATIO, faultQuotaRefillRate),
                            new RetryQuotaWrapper(maxTokenCount * 100L, FAULT_INITIAL_TOKEN_RATIO, faultQuotaRefillRate)
                    )
            );
        }
    }

    public void setEnableThrottleBucket(boolean enable) {
        enableThottleBucket = enable;
    }

    /**
     * This only adds the RetryingCallableRetrofit stat and does not change the grant decision.
     */
    public void setRetryingCallableRetrofit(boolean flag) {
        retryingCallableRetrofit = flag;
    }
}
