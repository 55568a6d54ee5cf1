package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * A delegation strategy for {@link RetryStrategy} that combines an optional wrapped
 * primary strategy with a delegate and reports retry and stop events.
 * <p>
 * Either strategy can block retrying by returning -1.
 * Otherwise, the wrapper will return the largest value.
 * </p>
 * @param <CONTEXT>
 *          Context in the retry evaluation.
 */
final class StandardRetryStrategy<CONTEXT>
        implements RetryStrategy<CONTEXT>, CallListener {

    private final RetryStrategy<CONTEXT> delegate;
    private final CallListener callListener;
    private final CallListener wrappedListener;
    private final RetryStrategy<?> wrappedPrimary;
    private final BiConsumer<Exception, Integer> retryEventConsumer;
    private final BiConsumer<Exception, Integer> stopEventConsumer;

    public StandardRetryStrategy(CallListener callListener,
                                 RetryStrategy<CONTEXT> delegate,
                                 RetryStrategy<?> wrappedPrimary,
                                 BiConsumer<Exception, Integer> retryEventConsumer,
                                 BiConsumer<Exception, Integer> stopEventConsumer) {
        this.delegate = delegate;
        this.callListener = callListener;

        // This is set only when the primary is also a CallListener. It then decides both listener
        // forwarding and whether the primary receives the context.
        this.wrappedListener = (wrappedPrimary instanceof CallListener)
                ? (CallListener) wrappedPrimary : null;
        this.wrappedPrimary = wrappedPrimary;
        this.retryEventConsumer = retryEventConsumer;
        this.stopEventConsumer = stopEventConsumer;
    }

    // -> Deprecation support

    private void applyToStandardRetryStrategyCore(Consumer<StandardRetryStrategyCore> action) {
        // This cast requires the delegate to be a RetryStrategyChain. Any other delegate throws
        // ClassCastException here.
        List<RetryStrategy<CONTEXT>> strategies = ((RetryStrategyChain<CONTEXT>)delegate).getRetryStrategyChain();
        for (RetryStrategy<CONTEXT> strategy : strategies) {
            if (strategy instanceof StandardRetryStrategyCore) {
                action.accept((StandardRetryStrategyCore) strategy);
                // Only the first StandardRetryStrategyCore in the chain is changed. If there is
                // none, the call does nothing.
                break;
            }
        }
    }

    @Deprecated
    public void setEnableThrottleBucket(boolean enable) {
        applyToStandardRetryStrategyCore(core -> core.setEnableThrottleBucket(enable));
    }

    @Deprecated
    public void setRetryingCallableRetrofit(boolean enable) {
        applyToStandardRetryStrategyCore(core -> core.setRetryingCallableRetrofit(enable));
    }
    // -> End: Deprecation support

    private long resolveNextDelay(long timeSpent, int retries, Exception exception, CONTEXT callable) {
        RetryStrategy<?> primary = this.wrappedPrimary;
        if (primary == null) {
            return delegate.nextDelayMillis(timeSpent, retries, exception, callable);
        }

        // find out how long the primary would like the retry to be delayed
        // and if we're allowed to retry at all
        long primaryDelayMillis;
        if (wrappedListener != null) {
            // The raw cast is needed because RetryStrategy<?> cannot accept a CONTEXT argument.
            primaryDelayMillis = ((RetryStrategy) primary).nextDelayMillis(timeSpent, retries, exception, callable);
        } else {
            // if it's not a CallListener, it gets no context
            primaryDelayMillis = primary.nextDelayMillis(timeSpent, retries, exception, null);
        }
        // When the primary stops, the delegate is not consulted at all.
        if (primaryDelayMillis == -1L) {
            return -1L;
        }

        // ask the delegate for its delay
        long throttleDelayMillis = delegate.nextDelayMillis(timeSpent, retries, exception, callable);
        if (throttleDelayMillis == -1L) {
            return -1L;
        }

        // determine the maximum of the two delays as the real delay
        return Math.max(primaryDelayMillis, throttleDelayMillis);
    }

    @Override
    public long nextDelayMillis(long timeSpentMillis,
                                int retriesAttempted,
                                Exception lastException,
                                CONTEXT callable) {
        long delayMillis = resolveNextDelay(timeSpentMillis, retriesAttempted, lastException, callable);
        // Consumers run only after the delay is final. Anything they throw is swallowed, so they
        // cannot change the returned delay or fail the call.
        try {
            if (delayMillis == -1L) {
                if (stopEventConsumer != null) {
                    stopEventConsumer.accept(lastException, retriesAttempted);
                }
            } else {
                if (retryEventConsumer != null) {
                    retryEventConsumer.accept(lastException, retriesAttempted);
                }
            }
        } catch (Throwable t) {
            // ignore any exception thrown by the event consumers
        }

        return delayMillis;
    }

    @Override
    public void onAttemptBegin(RetryContext context) {
        // callListener must be non-null. It is always notified before the wrapped primary.
        this.callListener.onAttemptBegin(context);
        if (this.wrappedListener != null) {
            this.wrappedListener.onAttemptBegin(context);
        }
    }

    @Override
    public void onSuccess(RetryContext context) {
        this.callListener.onSuccess(context);
        if (this.wrappedListener != null) {
            this.wrappedListener.onSuccess(context);
        }
    }
}
