package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Handler which applies the delegate handler to an {@link Executor}.
 * </p>
 */
@Deprecated
public class ExecutorHandler
        implements ContinuationHandler {

    public static class ExecutorHandlerThreadFactory
            implements ThreadFactory {

        /**
         * Each factory takes a distinct number from the static POOL. Thread names from the first
         * factory are CoralExecutorHandler0-0, CoralExecutorHandler0-1, and so on, and from the
         * second CoralExecutorHandler1-0.
         */
        private final int factoryNum = POOL.getAndIncrement();
        private AtomicInteger threadNum = new AtomicInteger();

        private ExecutorHandlerThreadFactory() {
        }

        @Override
        public Thread newThread(
                Runnable r) {
            Thread thread = Executors.defaultThreadFactory().newThread(r);
            // Pool threads are daemons, so they never keep the JVM alive on shutdown.
            thread.setDaemon(true);
            thread.setName("CoralExecutorHandler" + factoryNum + "-"
                    + threadNum.getAndIncrement());

            return thread;
        }

    }

    public class AfterTask extends HandlerTask {

        public AfterTask(
                Job nestedJob,
                JobContinuation nestedCont,
                ContinuationHandler nestedHandler) {
            super(nestedJob, nestedCont, nestedHandler);
        }

        @Override
        public void delegate()
                throws Throwable {
            handler.after(job, continuation);
        }
    }

    /**
     * Common logger for all {@link ExecutorHandler} instances.
     */
    private static final Logger LOG = LogManager
            .getLogger(ExecutorHandler.class);

    private static final AtomicInteger POOL = new AtomicInteger();

    /**
     * <p>
     * Create a fixed-size executor with daemon threads and no queueing.
     * </p>
     * 
     * @param threadCount
     *            the number of threads
     */
    private static Executor newExecutor(
            final int threadCount) {

        // With core equal to max and a SynchronousQueue that holds nothing, a task is rejected as
        // soon as all threadCount threads are busy. threadCount must be at least 1, or
        // ThreadPoolExecutor throws IllegalArgumentException. Idle core threads are not timed out.
        return new ThreadPoolExecutor(
                threadCount,
                threadCount,
                Integer.MAX_VALUE,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new ExecutorHandlerThreadFactory());
    }

    /**
     * Delegate handler used to process event.
     */
    private final ContinuationHandler handler;

    /**
     * The executor used to run delegated events.
     */
    private final Executor executor;

    /**
     * <p>
     * Creates a new {@link ExecutorHandler} for a delegate handler with
     * capacity to manage the specified concurrency.
     * </p>
     * 
     * @param delegate
     *            the handler to be used as the delegate
     * 
     * @param threadCount
     *            the maximum number of concurrent activity instances this
     *            handler is required to manage
     */
    public ExecutorHandler(
            final Handler delegate,
            final int threadCount) {
        this(delegate, newExecutor(threadCount));
    }

    /**
     * <p>
     * Creates a new {@link ExecutorHandler} for a delegate handler with
     * the specified executor.
     * </p>
     * 
     * @param delegate
     *            the handler to be used as the delegate
     * @param executor
     *            the executor to which work is submitted
     */
    public ExecutorHandler(
            final Handler delegate,
            final Executor executor) {
        // A plain Handler is adapted so that the rest of the class deals only with
        // ContinuationHandler.
        this(new HandlerAdapter(delegate), executor);
    }

    /**
     * <p>
     * Creates a new {@link ExecutorHandler} for a delegate handler with
     * capacity to manage the specified concurrency.
     * </p>
     * 
     * @param delegate
     *            the handler to be used as the delegate
     * @param threadCount
     *            the maximum number of concurrent activity instances this
     *            handler is required to manage
     */
    public ExecutorHandler(
            final ContinuationHandler delegate,
            final int threadCount) {
        this(delegate, newExecutor(threadCount));
    }

    /**
     * <p>
     * Creates a new {@link ExecutorHandler} for a delegate handler with
     * the specified executor.
     * </p>
     * 
     * @param delegate
     *            the handler to be used as the delegate
     * @param executor
     *            the executor to which work is submitted
     */
    public ExecutorHandler(
            final ContinuationHandler delegate,
            final Executor executor) {

        Objects.requireNonNull(delegate, "handler");
        this.handler = delegate;

        Objects.requireNonNull(executor, "executor");
        this.executor = executor;
    }

    /**
     * <p>
     * Core wrapper logic to wrap around the delegated handler processing
     * by yielding it to an executor.
     * </p>
     * 
     * @param job
     *            the service job
     * 
     * @param task
     *            the runnable task to be executed
     */
    private void execute(
            final Job job,
            final Runnable task) {
        try {

            // This returns without waiting. Results and failures of the delegate reach the job
            // only through its continuation.
            executor.execute(task);
        } catch (final RejectedExecutionException ex) {
            final Logger logger = LOG;

            if (logger.isDebugEnabled()) {
                logger.debug("Capacity exceeded, rejecting request", ex);
            }

            final Metrics metrics = job.getMetrics();
            // Counts one per rejected submission, recorded on the job's own metrics.
            metrics.addCount("RejectedExecutions", 1.0, Unit.ONE);
            // A rejection is thrown synchronously to the caller of before or after, not passed to
            // the continuation.
            throw new ServiceUnavailableException(ex);
        }
    }

    @Override
    public void after(
            final Job job,
            final JobContinuation continuation) {
        // The delegate handler, not this, is passed, so the task calls the wrapped handler and
        // cannot re-enter the executor.
        execute(job, new AfterTask(job, continuation, this.handler));
    }

    @Override
    public void before(
            final Job job,
            final JobContinuation continuation) {
        execute(job, new BeforeTask(job, continuation, this.handler));
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation
                .ofSingleDelegatingHandler(getClass(),
                                           handler.describe());
    }

    /**
     * <p>
     * Delegate task processed in a separate thread to handle blocked
     * requests.
     * </p>
     */
    public static class BeforeTask extends HandlerTask {

        /**
         * <p>
         * Create an event representing before processing.
         * </p>
         * 
         * @param nestedJob
         *            the job
         * @param nestedContinuation
         *            the job continuation callback
         * @param nestedHandler
         *            the handler to be invoked
         */
        public BeforeTask(
                final Job nestedJob,
                final JobContinuation nestedContinuation,
                final ContinuationHandler nestedHandler) {
            super(nestedJob, nestedContinuation, nestedHandler);
        }

        /**
         * <p>
         * Delegate invoking before processing.
         * </p>
         * 
         * @throws Throwable
         *             the throwable object to be passed off to the specified
         *             continuation
         */
        @Override
        public void delegate()
                throws Throwable {
            handler.before(job, continuation);
        }
    }

    /**
     * <p>
     * Processed delegate task representing the before/after state.
     * </p>
     */
    public abstract static class HandlerTask
        implements Runnable {

        /**
         * <p>
         * The continuation to be notified on completion of the delegate.
         * </p>
         */
        protected final JobContinuation continuation;

        /**
         * <p>
         * The delegated handler to be invoked during processing.
         * </p>
         */
        protected final ContinuationHandler handler;

        /**
         * <p>
         * The job being processed.
         * </p>
         */
        protected final Job job;

        /**
         * <p>
         * Create a task representing the abstract state of a request. This
         * sub-element will be yielded to the handling executor.
         * </p>
         * 
         * @param nestedJob
         *            the current job
         * @param nestedContinuation
         *            the allocated continuation object
         * @param nestedHandler
         *            the event handler
         */
        public HandlerTask(
                final Job nestedJob,
                final JobContinuation nestedContinuation,
                final ContinuationHandler nestedHandler) {

            // All three are required, because run() uses job, continuation and handler without
            // further checks.
            Objects.requireNonNull(nestedJob, "job");
            job = nestedJob;

            Objects.requireNonNull(nestedContinuation, "continuation");
            continuation = nestedContinuation;

            Objects.requireNonNull(nestedHandler, "handler");
            handler = nestedHandler;
        }

        /**
         * <p>
         * Invoke the delegated handler.
         * </p>
         * 
         * @throws Throwable
         *             the thrown exception during delegate execution that must
         *             be passed off to the assigned continuation object
         */
        public abstract void delegate()
                throws Throwable;

        /**
         * <p>
         * Enqueued task execution.
         * </p>
         */
        @Override
        public void run() {
            // Any Throwable, including Errors, goes to continuation.fail and nothing is rethrown
            // on the pool thread. Success is not signalled here; that is left to the delegate
            // handler.
            try {
                delegate();
            } catch (final Throwable throwable) {
                continuation.fail(throwable);
            }
        }
    }
}
