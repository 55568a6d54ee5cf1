package com.amazon.coral.retry;

/**
 * Interface with logic for when to retry an operation.
 */
public interface RetryStrategy<CONTEXT>
{

    /**
     * This value becomes the return value of nextDelayMillis to indicate the client should not retry
     */
    long STOP = -1;

    /**
     * <p>
     * Returns the delay in milliseconds until the next retry. Returns {@code STOP} if we should not retry.
     * </p>
     *
     * @param retryCount The current retry counter. May be used to e.g. implement exponential backoff.
     * @param exception  The last exception that caused this retry.
     * @return A value greater than zero representing the delay in milliseconds until the next retry, or {@code STOP} if
     * we should not retry.
     */
    long nextDelayMillis(final long backoffDelay, final int retryCount, final Exception exception,
                         final CONTEXT context);
}
