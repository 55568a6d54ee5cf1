package com.amazon.coral.service;

import com.amazon.coral.core.instrumentation.InstrumentPoint;
import com.amazon.coral.core.instrumentation.InstrumentPoints;
import com.amazon.coral.core.instrumentation.InstrumentUtil;
import com.amazon.coral.core.instrumentation.ServiceInstrument;
import com.google.common.annotations.VisibleForTesting;
import com.amazon.coral.metrics.BackgroundMetrics;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.strategy.AdmissionControlStrategy;
import com.amazon.coral.strategy.AlwaysAdmitAdmissionControlStrategy;
import com.amazon.coral.strategy.TrafficIntensityAdmissionControlStrategy;
import com.amazon.coral.util.AtomicOnlineStatistics;
import com.amazon.coral.util.AutoMigrationManagerHelper;
import com.amazon.coral.util.CoralContextMetrics;
import com.amazon.coral.util.CoralThreadFactory;
import com.amazon.coral.util.HistoricalTaskStatisticsCalculator;
import com.amazon.coral.util.SummaryStatistics;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.LongAdder;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Orchestrates the processing of workflow requests.  Takes in {@link Job} objects via
 * {@link #enqueue(Job, Continuation)} and will call each handler in the {@code Chain}.  Suspended workflows are put
 * back on the queue when their continuation resumes them.
 * This class has the ability to provide metrics for a request.  Most metrics are collected while the work runs on the
 * orchestrator threads, however the time waiting in the queue to be processed is tracked from the
 * {@link #enqueue(Job, Continuation)} method on.  These metrics are merged together in
 * {@link com.amazon.coral.service.DefaultContinuationOrchestrator.MetricsContinuation#finishRequest()} and added to the
 * top level metric for this request.
 */
@InstrumentPoint(InstrumentPoints.REQUEST_RESUMED)
public class DefaultContinuationOrchestrator
        implements ContinuationOrchestrator, ChainComponentCollection {

    /**
     * The default maximum number of in-flight requests
     */
    public static final int DEFAULT_MAX_IN_FLIGHT = 10_000;

    //Logger for this class
    private static final Logger LOG = LogManager.getLogger(DefaultContinuationOrchestrator.class);

    // CoralMetrics access
    private static final CoralContextMetrics CONTEXT_METRICS = CoralContextMetrics.getAccess();

    // Thread used for periodically reporting metrics
    private static final ScheduledExecutorService REPORTER_THREAD = Executors
            .newSingleThreadScheduledExecutor(new CoralThreadFactory("continuation-orchestrator-reporter", true));

    /**
     * Static and shared by all instances. Whichever Reporter runs next reads and resets the total.
     */
    private static final LongAdder MAX_INFLIGHT_REJECT_REQUEST_COUNT = new LongAdder();

    /**
     * Threshold for when a task has occupied an orchestrator thread to run as a long-running synchronous task.
     * Tasks whose blocking time reaches this duration are left out of the task duration average.
     */
    private static final Duration LONG_RUNNING_THRESHOLD = Duration.ofMinutes(1L);

    /**
     * Amount of time this job has blocked an orchestrator thread.
     */
    private static final Constant< AtomicLong > TASK_DURATION = new Constant<>(
            AtomicLong.class,
            "Amount of time this job has blocked an orchestrator thread." );

    /**
     * Timestamp of when the last set of blocking work on an orchestrator thread started.
     */
    private static final Constant< AtomicLong > LAST_TASK_START = new Constant<>(
            AtomicLong.class,
            "Timestamp of when the last set of blocking work on an orchestrator thread started." );

    /**
     * If task is currently running on an orchestrator thread.
     */
    private static final Constant< AtomicBoolean > TASK_IS_RUNNING = new Constant<>(
            AtomicBoolean.class,
            "If task is currently running on an orchestrator thread" );

    /** Amount of time the Job spent sitting in the Orchestrator's queue */
    static final Constant<Long> QUEUE_TIME = new Constant(
            Long.class,
            "Amount of time the Job spent sitting in the Orchestrator's queue");

    /** Time the Job was last inserted into the queue */
    static final Constant<AtomicLong> ENQUEUED_AT = new Constant(
            AtomicLong.class,
            "Time the Job was last inserted into the queue");

    private static final JobWorkflow POISON_PILL = new PoisonousWorkflow();

    // Constants for units
    private static final Unit< javax.measure.quantity.Duration > NS = SI.NANO( SI.SECOND );

    // Metrics Instrumentation
    private static final ServiceInstrument INSTRUMENT = InstrumentUtil.getServiceInstrument();

    /**
     * Static, so every Orchestrator in the process adds to this map and every Reporter reads all
     * of it. Entries are removed when the request finishes or the enqueue is rejected.
     */
    static final Map< String, JobInfo > ALL_JOBS = new ConcurrentHashMap<>();

    static final Set< String > UNKNOWN_JOB_IMPLS = new CopyOnWriteArraySet<>();

    /**
     * Guards completed and the waits in await(). enqueued and cancelled are guarded by
     * enqueueLock.
     */
    private final Object completeLock = new Object();

    private final Object enqueueLock = new Object();

    private final AtomicOnlineStatistics queueTimeAverage = new AtomicOnlineStatistics();

    //Stores the duration of all jobs that start and complete on the orchestrator thread.
    private final AtomicOnlineStatistics taskDurationAverage = new AtomicOnlineStatistics();

    /**
     * Counts the number of jobs enqueued for processing by the Orchestrator. The Orchestrator has stopped accepting
     * requests for enqueue when cancelled is true.
     */
    private volatile int enqueued = 0;
    /**
     * Simple counter that counts the number of Jobs that have been completed. When this value equals the enqueued value
     * and cancelled is true, the Orchestrator has been fully drained of Jobs.
     */
    private volatile int completed = 0;

    // Despite this being volatile, there is a benign data race. We are ok with readers seeing a stale value.
    private volatile double lastTrafficIntensity = 0D;

    /**
     * Counts consumer threads currently inside a task. ThreadCounter samples it.
     */
    private final LongAdder threadsInUse = new LongAdder();

    private final AtomicOnlineStatistics occupiedThreadAverage = new AtomicOnlineStatistics();

    private volatile boolean cancelled;

    private final Chain chain;

    private final Duration stuckThreadThreshold;

    private final boolean stuckThreadDetectionEnabled;

    private final int maxInFlightRequests;

    private final AdmissionControlStrategy admissionControlStrategy;

    private final WorkQueue queue;

    /**
     * Its size is the pool size used as the divisor for traffic intensity.
     */
    private final ArrayList<Thread> threads;

    final StuckThreadDetector stuckThreadDetector;

    private final ScheduledFuture<?> reporterFuture;
    private final ScheduledFuture<?> threadCounter;

    /**
     * Create a new DefaultContinuationOrchestrator with a given number of threads to handle work, using the provided
     * Chain.
     *
     * @deprecated This method does nothing with the queue parameter and is deprecated.
     */
    @Deprecated
    public DefaultContinuationOrchestrator(final int numThreads,
                                           final Chain chain,
                                           final BlockingQueue< JobWorkflow > queue) {
        this(numThreads, chain);
    }

    /**
     * Create a new DefaultContinuationOrchestrator with a given number of threads to handle work, using the provided
     * Chain.
     */
    public DefaultContinuationOrchestrator(final int numThreads,
                                           final Chain chain) {
        this(numThreads, chain, DEFAULT_MAX_IN_FLIGHT);
    }

    /**
     * Waits without a time limit until the Orchestrator has been cancelled and drained.
     */
    @Override
    public void await() throws InterruptedException {
        while (!await(Long.MAX_VALUE, TimeUnit.SECONDS)) {
            // keep waiting until the Orchestrator has been drained
        }
    }

    /**
     * Waits if necessary until the Orchestrator has drained all enqueued Jobs and all specified work has been completed
     */
    @Override
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        // Recorded start time of the wait. More accurate than left timeout time; which factors in noise from spurious
        // wakeup.
        final long startTime = System.nanoTime();
        // TimeUnit.toNanos saturates at Long.MAX_VALUE, so await() with Long.MAX_VALUE seconds
        // cannot overflow here.
        final long timeoutNanos = unit.toNanos(timeout);

        synchronized (completeLock) {
            // Drained means cancelled and every enqueued Job completed. The loop re-checks after
            // each wakeup, whether it was a notify, a timeout slice or spurious.
            while (!cancelled || (enqueued != completed)) {
                final long nanosSinceStart = System.nanoTime() - startTime;

                if (nanosSinceStart > timeoutNanos) {
                    return false;
                }

                // Decrement the remaining wait time by the duration we've waited so far, waiting at least 1ms.
                final long waitTimeoutMillis =
                        Math.max(1, TimeUnit.NANOSECONDS.toMillis(timeoutNanos - nanosSinceStart));
                // The wait is at least 1 ms because Object.wait(0) waits with no time limit.
                // Example: 400,000 ns left converts to 0 ms and is raised to 1 ms.
                completeLock.wait(waitTimeoutMillis);
            }
        }

        // Stop processing work and terminate any ConsumerTask that are waiting on jobs from the queue
        queue.enqueueExistingWork(POISON_PILL);

        // Blocking join on all threads to wait for their convergence.
        for (Thread t : threads) {
            // Joins only after the pill is queued. Consumers leave their loop only on the pill,
            // never on interrupt, so joining earlier would block forever.
            t.join();
        }

        return true;
    }

    /**
     * Create a new DefaultContinuationOrchestrator with a given number of threads to handle work, using the provided
     * Chain. If the in flight requests exceed DEFAULT_MAX_IN_FLIGHT, incoming requests will be rejected.
     *
     * @param admissionControlStrategy The Admission Control strategy to utilize to admit requests.
     */
    public DefaultContinuationOrchestrator(final int numThreads,
                                           final Chain chain,
                                           final AdmissionControlStrategy admissionControlStrategy) {
        this(numThreads,
             chain,
             DEFAULT_MAX_IN_FLIGHT,
             new CoralThreadFactory( "coral-orchestrator", true ),
             admissionControlStrategy,
             null,
             Duration.ofMinutes( 1L ));
    }

    /**
     * Create a new DefaultContinuationOrchestrator with a given number of threads to handle work, using the provided
     * Chain. If the in flight requests exceed the max in flight requests, incoming requests
     * will be rejected.
     *
     * @param admissionControlStrategy The Admission Control strategy to utilize to admit requests.
     */
    public DefaultContinuationOrchestrator(final int numThreads,
                                           final Chain chain,
                                           final int maxInFlightRequests,
                                           final AdmissionControlStrategy admissionControlStrategy) {
        this(numThreads,
             chain,
             maxInFlightRequests,
             new CoralThreadFactory( "coral-orchestrator", true ),
             admissionControlStrategy,
             null,
             Duration.ofMinutes( 1L ));
    }

    /**
     * Create a new DefaultContinuationOrchestrator with a given number of threads to handle work, using the provided
     * Chain.  If the in flight requests exceed the max in flight requests, incoming requests
     * will be rejected.
     */
    public DefaultContinuationOrchestrator(final int numThreads,
                                           final Chain chain,
                                           final int maxInFlightRequests) {
        this(numThreads,
             chain,
             maxInFlightRequests,
             new CoralThreadFactory( "coral-orchestrator", true ),
             null);
    }

    /**
     * Create a new DefaultContinuationOrchestrator with a given number of threads to handle work, using the provided
     * Chain.  If the in flight requests exceed the max in flight requests, incoming requests
     * will be rejected.
     */
    public DefaultContinuationOrchestrator(final int numThreads,
                                           final Chain chain,
                                           final int maxInFlightRequests,
                                           final Duration reportInterval) {
        this(numThreads,
             chain,
             maxInFlightRequests,
             new CoralThreadFactory( "coral-orchestrator", true ),
             reportInterval);
    }

    @VisibleForTesting
    public DefaultContinuationOrchestrator(final int numThreads,
                                           final Chain chain,
                                           final int maxInFlightRequests,
                                           final ThreadFactory threadFactory,
                                           final Duration reportInterval) {
        this(numThreads,
             chain,
             maxInFlightRequests,
             threadFactory,
             AdmissionControlStrategyHolder.ADMISSION_CONTROL_STRATEGY,
             null,
             reportInterval != null ? reportInterval : Duration.ofMinutes( 1L ));
    }

    @VisibleForTesting
    public DefaultContinuationOrchestrator(final int numThreads,
                                           final Chain chain,
                                           final int maxInFlightRequests,
                                           final ThreadFactory threadFactory,
                                           final AdmissionControlStrategy admissionControlStrategy,
                                           final Duration stuckThreadThreshold,
                                           final Duration reportInterval) {
        this.chain = Objects.requireNonNull( chain, "chain" );

        // Zero is allowed for both. maxInFlightRequests of 0 means no in-flight limit.
        if (numThreads < 0) {
            throw new IllegalArgumentException("numThreads must be non-negative");
        }
        if (maxInFlightRequests < 0) {
            throw new IllegalArgumentException("maxInFlightRequests must be non-negative");
        }

        // Default behavior, detect 1 minute stuck when this is null and the client's request TTL is below 1 minute
        this.stuckThreadThreshold = stuckThreadThreshold;
        // A given stuck thread threshold that is not positive disables stuck thread detection
        this.stuckThreadDetectionEnabled = stuckThreadThreshold == null || stuckThreadThreshold.toMillis() > 0L;

        this.maxInFlightRequests = maxInFlightRequests;
        this.admissionControlStrategy = admissionControlStrategy;

        this.queue = new WorkQueue( admissionControlStrategy );
        this.threads = new ArrayList<>(numThreads);
        // null when detection is disabled. Every use checks for null first. The second argument
        // records whether a fixed threshold was configured.
        this.stuckThreadDetector = stuckThreadDetectionEnabled ?
                new StuckThreadDetector(numThreads, stuckThreadThreshold != null, null) : null;

        for (int i = 0; i < numThreads; i++) {
            Thread thread = threadFactory.newThread(new ConsumerTask(queue,
                                                                     taskDurationAverage,
                                                                     stuckThreadDetector,
                                                                     threadsInUse));
            thread.start();
            this.threads.add(thread);
        }

        // reportInterval is truncated to whole seconds, and the executor rejects a delay of zero,
        // so it must be at least one second.
        reporterFuture = REPORTER_THREAD.scheduleWithFixedDelay( new Reporter( this ),
                                                                 reportInterval.getSeconds(),
                                                                 reportInterval.getSeconds(),
                                                                 TimeUnit.SECONDS );
        // Samples busy threads every 100 ms, which is 10 samples per second, into
        // occupiedThreadAverage.
        threadCounter = REPORTER_THREAD.scheduleAtFixedRate( new ThreadCounter( this ),
                                                             100, 100, TimeUnit.MILLISECONDS );
    }

    /**
     * Marks one enqueued Job as completed and wakes up waiters once a cancelled Orchestrator has been drained.
     */
    private void completeAndNotify() {
        synchronized (completeLock) {
            ++completed;

            if (cancelled && (completed == enqueued) ) {
                completeLock.notifyAll();
            }
        }
    }

    /**
     * Stops accepting new requests and stops the periodic reporting.
     */
    @Override
    public void cancel() {
        // Stop accepting new jobs
        synchronized (enqueueLock) {
            // cancelled is set under enqueueLock, the same lock that checks it and increments
            // enqueued. Once cancel() returns, no enqueue can slip past the check.
            cancelled = true;
        }
        synchronized (completeLock) {

            // Wakes every thread in await() so it re-checks the drain condition. This matters when
            // nothing is in flight, because then no completeAndNotify call will follow.
            completeLock.notifyAll();
        }
        reporterFuture.cancel( false );
        // A running report is allowed to finish, while a running thread sample may be interrupted.
        threadCounter.cancel( true );
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofHandlingOrchestrator(this.getClass(), chain.describe());
    }

    /**
     * Adds the given Job to the orchestrator queue to be processed. Throws an OrchestrationException when the
     * Orchestrator has too many requests in flight or the queue does not admit the Job.
     */
    @Override
    public void enqueue(final Job job,
                        final Continuation< Void > continuation) throws InterruptedException, OrchestrationException {

        if ( job == null ) {
            throw new IllegalArgumentException();
        }
        if ( continuation == null ) {
            throw new IllegalArgumentException();
        }

        //Reject calls when the calling thread is interrupted
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        synchronized (enqueueLock) {
            if (cancelled) {
                throw new RejectedOrchestrationException("This Orchestrator has been cancelled");
            }
            // enqueued minus completed is the in-flight count. Example: a limit of 10000 with
            // 10000 outstanding rejects the request. A limit of 0 disables this check.
            if ((maxInFlightRequests > 0) && (enqueued - completed >= maxInFlightRequests)) {
                MAX_INFLIGHT_REJECT_REQUEST_COUNT.increment();
                throw new OrchestrationException(String.format("Exceeded max in-flight requests (%d)",
                                                               maxInFlightRequests));
            }
            ++enqueued;
        }

        // The start time is taken here, so the request's Time metric includes time spent waiting
        // in the queue.
        final MetricsContinuation mc = new MetricsContinuation(job, continuation);

        // Set the StuckThreadDetector objects
        if (stuckThreadDetectionEnabled) {
            // Without a configured threshold, the client's TTL header decides when the thread counts as stuck.
            final Request request = job.getRequest();
            // Default 60s wait in the case we have no client TTL from the request
            long timeToWaitBeforeStuckMillis = 60000L;

            if (stuckThreadThreshold != null) {
                timeToWaitBeforeStuckMillis = stuckThreadThreshold.toMillis();
            } else {
                final HttpHeaders httpHeaders = request.getAttribute( HttpConstant.HTTP_HEADERS);
                if (httpHeaders != null) {
                    final CharSequence headerClientTTLSeconds = httpHeaders.getValue("X-Amzn-Client-TTL-Seconds");
                    if (headerClientTTLSeconds != null) {
                        try {
                            final double doubleVal = Double.parseDouble(headerClientTTLSeconds.toString());
                            if (Double.isFinite(doubleVal)) {
                                // Wait at a minimum for 1 minute, even for short client TTLs.
                                final long minStuckWait = 60000L;
                                timeToWaitBeforeStuckMillis = Math.max((long) (doubleVal * 1000), minStuckWait);
                            }
                        } catch (NumberFormatException e) {}
                    }
                }
            }

            final StuckThreadDetector.StuckThreadContext stuckThreadContext =
                    new StuckThreadDetector.StuckThreadContext(
                            timeToWaitBeforeStuckMillis,
                            job.getId().toString(),
                            request.getAttribute(HttpConstant.HTTP_CLIENT_IP),
                            request.getAttribute(HttpConstant.HTTP_X_FORWARDED_FOR_ADDRESSES)
                    );
            job.setAttribute(StuckThreadDetector.STUCK_THREAD_CONTEXT, stuckThreadContext);
        }

        // Reports the number of outstanding requests
        RequestCountHelper.setCount(job, () -> enqueued - completed);

        // These attributes must exist before the workflow is queued. A consumer thread reads them
        // as soon as it takes the workflow, and finishRequest reads them at the end.
        job.setAttribute(QUEUE_TIME, 0L);
        job.setAttribute(ENQUEUED_AT, new AtomicLong(System.nanoTime()));
        job.setAttribute(TASK_DURATION, new AtomicLong());
        job.setAttribute(LAST_TASK_START, new AtomicLong());
        job.setAttribute(TASK_IS_RUNNING, new AtomicBoolean(false));

        double availability = lastTrafficIntensity;
        SummaryStatistics threadStats = occupiedThreadAverage.get();

        // With more than 10 samples (about one second at the 100 ms sampling rate) the current
        // window's average is used. Otherwise the value from the last report is used, because each
        // report resets the samples.
        if (threadStats.getCount() > 10) {
            availability = threadStats.getMean() / threads.size();
        }

        job.setAttribute(Job.AVAILABILITY_INFO, new AvailabilityInfo(availability));

        JobWorkflow workflow = new ChainJobWorkflow( chain, job, mc );

        String jobId = job.getCoralInternalId();
        if (jobId != null) {
            ALL_JOBS.put(jobId, new JobInfo(jobId));
        } else {
            // add() returns true only the first time a class name is seen, so the warning is
            // logged once per class. Jobs without an internal id never enter ALL_JOBS and are
            // never seen as long-running.
            if (UNKNOWN_JOB_IMPLS.add(job.getClass().getName())) {
                LOG.warn("Unknown job implementation " + job.getClass().getName() + ". This will only log once per implementation. Please report this to the Coral team at https://support.example/");
            }
        }

        // A rejected Job is undone rather than left half-registered: its JobInfo is removed and it
        // is counted as completed, so enqueued minus completed stays equal to the real in-flight
        // count and a later drain can finish. The user continuation is not called on this path.
        if (!queue.enqueueNewWork(workflow)) {
            if (jobId != null) {
                ALL_JOBS.remove(jobId);
            }
            completeAndNotify();
            throw new OrchestrationException( "queue full" );
        }
    }

    /**
     * Forcefully cancel all work, if they are not already cancelled
     */
    @Override
    public void finalize() throws Throwable {
        // await() blocks until every enqueued Job completes and all consumer threads have exited.
        try {
            if (!cancelled) {
                cancel();
            }
            await();
        } finally {
            super.finalize();
        }
    }

    @Override
    public Iterable<ChainComponent> getChainComponents() {
        LinkedList<ChainComponent> result = new LinkedList<>();
        result.add(chain);

        for ( ChainComponent c : chain.getChainComponents( null ) ) {
            result.add( c );

            if (c instanceof ChainComponentCollection) {
                for (ChainComponent component : ((ChainComponentCollection) c).getChainComponents()) {
                    result.add(component);
                }
            }
        }

        // Flattens only one level of nested component collections. The returned view is read-only.
        return Collections.unmodifiableCollection(result);
    }

    /**
     * Periodically samples the number of threads in use by an Orchestrator.
     */
    public static final class ThreadCounter implements Runnable {
        /**
         * The shared static REPORTER_THREAD keeps its tasks alive, so a weak reference keeps them
         * from holding the Orchestrator. Once the Orchestrator is collected, each run does
         * nothing.
         */
        private final WeakReference<DefaultContinuationOrchestrator> ref;

        public ThreadCounter( final DefaultContinuationOrchestrator orch )
        {
            ref = new WeakReference<>( orch );
        }

        @Override
        public void run()
        {
            DefaultContinuationOrchestrator orch = ref.get();

            if (orch != null) {
                orch.occupiedThreadAverage.addSample( orch.threadsInUse.sum() );
            }
        }
    }

    public static class JobInfo {
        final Map<Long, Long> taskStarts = new ConcurrentHashMap<>();
        final AtomicLong duration = new AtomicLong();
        final String jobId;
        final long startTimeNanos;

        /**
         * startTimeNanos is wall-clock milliseconds converted to nanoseconds, not System.nanoTime.
         * Reporter's window bounds use the same conversion, so the two can be compared.
         */
        public JobInfo(String jobId) {
            this(jobId, TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis()));
        }

        public JobInfo(String jobId, long startTimeNanos) {
            this.jobId = jobId;
            this.startTimeNanos = startTimeNanos;
        }

        /**
         * Copies a snapshot with a fixed duration. taskStarts is not carried over.
         */
        public JobInfo cloneWithDuration(long duration) {
            JobInfo result = new JobInfo(jobId, startTimeNanos);
            result.duration.set(duration);
            return result;
        }
    }

    public static final class Reporter implements Runnable {
        private static final double DEFAULT_MAX_INTENSITY = 0.9D;

        private static final int MIN_SAMPLE_SIZE = 100;
        private static final long NS_PER_SECOND = TimeUnit.SECONDS.toNanos( 1L );
        /**
         * Weak for the same reason as ThreadCounter.ref.
         */
        private final WeakReference<DefaultContinuationOrchestrator> orchRef;

        private final HistoricalTaskStatisticsCalculator.HistoricalData historicalData = HistoricalTaskStatisticsCalculator.HistoricalData.create();
        /**
         * Uses the same wall-clock nanosecond base as JobInfo.startTimeNanos.
         */
        private volatile long lastEmitTimeNanos = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());

        private Reporter(final DefaultContinuationOrchestrator orch) {
            this.orchRef = new WeakReference<>(orch);
        }

        // Given some operating constant of a Orchestrator and some expected work rate, return the theoretical
        // new work TPS to enqueue to the orchestrator that will keep its task completion rate under some target
        // value.
        private static double calculateTpsLimit(int orchestrationPoolSize, double targetTrafficIntensity,
                                                double taskCompletionTimeNanos) {
            // Limit = threads × target intensity ÷ mean task seconds. Example: 8 threads, 0.9
            // target and 20 ms tasks give 8 × 0.9 ÷ 0.02 = 360 TPS. A zero mean gives infinity and
            // NaN gives NaN; both become 0, the same value used when no limit applies.
            final double taskCompletionTimeSeconds = (taskCompletionTimeNanos / NS_PER_SECOND);
            final double newWorkTpsLimit = orchestrationPoolSize * targetTrafficIntensity / taskCompletionTimeSeconds;

            if (Double.isInfinite(newWorkTpsLimit) || Double.isNaN(newWorkTpsLimit)) {
                return 0.0D;
            }

            return newWorkTpsLimit;
        }

        private void emitTrafficIntensityMetrics(DefaultContinuationOrchestrator orch, Metrics metrics) {
            final long nowNanos = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());

            // getAndReset makes each report cover only the tasks finished since the previous
            // report, bounded by lastEmitTimeNanos and nowNanos.
            SummaryStatistics taskStats = orch.taskDurationAverage.getAndReset();

            historicalData.addNewest(HistoricalTaskStatisticsCalculator.StatsWithTimeBounds.create(
                    lastEmitTimeNanos,
                    nowNanos,
                    taskStats
            ));

            // Unfinished long-running requests are passed in with the history, because those
            // requests have not yet added a sample to taskDurationAverage.
            final List<JobInfo> runningJobs = getLongRunningRequests();
            final List<Long> runningStarts = new ArrayList<>(runningJobs.size());
            final List<Long> runningDurations = new ArrayList<>(runningJobs.size());
            runningJobs.forEach(jobInfo -> {
                runningStarts.add(jobInfo.startTimeNanos);
                runningDurations.add(jobInfo.duration.get());
            });

            HistoricalTaskStatisticsCalculator.HistoricalTaskStatistics stats =
                    HistoricalTaskStatisticsCalculator.calculateTaskStatistics(
                            historicalData,
                            runningStarts,
                            runningDurations,
                            MIN_SAMPLE_SIZE
                    );

            // Keeps only the windows the calculator still needs.
            historicalData.retainNewest(stats.recordsToRetain);

            SummaryStatistics interarrivalStats = orch.queue.getAndResetInterarrivalTimer();
            SummaryStatistics interarrivalForAllRequestsStats =
                    orch.queue.getAndResetAggregateInterarrivalStatistics();
            metrics.addCount("InterarrivalCount", interarrivalStats.getCount(), Unit.ONE);
            metrics.addTime("NewWorkInterarrivalAverage", interarrivalStats.getMean(), NS);
            metrics.addTime("AggregateInterarrivalAverage", interarrivalForAllRequestsStats.getMean(), NS);

            double meanTaskTimeNs = stats.mean;
            long taskCount = stats.count;
            metrics.addCount("TaskDurationCount", taskCount, Unit.ONE);
            metrics.addTime("TaskLatencyAverage", meanTaskTimeNs, NS);
            metrics.addTime("QueueTimeAverage", orch.queueTimeAverage.getAndReset().getMean(), NS);
            metrics.addCount("AdmissionControlRejectedRequests", orch.queue.getAndResetNewWorkRejected(), Unit.ONE );

            boolean automaticAdmissionControlEnabled = orch.admissionControlStrategy
                    instanceof TrafficIntensityAdmissionControlStrategy;
            metrics.addCount("AutomaticAdmissionControlEnabled", automaticAdmissionControlEnabled);
            metrics.addCount("MaxInFlightRejectedRequests",
                             MAX_INFLIGHT_REJECT_REQUEST_COUNT.sumThenReset(),
                             Unit.ONE);

            int orchestrationPoolSize = orch.threads.size();

            // Mean number of busy threads divided by pool size. Example: a mean of 3.6 busy
            // threads in a pool of 4 gives 0.9.
            double trafficIntensity = orch.occupiedThreadAverage.getAndReset().getMean() / orchestrationPoolSize;
            metrics.addMetric( "TrafficIntensity", trafficIntensity, Unit.ONE );
            // Read by enqueue as its fallback availability value.
            orch.lastTrafficIntensity = trafficIntensity;

            final double targetTrafficIntensity = getTrafficIntensityThreshold(orch.admissionControlStrategy);
            final double currentTpsLimit = orch.queue.getTpsLimit();
            double newWorkTpsLimit = 0.0D;

            // The proportion of compute used by the orchestration system is being utilized above what we consider
            // maximum utilization. We want to set the orchestrator TPS limit such that the anticipated computational
            // load stays just below the maximum utilization level.
            if (trafficIntensity >= targetTrafficIntensity) {
                final double newWorkTpsLimitProposal = calculateTpsLimit(
                        orchestrationPoolSize, targetTrafficIntensity, meanTaskTimeNs);

                // In case this isn't the first time we're detecting that we're close to full traffic intensity, ensure
                // that we're not accidentally increasing our TPS limit.
                newWorkTpsLimit = (currentTpsLimit != 0.0) ?
                                  Math.min(currentTpsLimit, newWorkTpsLimitProposal) :
                                  newWorkTpsLimitProposal;
            }
            // In order to avoid having to keep the TPS limit very precise in order to avoid under or over accepting
            // work, this mechanism allows the TPS limit to be slowly increased back to the point where it can be
            // maintained at the max computational load.
            else if (currentTpsLimit > 0.0D && trafficIntensity >= targetTrafficIntensity / 2.0D) {
                final double targetTpsLimit = calculateTpsLimit(orchestrationPoolSize, targetTrafficIntensity,
                    meanTaskTimeNs);

                // We don't want to accidentally reduce our TPS limit from its current value because our target load
                // has increased. We can simply leave our TPS limit where it is.
                newWorkTpsLimit = Math.max(currentTpsLimit, targetTpsLimit);
            }

            // Only report the TPS limit when an automatic Admission Control strategy is configured.
            if (orch.admissionControlStrategy instanceof TrafficIntensityAdmissionControlStrategy) {
                metrics.addLevel("OrchestratorTpsLimit", newWorkTpsLimit, Unit.ONE);
            }

            // Written on every report, even without the automatic strategy, so a fall in load
            // clears the limit back to 0.
            orch.queue.setTpsLimit( newWorkTpsLimit );
            lastEmitTimeNanos = nowNanos;
        }

        private List<JobInfo> getLongRunningRequests() {
            List<JobInfo> result = new ArrayList<>(ALL_JOBS.size());
            long nowNanos = System.nanoTime();
            for (Map.Entry<String, JobInfo> entry : ALL_JOBS.entrySet()) {
                JobInfo job = entry.getValue();
                long duration = job.duration.get();
                for (Map.Entry<Long, Long> subEntry : job.taskStarts.entrySet()) {
                    duration += nowNanos - subEntry.getValue();
                }

                // Only requests whose blocking time so far, finished tasks plus time on threads
                // still running, exceeds half of LONG_RUNNING_THRESHOLD (30 s) are passed on.
                if (duration > LONG_RUNNING_THRESHOLD.toNanos() / 2) {
                    result.add(job.cloneWithDuration(duration));
                }
                
            }
            return result;
        }
        
        private static double getTrafficIntensityThreshold(AdmissionControlStrategy admissionControlStrategy) {
            if (admissionControlStrategy instanceof TrafficIntensityAdmissionControlStrategy) {
                return ((TrafficIntensityAdmissionControlStrategy) admissionControlStrategy)
                        .getTrafficIntensityThreshold();
            }
            return DEFAULT_MAX_INTENSITY;
        }
        
        @Override
        public void run() {
            DefaultContinuationOrchestrator orch = orchRef.get();
            if (orch == null) {
                return;
            }

            // Throwable is caught so the scheduled run never throws. A periodic task that throws
            // is not run again by ScheduledExecutorService.
            try ( Metrics metrics = BackgroundMetrics.newMetrics() ) {
                final long start = System.currentTimeMillis();
                metrics.addDate( "StartTime", start );
                metrics.addProperty( "Operation", "DefaultContinuationOrchestrator:Report" );

                emitTrafficIntensityMetrics(orch, metrics);

                // The detector exists only when detection is enabled.
                if (orch.stuckThreadDetectionEnabled) {
                    orch.stuckThreadDetector.publishStuckThreadMetrics(metrics);
                }

                final long end = System.currentTimeMillis();
                metrics.addDate( "EndTime", end );
                metrics.addTime( "Time", end - start, SI.MILLI(SI.SECOND) );
            } catch (Throwable t) {
                LOG.warn("Uncaught exception in metrics reporter. "
                                 + "Please file a ticket to Company-wide Services/Java/Coral", t);
            }
        }
    }

    /**
     * Do any metrics collection that is necessary once the request has been fully processed.
     */
    public class MetricsContinuation implements JobContinuation {
        private final Job job;
        private final Continuation userContinuation;
        private final long startTime;
        private final long absoluteStartTime;

        /**
         * Constructor for the metrics class.  We store the job, continuation and time this request started.
         * These values will be reaped when
         * {@link com.amazon.coral.service.DefaultContinuationOrchestrator.MetricsContinuation#finishRequest()}
         * is called.
         *
         * @param job             Instance of the job being processed.
         * @param userContinuation The user specified continuation to execute when finished.
         */
        public MetricsContinuation( final Job job, final Continuation< Void > userContinuation ) {
            this.job = job;
            this.userContinuation = userContinuation;
            // nanoTime measures the duration, and the wall-clock time is used only for the
            // StartTime date.
            this.startTime = System.nanoTime();
            this.absoluteStartTime = System.currentTimeMillis();
        }

        @Override
        public void complete(final Void v ) {
            finishRequest();
        }

        @Override
        public void fail(final Throwable t ) {
            // Wrapped as InternalFailure, which finishRequest logs and attaches to the reply.
            job.setFailure( new InternalFailure( t ) );
            finishRequest();
        }

        /**
         * When a request has finished processing we collect a metrics information that combines the work done across
         * different threads during the processing of the request.
         */
        private void finishRequest() {
            try {
                if (job.getCoralInternalId() != null) {
                    ALL_JOBS.remove(job.getCoralInternalId());
                }
                final Metrics jobMetrics = job.getMetrics();
                final long endTime = System.nanoTime();
                // Clamped at 0 so a negative difference is never reported as time.
                final long totalTime = Math.max( 0, endTime - this.startTime );
                jobMetrics.addTime( "Time", totalTime, NS );
                jobMetrics.addDate( "StartTime", this.absoluteStartTime );
                jobMetrics.addDate( "EndTime", System.currentTimeMillis() );
                Long queueTimeNs = job.getAttribute(QUEUE_TIME);
                jobMetrics.addTime("QueueTime", queueTimeNs, NS);
                queueTimeAverage.addSample(queueTimeNs);

                jobMetrics.addCount( "OrchestratorQueueSize", queue.size(),
                                     Unit.ONE);
                jobMetrics.addCount( "NewWorkQueueSize", queue.getNewWorkSize(),
                                     Unit.ONE );
                jobMetrics.addCount( "OutstandingRequests", enqueued - completed,
                                     Unit.ONE );

                // add blocking time to metrics
                long taskDuration = job.getAttribute(TASK_DURATION).get();
                // A Job can finish while its task is still on a consumer thread, such as when
                // completion is called from inside the work. The unfinished slice is then added.
                // Example: 5 ms already recorded, plus 2 ms since LAST_TASK_START, reports 7 ms.
                if(job.getAttribute(TASK_IS_RUNNING).get()) {
                    long timeSinceLastTaskStart = (endTime - job.getAttribute(LAST_TASK_START).get());
                    taskDuration += timeSinceLastTaskStart;
                }
                jobMetrics.addTime("BlockingTime", taskDuration, NS);

                // add the request id to the request's metrics
                jobMetrics.addProperty("RequestId", job.getId());

                Throwable failure = job.getFailure();
                // Only InternalFailure is logged and set on the reply. Other failures stay on the
                // Job only.
                if ( failure instanceof InternalFailure ) {
                    LOG.error("Encountered a FAILURE during orchestration", failure);
                    job.getReply().setAttribute( ServiceConstant.SERVICE_FAILURE, failure );
                }

                ExceptionMetrics.onJobComplete(job, totalTime);
            } finally {
                try {
                    this.userContinuation.complete( null );
                } finally {
                    completeAndNotify();
                }
            }
        }
    }

    // Workflow that may not yield any Jobs and will indicate that the workflow >is< "done".
    // This is used to act as a poison pill when we want to stop ConsumerTasks that have
    // hung on the blocking queue's take() call after the Orchestrator has been cancelled.
    public static class PoisonousWorkflow implements JobWorkflow {
        /**
         * Private so POISON_PILL is the only instance. Consumers recognise it by identity.
         */
        private PoisonousWorkflow() {

        }

        @Override
        public Job getJob() {
            return null;
        }

        @Override
        public Work nextWork() {
            return null;
        }

        @Override
        public boolean isNewWork() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }
    }

    /**
     * Internal class responsible for polling the blocking queue and doing work.
     */
    public static class ConsumerTask implements Runnable {
        private final WorkQueue queue;
        private final AtomicOnlineStatistics taskDurationAverage;
        private final StuckThreadDetector detector;
        private final LongAdder threadsUsed;

        public ConsumerTask(
                final WorkQueue queue,
                final AtomicOnlineStatistics taskDurationAverage,
                final StuckThreadDetector detector,
                final LongAdder threadsUsed) {
            this.queue = queue;
            this.taskDurationAverage = taskDurationAverage;
            this.detector = detector;
            this.threadsUsed = threadsUsed;
        }

        /**
         * Runs the workflow's {@link JobWorkflow.Work} items on this thread until the workflow is done, has no more
         * work, or is suspended waiting on its continuation. A suspended workflow is put back on the queue once its
         * continuation resumes it.
         */
        private void doWork(final JobWorkflow workflow, final WorkQueue queue, final boolean internalRequest) throws Throwable {

            for (;;) {
                JobWorkflow.Work work = workflow.nextWork();
                if (work == null) {
                    return;
                }

                Job job = Objects.requireNonNull( workflow.getJob(), "workflow.getJob()" );

                DelayedContinuation dc = new DelayedContinuation();
                work.invoke( dc );

                // Checked before swap so a finished workflow is never handed to a continuation
                // that would put it back on the queue.
                if ( workflow.isDone() ) {
                    return;
                }

                // When swap reports the Job suspended, the EnqueueingContinuation resumes it
                // later. Otherwise the work already finished on this thread, and any failure it
                // left is recorded before the next step.
                if (dc.swap(new EnqueueingContinuation(queue, workflow), job, internalRequest)) {
                    LOG.trace( "Job suspended" );
                    // the continuation re-enqueues the workflow once it is resumed
                    return;
                }

                Throwable failure = dc.getFailure();

                if (failure != null) {
                    job.setFailure( new InternalFailure( failure ) );
                }
            }
        }

        @Override
        public void run() {
            for (;;) {
                // Every failure is caught below so a consumer thread keeps taking work after a
                // failing task.
                try {
                    JobWorkflow workflow;
                    try {
                        // Block for new work
                        workflow = this.queue.take();
                        // Exit main loop when queue is cancelled or cancelled-esque (poison pill)
                        if (workflow == POISON_PILL) {
                            // The pill is put back before this thread exits, so a single pill
                            // stops every consumer in turn and stays on the queue for any later
                            // take().
                            this.queue.enqueueExistingWork(POISON_PILL);
                            break;
                        }
                    } catch (InterruptedException e) {
                        // Interrupts while waiting for work are ignored. Only the poison pill ends
                        // this loop.
                        continue;
                    }

                    // Jobs without a client request attribute are treated as internal requests.
                    boolean internalRequest = workflow.getJob().getAttribute(ServiceConstant.CLIENT_REQUEST) == null;

                    if (!workflow.isNewWork() && internalRequest) {
                        //if this is not the first time we have processed this workflow, it must be resuming
                        INSTRUMENT.requestResumed(workflow.getJob());
                    }

                    Job job = workflow.getJob();
                    final long startNanos = System.nanoTime();
                    AtomicLong taskDuration = job.getAttribute(TASK_DURATION);
                    AtomicLong lastTaskStart = job.getAttribute(LAST_TASK_START);
                    AtomicBoolean isTaskRunning = job.getAttribute(TASK_IS_RUNNING);
                    // Marked running before the work starts so finishRequest on another thread can
                    // add the time still in progress.
                    lastTaskStart.set(startNanos);
                    isTaskRunning.set(true);

                    JobInfo jobInfo = null;
                    if (job.getCoralInternalId() != null) {
                        jobInfo = ALL_JOBS.get(job.getCoralInternalId());
                    }

                    long currentThreadId = Thread.currentThread().getId();
                    if (jobInfo != null) {
                        // Keyed by thread id because one Job can be running on several consumer
                        // threads at the same time.
                        jobInfo.taskStarts.put(currentThreadId, startNanos);
                    }

                    try {
                        this.threadsUsed.increment();
                        if (this.detector != null) {
                            this.detector.start(job.getAttribute(StuckThreadDetector.STUCK_THREAD_CONTEXT));
                        }
                        CONTEXT_METRICS.setMetrics(job.getMetrics());

                        doWork(workflow, queue, internalRequest);

                        // Clears the start only if it is still this run's value. Another thread
                        // that resumed the same Job may already have stored a newer start.
                        lastTaskStart.compareAndSet(startNanos, 0);
                        final long endNanos = System.nanoTime();
                        final long durationNanos = endNanos - startNanos;
                        final long cumulativeDuration = taskDuration.addAndGet(durationNanos);

                        // Unfinished workflows feed JobInfo so long-running requests can be
                        // estimated. Finished ones feed the average only if their total blocking
                        // time is under one minute. Example: 200 ms is sampled, 90 s is left out.
                        if (!workflow.isDone()) {
                            if (jobInfo != null) {
                                jobInfo.duration.addAndGet(durationNanos);
                            }
                        } else if (cumulativeDuration < LONG_RUNNING_THRESHOLD.toNanos()) {
                            // as long as it isn't a "long running" task, add its duration to the global average
                            taskDurationAverage.addSample( cumulativeDuration );
                        }
                    } finally {
                        // Cleanup runs even when the work throws, so the busy-thread count,
                        // detector and context metrics stay balanced.
                        if (jobInfo != null) {
                            jobInfo.taskStarts.remove(currentThreadId);
                        }
                        isTaskRunning.set(false);
                        this.threadsUsed.decrement();
                        if (this.detector != null) {
                            this.detector.finish();
                        }
                        CONTEXT_METRICS.clearMetrics();
                    }
                } catch (InterruptedException e) {
                    // interrupts are ignored; keep consuming work
                } catch (Throwable e) {
                    // this will handle any unchecked exceptions and errors thrown by the work
                    LOG.error("", e);
                }
            }
        }

        /**
         * Continuation that puts the workflow back on the WorkQueue when it is resumed.
         */
        public static final class EnqueueingContinuation implements JobContinuation {
            private final WorkQueue queue;
            private final JobWorkflow workflow;

            private EnqueueingContinuation(final WorkQueue queue, final JobWorkflow workflow) {
                this.queue = queue;
                this.workflow = workflow;
            }

            @Override
            public void complete(final Void v) {
                blockingQueuePut();
            }

            @Override
            public void fail(final Throwable t) {
                // The failure is recorded and the workflow is still re-queued, so it continues
                // with the failure set.
                this.workflow.getJob().setFailure( new InternalFailure( t ) );
                blockingQueuePut();
            }

            private void blockingQueuePut() {
                queue.enqueueExistingWork(this.workflow);
            }
        }
    }

    public static class AdmissionControlStrategyHolder {
        /**
         * Resolved once, when the holder class is first initialised, and shared by every
         * Orchestrator built with the default strategy.
         */
        private static final AdmissionControlStrategy ADMISSION_CONTROL_STRATEGY =
                resolveAdmissionControlStrategy();
        private AdmissionControlStrategyHolder() {}

        private static AdmissionControlStrategy resolveAdmissionControlStrategy() {
            // When the feature check passes, automatic admission control is used with a 0.9
            // threshold. Otherwise every request is admitted.
            if (AutoMigrationManagerHelper.standard().upgradeThreshold(1.0)
                    .featureName("CoralAutomaticAdmissionControl")
                    .enableInNonProduction(true).buildWithDefaults()
                    .shouldUpgrade()) {
                return new TrafficIntensityAdmissionControlStrategy(DefaultContinuationOrchestrator.Reporter.DEFAULT_MAX_INTENSITY);
            } else {
                return new AlwaysAdmitAdmissionControlStrategy();
            }
        }
    }
}
