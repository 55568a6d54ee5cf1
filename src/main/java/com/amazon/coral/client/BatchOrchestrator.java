package com.amazon.coral.client;

import com.amazon.coral.service.BatchSplitStrategy;
import com.amazon.coral.service.Constant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.JobImpl;
import com.amazon.coral.service.OrchestrationException;
import com.amazon.coral.service.Orchestrator;
import com.amazon.coral.service.RejectedOrchestrationException;
import com.amazon.coral.service.RequestImpl;
import com.amazon.coral.service.ServiceConstant;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.measure.unit.Unit;

/**
 * An orchestrator to handle batching of requests.
 *
 * This orchestrator manages transport-agnostic batching of requests.  The net
 * result of use of this orchestrator is that multiple inputs backed by
 * different jobs are submitted in batches to the delegate orchestrator.
 *
 * @see Orchestrator
 */
@Deprecated
public class BatchOrchestrator implements Orchestrator {

    /**
     * Key under which each enqueued job's request carries its own BatchItemFuture. doBatch reads
     * it back to bind the future.
     */
    private static final Constant<BatchItemFuture> BATCH_ITEM_FUTURE = new Constant<BatchItemFuture> (BatchItemFuture.class, "The future for for a batch item");

    /**
     * Implementation of a future for a batched item.
     *
     * Retrieval of the final batched item can require multiple operations,
     * defeating the normal invariants of a future.  This class hides that detail
     * from users.
     */
    public class BatchItemFuture
            implements Future<Job> {
        /**
         * The delegate future.
         */
        private volatile Future<Job> delegateFuture;

        /**
         * The index in the batch.
         */
        private volatile int batchIndex;

        /**
         * A latch used to synchronize the state of the future.
         * The latch will start at 1, and be counted down when the future is
         * set.
         */
        private final CountDownLatch stateLatch = new CountDownLatch(1);

        private BatchItemFuture () {}

        /**
         * {@inheritDoc}
         */
        @Override
        public Job get () throws InterruptedException, ExecutionException {
            // Blocks until setDelegate runs, which happens only in submitBatch. Before that, even
            // isDone and cancel block.
            stateCheck();
            // Returns the job at this item's position in the BATCH_JOBS partition of the batch
            // job, not the batch job itself.
            return delegateFuture.get().getAttribute(ServiceConstant.BATCH_JOBS).get(batchIndex);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Job get (final long timeout, final TimeUnit unit) throws
                InterruptedException, ExecutionException, TimeoutException {
            // The timeout applies only to the delegate wait. The state wait before it has no
            // bound.
            stateCheck();
            return delegateFuture.get(timeout, unit).getAttribute(ServiceConstant.BATCH_JOBS)
                    .get(batchIndex);
        }

        /**
         * Check the state of the future.
         *
         * If this method returns normally then the state is guaranteed to be
         * available (i.e., the delegate future and batch index are set).  If an
         * exception occurs the returned values are undefined.
         */
        private void stateCheck () {
            try {
                // The interrupt flag is restored and an unchecked exception is thrown, because
                // cancel, isCancelled and isDone cannot declare InterruptedException.
                stateLatch.await();
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("synthetic-access")
        @Override
        public boolean cancel (final boolean mayInterruptIfRunning) {
            stateCheck();
            return delegateFuture.cancel(mayInterruptIfRunning);
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("synthetic-access")
        @Override
        public boolean isCancelled () {
            stateCheck();
            return delegateFuture.isCancelled();
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("synthetic-access")
        @Override
        public boolean isDone () {
            stateCheck();
            return delegateFuture.isDone();
        }

        /**
         * Set the delegate future and batch index.
         *
         * This binds this future to the input provided and releases threads
         * waiting on its state.
         */
        public void setDelegate (
                final Future<Job> delegateFuture,
                final int batchIndex) {
            // Both fields are written before countDown, so a thread released by the latch sees
            // them set.
            this.delegateFuture = delegateFuture;
            this.batchIndex = batchIndex;

            // Release blocking threads
            stateLatch.countDown();
        }
    }

    /**
     * The delegate orchestrator that handles the actual downstream batch flush.
     */
    private final Orchestrator delegate;

    /**
     * Handler for batch splitting.
     */
    private final BatchSplitStrategy batchSplitter;

    /**
     * The current batch.
     */
    private final LinkedList<Job> batch = new LinkedList<Job>();

    /**
     * Flag to indicate that we're currently batching requests.
     * Used to ensure correct pairing of enqueue/submit calls.
     */
    private boolean inBatch = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public void await () throws InterruptedException {
        delegate.await();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean await (long timeout, final TimeUnit unit)
            throws InterruptedException {
        return delegate.await(timeout, unit);
    }

    /**
     * Create a batch orchestrator using the provided batch splitter.
     */
    public BatchOrchestrator (
            final Orchestrator delegate,
            final BatchSplitStrategy batchSplitter) {
        if (delegate == null) {
            throw new IllegalArgumentException();
        }

        if (batchSplitter == null) {
            throw new IllegalArgumentException();
        }

        this.delegate = delegate;
        this.batchSplitter = batchSplitter;
    }

    /**
     * Handle the actual batch disposal.
     *
     * @throws RejectedOrchestrationException if submiting the batch was
     * rejected
     * @throws OrchestrationException if submitting the batch failed
     */
    private void doBatch () throws InterruptedException,
    RejectedOrchestrationException, OrchestrationException {
        // Hedge our bets and handle zero-length batches
        if (batch.size() == 0) {
            // An empty batch never reaches the delegate and records no BatchSize. submitBatch
            // still clears inBatch.
            return;
        }

        // Log the size of the batch
        batch
                .get(0)
                .getMetrics()
                .addCount("BatchSize", batch.size(), Unit.ONE);

        /*
         * Partition the batch and submit.
         */
        for (final List<Job> partition : batchSplitter.split(batch)) {
            // Grab the first item in the partition for the job context
            final RequestImpl request = new RequestImpl
                    (partition.get(0).getMetrics());

            // Each partition gets its own batch job and its own delegate future. Items in
            // different partitions therefore complete independently.
            final Job job = new JobImpl(request);
            job.setAttribute(ServiceConstant.BATCH_JOBS, partition);
            final Future<Job> future = delegate.enqueue(job);

            // i follows the iteration order of the partition that is stored as BATCH_JOBS, so each
            // item's get returns its own entry. Every job must have BATCH_ITEM_FUTURE set, which
            // enqueue ensures.
            int i = 0;
            for (final Job j : partition) {
                j.getRequest().getAttribute(BATCH_ITEM_FUTURE).setDelegate
                (future, i++);
            }
        }

        // Clear out
        batch.clear();
    }

    /**
     * Cancel (or attempt to cancel) any in-progress or queued execution of work
     * enqueued.
     */
    @Override
    public void cancel () {
        delegate.cancel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Future<Job> enqueue (final Job job) throws InterruptedException,
            RejectedOrchestrationException,
            OrchestrationException {

        // Jobs are accepted only between startBatch and submitBatch. Their futures stay unbound
        // until submitBatch.
        if (!inBatch) {
            throw new IllegalStateException(
                    "must call startBatch() before enqueuing requests");
        }

        final BatchItemFuture future = new BatchItemFuture();
        // Attached before the job joins the batch, because doBatch looks up the future through the
        // request attribute.
        job.getRequest().setAttribute(BATCH_ITEM_FUTURE, future);

        batch.add(job);
        return future;
    }

    /**
     * Start a new batch.
     *
     * @throws IllegalStateException if a batch was already started and not
     * submitted
     */
    public void startBatch () {

        if (inBatch) {
            throw new IllegalStateException(
                    "batch already started, or previous batch not submitted");
        }

        inBatch = true;
    }

    /**
     * Submit a currently-configured batch then reset the batched state for new
     * items.
     *
     * @throws InterruptedException if an interrupt was previously signaled
     * @throws RejectedOrchestrationException if submiting the batch was
     * rejected
     * @throws OrchestrationException if submitting the batch failed
     */
    public void submitBatch () throws InterruptedException,
            RejectedOrchestrationException, OrchestrationException {
        if (!inBatch) {
            throw new IllegalStateException(
                    "must call startBatch() before submitBatch()");
        }

        // If doBatch throws, the batch is not cleared and inBatch stays true, so startBatch keeps
        // failing until submitBatch completes.
        doBatch();
        inBatch = false;
    }
}
