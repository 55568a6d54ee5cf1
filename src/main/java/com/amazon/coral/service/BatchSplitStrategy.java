package com.amazon.coral.service;

import java.util.List;

/**
 * Splits a batch of jobs into one or more batches.
 */
public interface BatchSplitStrategy {
    /**
     * Returns the jobs grouped into batches, one inner list per batch.
     */
    List<List<Job>> split(List<Job> jobs);
}
