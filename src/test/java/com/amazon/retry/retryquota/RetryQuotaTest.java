/*
 * Checks the token-bucket retry quota. With 10 tokens at most and 2 to start, two retries are
 * granted and the third is refused. Successes then refill the bucket one token per five, keeping
 * the remainder, until the bucket is capped at its maximum. Fault and throttle quotas hold
 * separate buckets, and a starting fraction above 1 is rejected.
 */
package com.amazon.retry.retryquota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RetryQuotaTest {

    @Test
    public void successesRefillTheBucketUpToItsMaximum() {
        // 10 tokens at most, starting a quarter full (2 tokens), one token back per 5 successes.
        RetryQuotaWrapper quota = new RetryQuotaWrapper(10, 0.25, 5);

        TokenBucketCapacity first = quota.allowRetryAndGetCapacity();
        assertTrue(first.tokenGranted());
        assertEquals(2, first.getAvailableTokens());
        // The second retry uses the last of the two tokens, so the next request finds 0 and is
        // refused.
        assertTrue(quota.allowRetry());
        TokenBucketCapacity refused = quota.allowRetryAndGetCapacity();
        assertFalse(refused.tokenGranted());
        assertEquals(0, refused.getAvailableTokens());

        // 23 successes at five per token give 4 tokens (20 successes) and leave 3 counted, so the
        // bucket goes from 0 to 4.
        quota.recordSuccess(23);
        TokenBucketCapacity refilled = quota.getCapacity();
        assertEquals(4, refilled.getRefillAmount());
        assertEquals(4, refilled.getAvailableTokens());
        assertEquals(3, quota.getSuccessCount());

        // The 3 left over plus 100 make 103, enough for 20 tokens, but only 6 fit between 4 and
        // the maximum of 10.
        quota.recordSuccess(100);
        TokenBucketCapacity capped = quota.getCapacity();
        assertEquals(6, capped.getRefillAmount());
        assertEquals(10, capped.getAvailableTokens());
    }

    @Test
    public void faultAndThrottleQuotasAreSeparate() {
        // Each wrapper holds one token and starts full, so using the fault quota's token leaves
        // the throttle quota's token untouched.
        RetryQuotaWrapperContainer quotas = new RetryQuotaWrapperContainer(
                new RetryQuotaWrapper(1, 1.0, 1), new RetryQuotaWrapper(1, 1.0, 1));
        assertTrue(quotas.getFaultRetryQuotaWrapper().allowRetry());
        assertFalse(quotas.getFaultRetryQuotaWrapper().allowRetry());
        assertTrue(quotas.getThrottleFaultRetryQuotaWrapper().allowRetry());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anInitialQuotaAboveOneIsRefused() {
        // 1.5 would start the bucket above its maximum.
        new RetryQuota(10, 1.5, 1);
    }
}
