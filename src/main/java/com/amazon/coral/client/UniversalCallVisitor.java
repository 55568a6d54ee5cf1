/*
 * Applies one fixed composite of four visitors to each call: thread context capture, GAT, upstream
 * context, and context metrics.
 */
package com.amazon.coral.client;

import com.amazon.coral.service.Call;
import com.amazon.coral.service.CoralContextMetricsVisitor;
import com.amazon.gat.coral.core.GATCallVisitor;

public final class UniversalCallVisitor implements CallVisitor {

    /**
     * Built once per instance; the visitors are handed to the builder in this order.
     */
    private final CompositeCallVisitor delegate =
        CompositeCallVisitor.builder()
            .add(new ThreadContextCallVisitor())
            .add(new GATCallVisitor())
            .add(new UpstreamContextCallVisitor())
            .add(CoralContextMetricsVisitor.INSTANCE)
        .build();

    @Override
    public void apply(Call call) {
        delegate.apply(call);
    }
}
