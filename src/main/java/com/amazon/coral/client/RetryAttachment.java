package com.amazon.coral.client;

import com.amazon.coral.model.Model;
import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.strategy.Retrofitter;
import com.amazon.coral.service.CallAttachment;
import com.amazon.coral.service.ServiceHelper;

/**
 * CallAttachment used to extract and cache the effective RetryStrategy.
 */
class RetryAttachment
    implements CallAttachment
{
    /**
     * SHOULD_RETROFIT_CUSTOM controls retrofitting of all retry strategies, custom ones included.
     */
    private static final boolean SHOULD_RETROFIT_CUSTOM = true;
    /**
     * SHOULD_RETROFIT_STANDARD controls retrofitting of standard retry strategies.
     */
    private static final boolean SHOULD_RETROFIT_STANDARD = true;

    private static final Model.Id UNKNOWN_SERVICE = new Model.Id("UnknownService", "com.amazon.coral.service#");
    /**
     * getDefaultService catches every Throwable, so loading this class never fails here.
     */
    private static final Model.Id DEFAULT_SERVICE = getDefaultService();
    /**
     * Null when the default service is unknown or its lookup failed.
     */
    private static final String SERVICE_NAME =
        DEFAULT_SERVICE != null && !DEFAULT_SERVICE.equals(UNKNOWN_SERVICE) ? DEFAULT_SERVICE.getName()
                                                                            : null;

    /**
     * Computed once at class load, so every instance applies the same setting.
     */
    private static final boolean SHOULD_ENABLE_THROTTLE_BUCKET =
        Retrofitter.checkThreshold(1.0, SERVICE_NAME, "ThrottleBucket")
        && !Retrofitter.isServiceAllowListed(SERVICE_NAME);

    private final RetryStrategy<?> retryStrategy;

    public RetryAttachment(final RetryStrategy<?> retryStrategy) {
        RetryStrategy<?> newRetryStrategy = null;
        // With SHOULD_RETROFIT_CUSTOM set to true, shouldRetrofit returns true for every strategy.
        if (shouldRetrofit(retryStrategy)) {
            newRetryStrategy = Retrofitter.retrofit(retryStrategy);
        }

        // The retrofitted strategy is kept only when it is standardized; otherwise the caller's
        // strategy is stored unchanged and its throttle bucket is left alone.
        boolean standardized = Retrofitter.isStandardized(newRetryStrategy);
        if (standardized) {
            Retrofitter.setEnableThrottleBucket(newRetryStrategy, SHOULD_ENABLE_THROTTLE_BUCKET);
        }

        this.retryStrategy = standardized ? newRetryStrategy : retryStrategy;
    }

    private static Model.Id getDefaultService() {
        try {
            return ServiceHelper.getDefaultService().getId();
        } catch (final Throwable t) {
            // If we fail to get the default service, return unknown.
            return UNKNOWN_SERVICE;
        }
    }

    /**
     * Check to decide if the retry strategy should be retrofitted. The logic: if SHOULD_RETROFIT_CUSTOM, we retrofit all. otherwise, we only do for custom retry strategy.
     *
     * @param retryStrategy
     *        the retry strategy to make retrofit decision.
     * @return true if the passed retry strategy requires being retrofitted. false otherwise.
     */
    public static boolean shouldRetrofit(final RetryStrategy<?> retryStrategy) {
        // Because SHOULD_RETROFIT_CUSTOM is true, this returns true whatever isCustom reports.
        return Retrofitter.isCustom(retryStrategy) || SHOULD_RETROFIT_CUSTOM;
    }

    public RetryStrategy<?> getRetryStrategy() {
        return retryStrategy;
    }
}
