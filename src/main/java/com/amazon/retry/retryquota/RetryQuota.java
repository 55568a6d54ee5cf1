package com.amazon.retry.retryquota;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Class for tracking and enforcing retry quotas with a token bucket that is refilled by successful requests.
 */
public class RetryQuota {
    /**
     * Every read-modify-write of numberOfTokens in the public methods runs under this lock.
     */
    private final Object accessLock = new Object();

    private final long maxTokenCount;
    /**
     * Volatile, yet every update still happens while holding accessLock.
     */
    private volatile long numberOfTokens;

    private final long successRequestRefillRate;

    public RetryQuota(long maxTokenCount, double initalQuota, long successRequestRefillRate) {
        Preconditions.checkArgument(maxTokenCount >= 1, "maxRetryCount should not less than 1");
        Preconditions.checkArgument(initalQuota >= 0.00, "initialQuota should be between [0 1]");
        Preconditions.checkArgument(initalQuota <= 1.00, "initialQuota should be between [0 1]");
        Preconditions.checkArgument(successRequestRefillRate >= 1, "successRequesstRefillRate should not be less than 1");

        this.maxTokenCount = maxTokenCount;

        // The cast truncates: a maximum of 10 with a quota of 0.25 starts at 2 tokens, and a quota
        // of 0.05 starts at 0.
        this.numberOfTokens = (long)(maxTokenCount * initalQuota);

        this.successRequestRefillRate = successRequestRefillRate;
    }

    /**
     * Consumes the recorded successes in whole multiples of the refill rate and returns the number of tokens
     * they add, capped so the bucket does not exceed its maximum.
     */
    private long getActualRefillAmount(AtomicLong successCount) {
        // Must run while holding accessLock. Only the remainder is left in successCount: 23
        // successes at rate 5 refill 4 tokens and leave 3. The consumed successes are gone even
        // when the cap below drops part of the refill.
        long refillAmount = successCount.getAndUpdate(preSuccessCount -> successCountUpdater(preSuccessCount)) / successRequestRefillRate;

        // Explicitly avoid overflowing the number of tokens.
        if (numberOfTokens + refillAmount > maxTokenCount) {
            // With 8 tokens, a maximum of 10 and a refill of 4, only 2 are added.
            refillAmount = maxTokenCount - numberOfTokens;
        }
        return refillAmount;
    }

    private long successCountUpdater(long preSuccessCount) {
        return preSuccessCount % successRequestRefillRate;
    }


    /**
     * Try acquisition retry token.
     *  1. simulate refill token based on success times
     *  2. try acquire a token no matter there are somethings in the bucket or not
     * <p>
     *
     * @return the tokens available before the acquisition and the refill amount.
     */
    public TokenBucketCapacity allowRetry(AtomicLong successCount) {
        synchronized (accessLock) {
            long refillAmount = getActualRefillAmount(successCount);
            long curTokens = numberOfTokens + refillAmount;
            // try acquire the tokens
            numberOfTokens = curTokens > 0 ? curTokens - 1 : 0;
            // Reports the count before the token was taken, so 0 means the retry was refused.
            return new TokenBucketCapacity(curTokens, refillAmount);
        }
    }

    /**
     * Get token bucket capacity, which only take use of the refillAmount:
     * 1. simulate refill token based on success times
     * <p>
     * @return the status of the token bucket, the future available tokens.
     */
    public TokenBucketCapacity getCapacity(AtomicLong successCount) {
        synchronized (accessLock) {
            long refillAmount = getActualRefillAmount(successCount);
            // Applies the pending refill without consuming a token.
            numberOfTokens += refillAmount;
            return new TokenBucketCapacity(numberOfTokens, refillAmount);
        }
    }

    /**
     * Try acquisition retry token.
     *  1. simulate refill token based on success times
     *  2. try acquire a token no matter there are somethings in the bucket or not
     * <p>
     * @return True if the request should be retried, false otherwise.
     */
    public boolean tryAcquireRetryToken(AtomicLong successCount) {
        synchronized (accessLock) {
            long refillAmount = getActualRefillAmount(successCount);
            long curTokens = numberOfTokens + refillAmount;
            // try acquire the tokens
            numberOfTokens = curTokens > 0 ? curTokens - 1 : 0;
            // True only when at least one token was present after the refill.
            return curTokens > 0;
        }
    }
}
