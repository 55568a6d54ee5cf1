package com.amazon.coral.client;

import com.amazon.coral.service.BatchSplitStrategy;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Splits a collection of <code>Job</code> instances
 * into batches that each contain only operations of the same type.
 * <p>
 * The <code>Job</code> instances are grouped by the
 * <code>ServiceConstant.SERVICE_OPERATION_NAME</code> attribute.
 * Batches may have more than one <code>Job</code>.
 * The order of requests within the batches isn't specified.
 */
public class HomogeneousBatchSplitter implements BatchSplitStrategy {

    @Override
    public List<List<Job>> split(List<Job> requests) {
        if (requests == null) {
            throw new IllegalArgumentException();
        }

        HashMap<String, LinkedList<Job>> batches = new HashMap<>();

        for (Job job : requests) {
            // Jobs lacking the attribute get a null key. HashMap accepts null, so they share one
            // batch.
            String key = job.getRequest().getAttribute(ServiceConstant.SERVICE_OPERATION_NAME);

            LinkedList<Job> batch = batches.get(key);

            if (batch == null) {
                batch = new LinkedList<>();
                batches.put(key, batch);
            }

            batch.add(job);
        }

        // Batch order follows HashMap iteration, not input order, while jobs keep input order
        // within a batch. Empty input gives an empty list.
        return new ArrayList<>(batches.values());
    }

}
