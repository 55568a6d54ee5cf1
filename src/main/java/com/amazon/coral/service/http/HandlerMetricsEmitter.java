package com.amazon.coral.service.http;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.monitoring.PeriodicMetrics;
import com.amazon.ditto.shadow.AbstractDittoHandlerHelper;

/**
 * Periodic metrics callback; <code>kind</code> selects which handler's
 * static metrics method is invoked.
 */
public final class HandlerMetricsEmitter implements PeriodicMetrics {
    public final int kind;

    public HandlerMetricsEmitter(int kind) {
        this.kind = kind;
    }

    /**
     * Emit metrics to the specified metrics.
     * @param metrics The metrics to emit to.
     */
    @Override
    public final void emit(Metrics metrics) {
        switch ( kind ) {
        case 0:
            AbstractHttpBindingHandler.reportMismatchedTargets(metrics);
            break;
        case 1:
            ContentHandler.addExplorerInProductionMetric(metrics);
            break;
        default:
            AbstractDittoHandlerHelper.reportRolledBack(metrics);
            break;
        }
    }
}
