package com.amazon.retry.retryquota;

/**
 * What a quota call saw: the tokens available (before any was taken) and the refill it applied.
 */
public class TokenBucketCapacity {
    private final long availableTokens;

    private final long refillAmount;

    public TokenBucketCapacity(long availableTokens, long refillAmount) {
        this.availableTokens = availableTokens;
        this.refillAmount = refillAmount;
    }

    public long getAvailableTokens() {
        return availableTokens;
    }

    public long getRefillAmount() {
        return refillAmount;
    }

    /**
     * True when a token was there to take.
     */
    public boolean tokenGranted() {
        return availableTokens > 0;
    }
}
