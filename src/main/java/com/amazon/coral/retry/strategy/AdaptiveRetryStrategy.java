/*
 * Gates each retry on a token quota kept per RetryContext, returning a delay of 0 when the quota
 * grants a retry and -1 when it does not, and records the bucket's state as metrics. Quotas live
 * in a static map shared by every instance, so the listener callbacks and delay decisions for one
 * context reach the same RetryQuotaWrapper. onAttemptBegin must run for a context before
 * nextDelayMillis or onSuccess, because both fetch the entry with get and would dereference null
 * otherwise.
 */
package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.MetricsRecorder;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;
import com.amazon.retry.retryquota.RetryQuotaWrapper;
import com.amazon.retry.retryquota.TokenBucketCapacity;

import java.util.concurrent.ConcurrentHashMap;

public class AdaptiveRetryStrategy implements RetryStrategy<RetryContext>, CallListener {

    /**
     * Static and keyed only by context, so an entry keeps the limits of whichever instance created
     * it first.
     */
    private static final ConcurrentHashMap<RetryContext, RetryQuotaWrapper> retryQuotas = new ConcurrentHashMap<>();
    private final long maxRetryCount;
    private final double initialQuota;
    private final long successRequestRefillRate;

    public AdaptiveRetryStrategy(
            final long maxRetryCount,
            final double initialQuota,
            final long successRequestRefillRate) {
        this.maxRetryCount = maxRetryCount;
        this.initialQuota = initialQuota;
        this.successRequestRefillRate = successRequestRefillRate;
    }

    @Override
    public long nextDelayMillis(final long elapsedTimeMillis, final int attemptsMade,
            final Exception exception,
            final RetryContext context) {

        if (context == null) {
            throw new NullPointerException("A RetryContext is required to use AdaptiveRetryStrategy. If using RetryingCallable, pass an instance of com.amazon.coral.retry.RetryContext to the constructor.");
        }

        MetricsRecorder metricsRecorder = context.getMetricsRecorder();
        // The grant decision and the reported capacity come back in one object, so the metrics
        // below describe the same state the decision used.
        TokenBucketCapacity tokenBucketCapacity = retryQuotas.get(context)
                .allowRetryAndGetCapacity();

        metricsRecorder.addMetric("AvailableTokens", tokenBucketCapacity.getAvailableTokens());
        metricsRecorder.addMetric("RefillAmount", tokenBucketCapacity.getRefillAmount());

        if (tokenBucketCapacity.tokenGranted()) {
            metricsRecorder.addMetric("TokenGranted", 1.0);
            return 0;
        }

        metricsRecorder.addMetric("TokenGranted", 0.0);
        return -1;
    }

    @Override
    public void onAttemptBegin(RetryContext context) {
        if (!retryQuotas.containsKey(context)) {
            // The containsKey check avoids building a wrapper on every attempt; putIfAbsent still
            // keeps the first wrapper when two threads pass the check together.
            retryQuotas.putIfAbsent(context, new RetryQuotaWrapper(maxRetryCount, initialQuota, successRequestRefillRate));
        }
    }

    @Override
    public void onSuccess(RetryContext context) {
        retryQuotas.get(context).recordSuccess();
    }

}
