package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.util.CoralContextMetrics;
import com.amazon.coral.util.CoralThreadFactory;
import com.amazon.coral.util.ErrorInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A {@link ContinuationOrchestrator} that runs jobs through a {@link Chain} on a
 * set of background worker threads. Incoming requests are held in a
 * {@link BlockingQueue} supplied by the consumer of the orchestrator, which
 * therefore controls the size of the queue.
 *
 * <p>
 * A lock is taken each time a job is enqueued, and another one each time a job
 * completes.
 */
@Deprecated
public class DeprecatedContinuationOrchestrator
    implements ContinuationOrchestrator, ChainComponentCollection {

    /**
     * The default maximum number of in-flight requests.
     */
    public static final int DEFAULT_MAX_IN_FLIGHT = 10_000;

    // ==========================================
    // AttributeContainer Constants
    // ==========================================

    private static final Logger LOG = LogManager.getLogger(DeprecatedContinuationOrchestrator.class);

    private static final CoralContextMetrics CONTEXT_METRICS = CoralContextMetrics.getAccess();

    private static final Constant<Long> QUEUE_TIME = new Constant<>(Long.class,
            "Amount of time the Job spent sitting in the Orchestrator's queue");

    private static final Constant<Long> ENQUEUED_AT = new Constant<>(Long.class,
            "Time the Job was last inserted into the queue");

    /**
     * Sentinel that stops the workers, matched by identity. A worker that takes it puts it back,
     * so one put in await() stops every worker.
     */
    private static final JobWorkflow POISON_PILL = new PoisonousWorkflow();

    private final ArrayList<Thread> threads;

    /**
     * Lock object to synchronize status transitions.
     */
    private final Object completeLock = new Object();

    /**
     * Lock object to synchronize enqueue operations.
     */
    private final Object enqueueLock = new Object();

    /**
     * Number of enqueued requests. Read by threads on enqueue and dequeue. Write by
     * the enqueueing thread. Guarded by enqueueLock;
     */
    private volatile int enqueued = 0;

    /**
     * Number of completed requests. Guarded by completeLock.
     */
    private volatile int completed = 0;

    /**
     * Flag indicating cancellation, i.e no more jobs can be submitted.
     */
    private volatile boolean cancelled = false;

    private final Chain chain;

    private final BlockingQueue<JobWorkflow> queue;

    /**
     * Constructor.
     *
     * @param numThreads Number of background workers to run requests on.
     * @param chain      Chain to use for job execution.
     * @param queue      Used to hold incoming request which need to be serviced
     */
    @Deprecated
    public DeprecatedContinuationOrchestrator(final int numThreads, final Chain chain,
            final BlockingQueue<JobWorkflow> queue) {
        super();
        this.chain = Objects.requireNonNull(chain, "chain");
        if (numThreads < 0) {
            throw new IllegalArgumentException("numThreads must be non-negative");
        }
        this.queue = Objects.requireNonNull(queue);
        this.threads = new ArrayList<>(numThreads);

        CoralThreadFactory ctf = new CoralThreadFactory("coral-orchestrator", true);
        for (int i = 0; i < numThreads; ++i) {
            Thread thread = ctf.newThread(new ConsumerTask(queue));
            thread.start();
            threads.add(thread);
        }
    }

    public static class PoisonousWorkflow implements JobWorkflow {

        private PoisonousWorkflow() {
        }

        @Override
        public Job getJob() {
            return null;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public JobWorkflow.Work nextWork() {
            return null;
        }
    }

    public static class ConsumerTask implements Runnable {

        private final BlockingQueue<JobWorkflow> queue;

        public ConsumerTask(final BlockingQueue<JobWorkflow> queue) {
            super();
            this.queue = queue;
        }

        @Override
        public void run() {
            while (true) {
                JobWorkflow workflow = null;
                try {
                    workflow = queue.take();
                    if (workflow == POISON_PILL) {
                        // The pill goes back on the queue before returning so the next worker also
                        // sees it. After all workers exit, it is still in the queue.
                        queue.add(POISON_PILL);
                        return;
                    }

                    Job job = workflow.getJob();
                    // QUEUE_TIME accumulates over every stay in the queue. For example, with 200
                    // ns already recorded, ENQUEUED_AT at 1000 and a take at 1500, it becomes 700.
                    long w = job.<Long>getAttribute(QUEUE_TIME);
                    Long wait = Long.valueOf(System.nanoTime() - job.<Long>getAttribute(ENQUEUED_AT) + w);
                    job.setAttribute(QUEUE_TIME, wait);

                    // ensure the thread-local is correct before running work
                    try {
                        // The metrics thread-local is set per job and cleared in finally, so the
                        // next job on this thread never reports into this job's metrics.
                        CONTEXT_METRICS.setMetrics(job.getMetrics());
                        doWork(workflow);
                    } finally {
                        CONTEXT_METRICS.clearMetrics();
                    }
                } catch (InterruptedException e) {
                } catch (Throwable t) {
                    // Any other throwable is logged and the worker goes on to the next job. An
                    // interrupt is ignored, so only the poison pill ends the loop.
                    LOG.error("", t);
                }

            }
        }

        /**
         * Runs the workflow's steps on this thread until there is no more work, the workflow is
         * done, or a step detaches. A detached workflow is re-queued later by
         * EnqueueingContinuation.
         */
        private void doWork(final JobWorkflow workflow) throws Throwable {
            for (;;) {
                JobWorkflow.Work work = workflow.nextWork();
                if (work == null) {
                    break;
                }

                Job job = Objects.requireNonNull(workflow.getJob(), "workflow.getJob()");

                final DelayedContinuation delayed = new DelayedContinuation();
                work.invoke(delayed);

                if (workflow.isDone()) {
                    break;
                }

                JobContinuation jobContinuation = new EnqueueingContinuation(workflow);

                // If the work has not finished yet, the workflow is put back on the queue once it does
                final boolean detached = delayed.swap(jobContinuation, job, false);
                // Detached means the step is still pending. This thread lets go of the workflow,
                // and the step's completion puts it back on the queue.
                if (detached) {
                    LOG.trace("Job suspended");
                    break;
                } else {
                    // The step finished inline. Its failure, if any, is recorded on the job and
                    // the loop continues with the next step.
                    final Throwable failure = delayed.getFailure();
                    if (failure != null) {
                        job.setFailure(new InternalFailure(failure));
                    }
                }
            }
        }

        /**
         * Continuation for a step that completed asynchronously. Both complete and fail hand the
         * workflow back to the queue so a worker carries on with it.
         */
        public final class EnqueueingContinuation implements JobContinuation {

            private final JobWorkflow workflow;

            private EnqueueingContinuation(final JobWorkflow workflow) {
                super();
                this.workflow = workflow;
            }

            @Override
            public void complete(final Void output) {
                blockingQueuePut(workflow);
            }

            private void blockingQueuePut(final JobWorkflow workflow) {
                // ENQUEUED_AT is reset before the put so the next queue wait is measured from now.
                workflow.getJob().setAttribute(ENQUEUED_AT, System.nanoTime());
                // The put is retried on interrupt. A dropped workflow would never reach
                // MetricsContinuation, so completed would never catch up with enqueued and await()
                // would not return.
                while (true) {
                    try {
                        ConsumerTask.this.queue.put(workflow);
                        break;
                    } catch (InterruptedException e) {
                    }

                }
            }

            @Override
            public void fail(final Throwable failure) {
                // The failure is recorded on the job, and the workflow itself is re-queued so a
                // worker drives it to the end.
                workflow.getJob().setFailure(new InternalFailure(failure));
                blockingQueuePut(workflow);
            }

        }

    }

    /**
     * Helper method to determine the current outstanding request count.
     *
     * @param orchestrator Orchestrator to get outstanding count of.
     * @return An outstanding request count.
     */
    public static int outstandingCount(DeprecatedContinuationOrchestrator orchestrator) {
        return orchestrator.outstandingRequests();
    }

    /**
     * Counts a completed request and wakes the threads waiting in await() once the
     * orchestrator has been cancelled and the last enqueued request has been
     * completed.
     */
    private void completeAndNotify() {
        // Counts under completeLock. Waiters are woken only once cancelled and every enqueued
        // request is completed.
        synchronized (completeLock) {
            ++completed;
            if (cancelled && completed == enqueued) {
                completeLock.notifyAll();
            }
        }
    }

    /**
     * Return the total number of outstanding requests (enqueued but not completed
     * or failed).
     *
     * @return Outstanding orchestration requests.
     */
    private int outstandingRequests() {
        // Reads both volatiles without a lock, so the result is a snapshot.
        return enqueued - completed;
    }

    ///////////////////////////////////////////////////////
    ///////////////// Orchestrator APIs ///////////////////
    ///////////////////////////////////////////////////////
    @Override
    public void cancel() {
        /*
         * Set the flag under the enqueue lock so that no enqueue is in progress
         * while it changes.
         */
        synchronized (enqueueLock) {
            // Taken under enqueueLock so no enqueue can pass the cancelled check once this
            // returns.
            cancelled = true;
        }

        /*
         * Wake the threads waiting in await().
         */
        synchronized (completeLock) {
            // Waiters re-check their condition and return if nothing is outstanding.
            completeLock.notifyAll();
        }
    }

    @Override
    public void enqueue(Job job, Continuation<Void> continuation) throws InterruptedException, OrchestrationException {
        if (job == null) {
            throw new IllegalArgumentException();
        }
        if (continuation == null) {
            throw new IllegalArgumentException();
        }
        // Thread.interrupted() also clears the thread's interrupt flag.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        synchronized (enqueueLock) {
            if (cancelled) {
                throw new RejectedOrchestrationException("This Orchestrator has been cancelled");
            }
            // The limit counts outstanding requests, not queue length. For example, 10000 enqueued
            // with 1 completed is 9999 outstanding, so the request is accepted.
            if (enqueued - completed >= DEFAULT_MAX_IN_FLIGHT) {
                throw new OrchestrationException(
                        String.format("Exceeded max in-flight requests (%d)", DEFAULT_MAX_IN_FLIGHT));
            }
            // Counted before the offer. If the offer fails, completeAndNotify() balances the count
            // so await() can still finish.
            ++enqueued;
        }
        final MetricsContinuation metricsContinuation = new MetricsContinuation(job, continuation);
        RequestCountHelper.setCount(job, this::outstandingRequests);
        // QUEUE_TIME starts at zero because each worker adds its measured wait to it.
        job.setAttribute(QUEUE_TIME, Long.valueOf(0));
        job.setAttribute(ENQUEUED_AT, System.nanoTime());
        JobWorkflow jw = new ChainJobWorkflow(chain, job, metricsContinuation);
        if (!queue.offer(jw)) {
            // On a full queue the caller's continuation is never invoked; the exception is the
            // only signal.
            completeAndNotify();
            throw new OrchestrationException("queue full");
        }
    }

    @Override
    public void await() throws InterruptedException {
        // Long.MAX_VALUE seconds saturates to Long.MAX_VALUE nanoseconds in TimeUnit, so each call
        // waits a very long time.
        while (!await(Long.MAX_VALUE, TimeUnit.SECONDS)) {
            // keep waiting until complete
        }
    }

    @Override
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        long start = System.nanoTime();
        long timeoutNano = unit.toNanos(timeout);

        synchronized (completeLock) {
            // Returns only once cancelled and every enqueued request is completed. A timeout
            // returns false and leaves the workers running.
            while (!cancelled || enqueued != completed) {
                long waitNano = System.nanoTime() - start;
                if (waitNano <= timeoutNano) {
                    // Waits at least 1 ms because wait(0) would wait forever. For example, 0.4 ms
                    // left converts to 0 ms and becomes 1.
                    long waitTime = Math.max(1, TimeUnit.NANOSECONDS.toMillis(timeoutNano - waitNano));
                    completeLock.wait(waitTime);
                } else {
                    return false;
                }
            }
        }

        // shutdown threads
        queue.put(POISON_PILL);

        for (Thread thread : threads) {
            thread.join();
        }

        return true;
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofHandlingOrchestrator(this.getClass(), chain.describe());
    }

    /**
     * @see ChainComponentCollection#getChainComponents()
     */
    @Override
    public Iterable<ChainComponent> getChainComponents() {
        LinkedList<ChainComponent> components = new LinkedList<>();
        // The chain itself comes first. Nested collections are expanded only one level deep.
        components.add((ChainComponent) chain);
        for (ChainComponent component : chain.getChainComponents(null)) {
            components.add(component);
            if (component instanceof ChainComponentCollection) {
                ChainComponentCollection container = (ChainComponentCollection) component;
                Iterable<ChainComponent> nested = container.getChainComponents();
                for (ChainComponent cc : nested) {
                    components.add(cc);
                }
            }
        }
        return Collections.unmodifiableCollection(components);
    }

    // Cancels and waits for the outstanding work, which also shuts the worker
    // threads down.
    @Override
    public void finalize() throws Throwable {
        try {
            if (!cancelled) {
                cancel();
            }
            await();
        } finally {
            super.finalize();
        }
    }

    /**
     * Records the metrics of a job once it has finished, then completes the
     * user's continuation and counts the request as completed.
     */
    public class MetricsContinuation implements JobContinuation {

        private final Job job;

        private final Continuation userContinuation;

        private final long startTime;

        private final long absoluteStartTime;

        public MetricsContinuation(final Job job, final Continuation<Void> userContinuation) {
            super();
            this.job = job;
            this.userContinuation = userContinuation;
            // nanoTime measures the duration; currentTimeMillis gives the wall-clock dates
            // reported as StartTime and EndTime.
            this.startTime = System.nanoTime();
            this.absoluteStartTime = System.currentTimeMillis();
        }

        @Override
        public void complete(final Void output) {
            finishRequest();
        }

        @Override
        public void fail(Throwable failure) {
            job.setFailure(new InternalFailure(failure));
            finishRequest();
        }

        private void finishRequest() {
            try {
                Metrics metrics = job.getMetrics();
                // Request duration, reported in nanoseconds
                metrics.addTime("Time", Math.max(0, System.nanoTime() - startTime), SI.NANO(SI.SECOND));

                // Absolute start and end time
                metrics.addDate("StartTime", absoluteStartTime);
                metrics.addDate("EndTime", System.currentTimeMillis());

                // Total time the job spent waiting in the queue
                metrics.addTime("QueueTime", job.<Long>getAttribute(QUEUE_TIME), SI.NANO(SI.SECOND));

                // At the time of completion, get the size of the input queue.
                metrics.addCount("OrchestratorQueueSize", queue.size(), Unit.ONE);

                /*
                 * Now see how many requests are outstanding. The members are read
                 * directly without taking the completeLock or the enqueueLock, so the
                 * value is only a snapshot.
                 */
                metrics.addCount("OutstandingRequests", enqueued - completed, Unit.ONE);

                // request id to correlate exceptions with records
                metrics.addProperty("RequestId", job.getId());

                // Add Service Faults:
                Throwable failure = job.getFailure();
                // Only an InternalFailure is logged and copied to the reply as SERVICE_FAILURE.
                if (failure instanceof InternalFailure) {
                    LOG.error("Encountered a FAILURE during orchestration", failure);
                    job.getReply().setAttribute(ServiceConstant.SERVICE_FAILURE, failure);
                }

                ErrorInfo errInfo = ErrorInfo.fromJob(job);
                metrics.addCount("Fault", errInfo.serviceCausedError ? 1 : 0, Unit.ONE);
                metrics.addCount("Error", errInfo.clientCausedError ? 1 : 0, Unit.ONE);
                metrics.addCount("Failure", errInfo.frameworkCausedError ? 1 : 0, Unit.ONE);
            } finally {
                // The user continuation runs even if recording metrics throws. completeAndNotify()
                // runs even if the user continuation throws, otherwise await() would never see the
                // count match.
                try {
                    userContinuation.complete(null);
                } finally {
                    completeAndNotify();
                }
            }

        }

    }

}
