/*
 * Adapts a Metrics instance to the two-argument callback interface, routing a result and a
 * throwable to one of two static Dispatcher methods chosen by kind.
 */
package com.amazon.coral.client;

import com.amazon.coral.metrics.Metrics;

import java.util.function.BiConsumer;

/**
 * Completion callback for metrics; the body is selected by {@code kind}.
 */
public final class DispatcherErrorConsumer implements BiConsumer {

    public final Metrics metrics;
    public final int kind;

    public DispatcherErrorConsumer(Metrics metrics, int kind) {
        this.kind = kind;
        this.metrics = metrics;
    }

    @Override
    public final void accept(final Object arg0, final Object arg1) {
        // kind 0 goes to closeMetricsOnComplete; every other value, negatives included, goes to
        // closeMetricsOnError.
        switch (this.kind) {
        case 0:
            Dispatcher.closeMetricsOnComplete(this.metrics, arg0, (Throwable) arg1);
            break;
        default:
            Dispatcher.closeMetricsOnError(this.metrics, arg0, (Throwable) arg1);
            break;
        }
    }
}
