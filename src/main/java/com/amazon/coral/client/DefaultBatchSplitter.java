package com.amazon.coral.client;

import com.amazon.coral.service.BatchSplitStrategy;
import com.amazon.coral.service.Job;

import java.util.LinkedList;
import java.util.List;

/**
 * Default BatchSplitter for a protocol handler that supports batching.
 * <p>
 * Composes a HomogeneousBatchSplitter that splits batches into groups of jobs
 * with a MaxSizeBatchSplitter to split each group into batch requests with max # of jobs
 * per the caller's specification.
 */
public class DefaultBatchSplitter implements BatchSplitStrategy {

    private final HomogeneousBatchSplitter operationSplitter = new HomogeneousBatchSplitter();
    private final MaxSizeBatchSplitter maxSizeSplitter;

    /**
     * @param maxSize Max number of jobs in a batch request.
     */
    public DefaultBatchSplitter(int maxSize) {
        // A maxSize below 1 could not hold any job, so it is refused up front.
        if (maxSize < 1) {
            throw new IllegalArgumentException();
        }
        this.maxSizeSplitter = new MaxSizeBatchSplitter(maxSize);
    }

    @Override
    public List<List<Job>> split(List<Job> jobs) {
        if (jobs == null) {
            throw new IllegalArgumentException();
        }
        // Grouping first keeps each batch homogeneous; size splitting then applies within each
        // group, so no batch mixes groups.
        List<List<Job>> operationList = operationSplitter.split(jobs);
        LinkedList<List<Job>> batchList = new LinkedList<>();
        for (List<Job> opBatch : operationList) {
            batchList.addAll(maxSizeSplitter.split(opBatch));
        }
        // Groups appear in the order returned by operationSplitter.
        return batchList;
    }
}
