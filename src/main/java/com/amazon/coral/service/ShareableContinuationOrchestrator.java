package com.amazon.coral.service;

/**
 * An orchestrator which allows jobs to continue work in different queues.
 */
@Deprecated
public class ShareableContinuationOrchestrator extends DeprecatedContinuationOrchestrator {

    /**
     * Creates an instance from a worker pool and a chain. Uses the shared queue
     * from the worker pool.
     *
     * @param workerPool
     *            The worker pool to orchestrate on top of.
     * @param delegate
     *            The chain to run the job through.
     */
    @Deprecated
    public ShareableContinuationOrchestrator(final WorkerPool workerPool, final Chain delegate) {
        super(getNumThreadsToStart(workerPool), delegate, workerPool.getSharedQueue());
    }

    /**
     * Returns the number of threads to start for the worker pool.
     *
     * If the pool is already started, it will not start threads.
     *
     */
    private static int getNumThreadsToStart(final WorkerPool workerPool) {
        // Arguments are evaluated left to right, so this check runs before getSharedQueue() and a
        // null pool fails here.
        if (workerPool == null) {
            throw new IllegalArgumentException();
        }
        // The lock makes check-and-set atomic. Only the first orchestrator on an unstarted pool
        // gets its thread count; later ones get 0.
        synchronized (workerPool) {
            final int numThreads = workerPool.isStarted() ? 0 : workerPool.getNumThreads();
            if (numThreads != 0) {
                workerPool.setStarted(true);
            }
            return numThreads;
        }
    }
}
