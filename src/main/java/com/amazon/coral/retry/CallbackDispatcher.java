package com.amazon.coral.retry;

import com.amazon.coral.metrics.Metrics;

import java.util.function.Consumer;

/**
 * Dispatches a callback by kind: 0 and 1 record a count on a RetryingCallable,
 * any other kind emits statistics to a Metrics target.
 */
public final class CallbackDispatcher implements Consumer {
    /**
     * The target type depends on kind. Kinds 0 and 1 expect a RetryingCallable target and a String
     * argument. Any other kind expects Metrics and RetrofitMetricsStatistics, otherwise the casts
     * fail.
     */
    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0:
                RetryingCallable.recordContextCount((RetryingCallable) target, (String) arg);
                break;
            case 1:
                RetryingCallable.recordConstructionCount((RetryingCallable) target, (String) arg);
                break;
            default:
                RetryingCallable.emitStatistics((Metrics) target, (RetrofitMetricsStatistics) arg);
                break;
        }
    }

    public final int kind;

    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
