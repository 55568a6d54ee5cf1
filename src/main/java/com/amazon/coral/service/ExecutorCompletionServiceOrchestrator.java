/*
 * Submits job callables to an executor through a completion service, so callers collect finished
 * jobs in completion order rather than submission order. The executor given to the superclass also
 * backs the completion service, so both share its threads. Callers enqueue work, then poll for
 * finished jobs.
 */
package com.amazon.coral.service;

import com.amazon.coral.model.ModelIndex;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Allows polling for concurrently executing Jobs.
 */
public class ExecutorCompletionServiceOrchestrator extends ExecutorServiceOrchestrator
implements CompletionOrchestrator {

    /**
     * Queues the future of each finished callable until a poll removes it, so each future is
     * handed out once.
     */
    private final ExecutorCompletionService<Job> ecs;

    /**
     * @param executorService
     *            provides threads for concurrent activity execution
     * @param loggingHandler
     *            the handler passed to the orchestrator
     * @param modelIndex
     *            the model associated with the service
     */
    public ExecutorCompletionServiceOrchestrator(
            ExecutorService executorService,
            Handler loggingHandler, 
            ModelIndex modelIndex) {
        super(executorService, loggingHandler, modelIndex);
        this.ecs = new ExecutorCompletionService<Job>(executorService);
    }
    
    @Override
    public Future<Job> enqueue(Callable<Job> callable)
        throws InterruptedException, RejectedExecutionException {
        
        // If the executor refuses the task, the rejection reaches the caller.
        return this.ecs.submit(callable);
    }
    
    @Override
    public Future<Job> poll() throws InterruptedException {
        // Returns null at once if no enqueued job has finished.
        return this.ecs.poll();
    }

    @Override
    public Future<Job> poll(long timeout, TimeUnit unit)
        throws InterruptedException {
        if (unit == null) {
            // A null unit is rejected here, before it reaches the completion service.
            throw new IllegalArgumentException();
        }
        // Waits up to the timeout and returns null if nothing has finished by then.
        return this.ecs.poll(timeout, unit);
    }
}
