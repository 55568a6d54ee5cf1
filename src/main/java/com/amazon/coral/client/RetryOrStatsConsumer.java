/*
 * Forwards its argument to one of two static methods chosen by kind, passing the stored target
 * alongside it.
 */
package com.amazon.coral.client;

import com.amazon.coral.metrics.Metrics;

import java.util.function.Consumer;

/**
 * Consumer whose body is selected by {@code kind}.
 */
public final class RetryOrStatsConsumer implements Consumer {

    public final int kind;

    /**
     * Must be an AsyncRetry.AsyncRetrier when kind is 0 and a Metrics for any other kind, or
     * accept fails at the cast.
     */
    public final Object target;

    public RetryOrStatsConsumer(Object self, int kind) {
        this.kind = kind;
        target = self;
    }

    @Override
    public final void accept(final Object arg0) {
        switch (this.kind) {
        case 0:
            AsyncRetry.AsyncRetrier.onSuccess((AsyncRetry.AsyncRetrier) this.target, arg0);
            break;
        default:
            Dispatcher.emitStatistics((Metrics) this.target, (ClientStatistics) arg0);
            break;
        }
    }
}
