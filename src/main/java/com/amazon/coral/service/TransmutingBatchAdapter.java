/*
 * Forwards batch assembly, splitting and split-strategy lookup to a wrapped batch adapter, and
 * turns any Throwable from assemble or split into a transmuted failure on the affected jobs
 * instead of letting it escape. The superclass gets the delegate itself when it is also a Handler,
 * otherwise a NullHandler.
 */
package com.amazon.coral.service;

import java.util.List;

/**
 * Wraps a {@link ClientBatchProtocolAdapter} with a {@link TransmutingHandler} wrapper to ensure
 * success on the assemble method to observe the specific failure responses.
 */
class TransmutingBatchAdapter extends TransmutingHandler implements ClientBatchProtocolAdapter {

    private final ClientBatchProtocolAdapter delegate;

    public TransmutingBatchAdapter(ClientBatchProtocolAdapter delegate) {
        // The null check can only run after super; a null delegate fails instanceof, so
        // NullHandler is built first and then the exception is thrown.
        super(delegate instanceof Handler ? (Handler) delegate : new NullHandler());
        if (delegate == null) {
            throw new IllegalArgumentException();
        }

        this.delegate = delegate;
    }

    @Override
    public Job assemble(List<Job> jobs) {
        try {
            return delegate.assemble(jobs);
        } catch (Throwable e) {
            // Every job in the batch receives the same transmuted error, and null stands in for
            // the assembled job.
            for (Job job : jobs) {
                transmute(job, e);
            }
        }

        return null;
    }

    @Override
    public BatchSplitStrategy getBatchSplitStrategy() {
        return delegate.getBatchSplitStrategy();
    }

    @Override
    public void split(Job job, List<Job> jobs) {
        try {
            delegate.split(job, jobs);
        } catch (Throwable e) {
            transmute(job, e);
        }
    }
}
