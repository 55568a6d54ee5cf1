package com.amazon.coral.client;

import com.amazon.coral.service.BatchSplitStrategy;
import com.amazon.coral.service.Job;

import java.util.LinkedList;
import java.util.List;

/**
 * Splits a batch into consecutive chunks of at most maxBatchSize jobs, keeping their order; 7 jobs
 * with a maximum of 3 give chunks of 3, 3 and 1. An empty batch gives an empty list.
 */
public class MaxSizeBatchSplitter
    implements BatchSplitStrategy
{
    private final int maxBatchSize;

    /**
     * Creates a new instance with the given max batch size.
     *
     * @param maxBatchSize
     *        the given max batch size.
     * @throws IllegalArgumentException
     *         if maxBatchSize < 1.
     */
    public MaxSizeBatchSplitter(final int maxBatchSize) {
        if (maxBatchSize < 1) {
            throw new IllegalArgumentException();
        }

        this.maxBatchSize = maxBatchSize;
    }

    @Override
    public List<List<Job>> split(final List<Job> batch) {
        if (batch == null) {
            throw new IllegalArgumentException();
        }

        final List<List<Job>> batches = new LinkedList<List<Job>>();

        int fromIndex = 0;
        while (fromIndex < batch.size()) {
            int toIndex = fromIndex + this.maxBatchSize;
            // handle possible int overflow
            if (toIndex < 0) {
                toIndex = Integer.MAX_VALUE;
            }
            // The last chunk stops at the list end: fromIndex 6 of 7 with a maximum of 3 gives
            // toIndex 7.
            toIndex = Math.min(toIndex, batch.size());

            // must copy sublist so it won't hold a reference to original batch list
            final List<Job> subBatch = new LinkedList<Job>(batch.subList(fromIndex, toIndex));

            batches.add(subBatch);
            fromIndex = toIndex;
        }

        return batches;
    }
}
