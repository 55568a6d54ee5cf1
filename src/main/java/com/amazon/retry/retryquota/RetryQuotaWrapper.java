/*
 * Pairs one RetryQuota with its own success counter. recordSuccess adds to that counter, and each
 * retry or capacity call passes the counter in, so the quota turns whole multiples of the refill
 * rate into tokens.
 */
package com.amazon.retry.retryquota;

import java.util.concurrent.atomic.AtomicLong;

public class RetryQuotaWrapper {
    private RetryQuota retryQuota;

    /**
     * Refills leave only the remainder. For example, with rate 5, a count of 12 yields 2 tokens
     * and leaves 2.
     */
    private AtomicLong successCount;

    public void recordSuccess() {
        successCount.incrementAndGet();
    }

    public void recordSuccess(long num) {
        successCount.addAndGet(num);
    }

    public RetryQuotaWrapper(long maxTokenCount, double initalQuota, long successRequestRefillRate) {
        this.retryQuota = new RetryQuota(maxTokenCount, initalQuota, successRequestRefillRate);
        this.successCount = new AtomicLong();
    }

    public boolean allowRetry() {
        return retryQuota.tryAcquireRetryToken(successCount);
    }

    public TokenBucketCapacity allowRetryAndGetCapacity() {
        return retryQuota.allowRetry(successCount);
    }

    public TokenBucketCapacity getCapacity() {
        return retryQuota.getCapacity(successCount);
    }

    public long getSuccessCount() {
        return successCount.get();
    }
}
