package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;

/**
 * A {@link RetryStrategy} that delegates delay decisions to another {@link RetryStrategy} and forwards call events
 * to a {@link CallListener}.
 *
 * @param <CONTEXT> The context for determining whether or not to retry and how long to wait before retrying.
 */
public class CallListeningRetryStrategyChain<CONTEXT> implements RetryStrategy<CONTEXT>, CallListener, Retrofitter.Retrofittable {
    private final RetryStrategy<CONTEXT> delegate;
    private final CallListener callListener;
    private final RetryStrategy<RetryContext> retrofitRetryStrategy;

    /**
     * Leaves the retrofit strategy null, so Retrofitter.retrofit finds no internal strategy and
     * wraps this chain in a standard one.
     */
    public CallListeningRetryStrategyChain(final CallListener callListener, final RetryStrategy<CONTEXT> delegate) {
        this.delegate = delegate;
        this.callListener = callListener;
        this.retrofitRetryStrategy = null;
    }

    public CallListeningRetryStrategyChain(final CallListener callListener, final RetryStrategy<CONTEXT> delegate, final RetryStrategy<RetryContext> retrofitRetryStrategy) {
        this.delegate = delegate;
        this.callListener = callListener;
        this.retrofitRetryStrategy = retrofitRetryStrategy;
    }

    @Override
    public RetryStrategy<RetryContext> getRetrofitRetryStrategy() {
        return this.retrofitRetryStrategy;
    }
    /**
     * Delay decisions go only to the delegate; attempt and success events go only to the listener,
     * never to the delegate.
     */
    @Override
    public long nextDelayMillis(final long elapsedTimeMillis, final int attemptsMade, final Exception exception, final CONTEXT context) {
        return this.delegate.nextDelayMillis(elapsedTimeMillis, attemptsMade, exception, context);
    }

    /**
     * Listener events always carry a RetryContext, whatever CONTEXT the delegate is typed with.
     */
    @Override
    public void onAttemptBegin(RetryContext callStart) {
        this.callListener.onAttemptBegin(callStart);
    }

    @Override
    public void onSuccess(RetryContext callEnd) {
        this.callListener.onSuccess(callEnd);
    }
}
