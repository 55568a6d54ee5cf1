package com.amazon.coral.service;

import com.amazon.coral.lifecycle.Disposable;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.MetricsFactory;
import com.amazon.coral.metrics.NullMetricsFactory;
import com.amazon.coral.service.orchestrator.events.Idle;
import com.amazon.coral.util.Throwables;
import com.amazon.coral.util.observer.ObservableAware;
import com.amazon.coral.util.observer.Observer;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An {@link Orchestrator} implementation that allows for graceful shutdown. When {@link #cancel()}
 * is called (or the object is disposed), a notification job is enqueued and a
 * {@link ScheduledFuture} is created to cancel the delegate orchestrator after up to a provided
 * number of milliseconds has elapsed. When the future's task is run, the delegate orchestrator is
 * cancelled.
 */
public class GracefulShutdownOrchestrator implements Orchestrator, Disposable {
    private static final String DELEGATE_NOT_OBSERVABLE_MESSAGE =
        "The delegate does not support the observer pattern, shutdown is due when the grace period ends, even if all pending jobs complete earlier.";

    private static final WireProtocol.WireProtocolFactory WP_FACTORY =
            new WireProtocol.WireProtocolFactory() {
                @Override
                public WireProtocol createNew(
                        final HandlerContext ctx_, final Job job_) {
                    // Resolves to the nested GracefulShutdownWireProtocol of this class. That
                    // class reads this class's GRACEFUL_SHUTDOWN_TIMER, which is the constant
                    // newNotificationJob sets.
                    return new GracefulShutdownWireProtocol(job_);
                }
            };

    /**
     * Request attribute of the notification job carrying the shutdown delay.
     */
    public static final Constant<Long> GRACEFUL_SHUTDOWN_TIMER =
            new Constant<Long>(Long.class, "Shutdown timer in seconds");

    private static final Logger DEFAULT_LOG = LogManager.getLogger(GracefulShutdownOrchestrator.class);

    /**
     * Not final, because only the constructor that creates its own executor sets it, after
     * delegating. It decides whether this class shuts the executor down and waits for it to
     * terminate.
     */
    private boolean internallyManagedExecutor = false;


    /**
     * Used only to supply the metrics of the notification job's request.
     */
    private final MetricsFactory metricsFactory = new NullMetricsFactory();
    private final Logger log;
    private final ScheduledExecutorService executor;
    private final Orchestrator delegate;
    private final long shutdownDelayMillis;
    /**
     * volatile, because it is read without the monitor in cancel() and from the observer callback.
     */
    private volatile boolean cancelled = false;
    private boolean shutdownAsSoonAsDone = false;

    private DelegateLifecycleManager delegateLifecycleManager = new DelegateLifecycleManager();

    /**
     * Coordinates the lifecycle of the delegate.
     * It schedules the graceful shutdown, but it may also cancel the scheduled graceful shutdown
     * when the delegate is idle before
     * {@link #shutdownDelayMillis} milliseconds passed
     */
    public class DelegateLifecycleManager {
        /**
         * Set only by onScheduleDelegateForcedShutdown, and only when that method wins
         * shutdownSchedulingStillRequired; it is null otherwise.
         */
        private ScheduledFuture<?> shutdownScheduledFuture;
        // Only set/unset the shutdownScheduledFuture while shutdownSchedulingLock is held.
        private final ReentrantLock shutdownSchedulingLock = new ReentrantLock();
        // Goes from true to false once, when the forced shutdown is scheduled or the delegate turned idle first
        private final AtomicBoolean shutdownSchedulingStillRequired = new AtomicBoolean(true);

        private DelegateLifecycleManager() {}

        /**
         * During cancel when shutdownAsSoonAsDone is true but {@link #delegate} is not observable
         * the orchestrator cannot cancel the delegate immediately and it will be shutdown when the grace period ends.
         * If {@link #delegate} is observable then {@link #onDelegateIdleAfterCancel()} will be called when a callback observer detects
         * that {@link #delegate} is idle.
         */
        public void onCancel(){
            // Runs after cancelled is set and before the notification job is enqueued. An Idle
            // event raised as soon as the job is queued therefore already reaches
            // onDelegateIdleAfterCancel().
            if (shutdownAsSoonAsDone ) {
                if(delegate instanceof ObservableAware){
                    ObservableAware observableDelegate = (ObservableAware) delegate;
                    observableDelegate.asObservable().attach(new Observer() {
                        @Override
                        public void update(final Object event) {
                            if(event instanceof Idle){
                                if(cancelled){ // only react to idleness once cancelled
                                    onDelegateIdleAfterCancel();
                                }
                            }
                        }
                    });
                }
                else{
                    // Without an observer, the delegate is cancelled only by the timer in
                    // onScheduleDelegateForcedShutdown.
                    log.debug(DELEGATE_NOT_OBSERVABLE_MESSAGE);
                }
            }
        }

        /**
         * This method cancels the scheduled shutdown, if it is already scheduled,
         * or it prevents the shutdown from being scheduled if it is not yet,
         * and then cancels the delegate.
         */
        public void onDelegateIdleAfterCancel() {
            shutdownSchedulingLock.lock();
            try {
                // false means the timer path won and stored the future, so the future is cancelled
                // here, interrupting it if running. true means the timer was not scheduled, and
                // with the flag now false it never will be.
                if( !shutdownSchedulingStillRequired.getAndSet(false) && shutdownScheduledFuture != null) {
                    shutdownScheduledFuture.cancel(true);
                }
                if (internallyManagedExecutor) {
                    // shutdownNow() also drops the pending delayed task. An executor supplied by
                    // the caller is left running.
                    executor.shutdownNow();
                }
            } finally {
                shutdownSchedulingLock.unlock();
            }

            // Called outside the lock, so the delegate's cancel does not run while the scheduling
            // lock is held.
            delegate.cancel();
        }

        /***
         * This method schedules shutdownScheduledFuture to cancel the {@link #delegate} once
         * the time defined by {@link #shutdownDelayMillis} expires, unless the delegate
         * was already reported idle.
         */
        public void onScheduleDelegateForcedShutdown()  {
            final String message = new StringBuilder("Waiting at most ").append(shutdownDelayMillis).append( " ms before shutting down").toString();

            System.out.println("INFO: " + message);
            if (log.isInfoEnabled()) {
                log.info(message);
            }

            // Only cancels the delegate; it does not touch the executor.
            Runnable forcefulShutdown = new Runnable() {
                @Override
                public void run() {
                    if (log.isInfoEnabled()) {
                        log.info("Graceful shutdown timeout has been reached. Shutting down");
                    }
                    delegate.cancel();
                }
            };
            // Only set/unset the shutdownScheduledFuture while shutdownSchedulingLock is held
            shutdownSchedulingLock.lock();
            try {
                // false here means the delegate was already reported idle and cancelled, so no
                // timer is needed.
                if (shutdownSchedulingStillRequired.getAndSet(false)) {
                    shutdownScheduledFuture = executor.schedule(
                            forcefulShutdown, shutdownDelayMillis, TimeUnit.MILLISECONDS);
                }
                if (internallyManagedExecutor) {
                    // shutdown() refuses new work, but the delayed task scheduled above still
                    // runs. A ScheduledThreadPoolExecutor keeps existing delayed tasks after
                    // shutdown by default, and the executor terminates once that task has run or
                    // been cancelled.
                    executor.shutdown();
                }

            } finally {
                shutdownSchedulingLock.unlock();
            }
        }
    }

    public GracefulShutdownOrchestrator(
            final Orchestrator delegate,
            final long shutdownDelayMillis)
    {
        this(delegate, shutdownDelayMillis, false);
    }

    public GracefulShutdownOrchestrator(
            final Orchestrator delegate,
            final long shutdownDelayMillis, final boolean shutdownAsSoonAsDone)
    {
        this(DEFAULT_LOG, Executors.newSingleThreadScheduledExecutor(), delegate, shutdownDelayMillis, shutdownAsSoonAsDone);
        // Set after delegation, because only this constructor creates the executor.
        this.internallyManagedExecutor = true;
    }

    public GracefulShutdownOrchestrator(
            final Logger log,
            final ScheduledExecutorService executor,
            final Orchestrator delegate,
            final long shutdownDelayMillis) {

        // An executor supplied by the caller is never shut down by this class.
        this(log, executor, delegate, shutdownDelayMillis, false);
    }
    private GracefulShutdownOrchestrator(
            final Logger log,
            final ScheduledExecutorService executor,
            final Orchestrator delegate,
            final long shutdownDelayMillis,
            final boolean shutdownAsSoonAsDone) {

        if (log == null) {
            throw new IllegalArgumentException();
        }
        if (executor == null) {
            throw new IllegalArgumentException();
        }
        if (delegate == null) {
            throw new IllegalArgumentException();
        }
        if (shutdownDelayMillis < 0) {
            throw new IllegalArgumentException();
        }

        this.log = log;
        this.executor = executor;
        this.delegate = delegate;
        this.shutdownDelayMillis = shutdownDelayMillis;
        this.shutdownAsSoonAsDone = shutdownAsSoonAsDone;
    }

    private Job newNotificationJob() {
        final Metrics metrics = metricsFactory.newMetrics();
        // The request carries shutdownDelayMillis, so the timer attribute holds milliseconds.
        final Request request = new RequestImpl(metrics);
        request.setAttribute(GRACEFUL_SHUTDOWN_TIMER, shutdownDelayMillis);
        final Job job = new EventsJobWrapper(new JobImpl(request));

        // Through WP_FACTORY, handlers see a GracefulShutdownWireProtocol for this job.
        job.setAttribute(WireProtocol.WIRE_PROTOCOL_FACTORY, WP_FACTORY);

        return job;
    }

    private void scheduleShutdown() {
        if(log.isInfoEnabled()) {
            log.info("Issuing shutdown notification job");
        }
        // Must come before the enqueue, so the idle observer is in place before the notification
        // job is queued.
        delegateLifecycleManager.onCancel();
        try {
            delegate.enqueue(newNotificationJob());
        } catch (InterruptedException e) {
            // We don't want to give the delegate any new work if the shutdown notification fails.
            // So we immediately cancel it.
            if(log.isWarnEnabled()) {
                log.warn("Unable to shutdown gracefully: could not enqueue notification job." +
                        "  Shutting down immediately.");
            }
            // The forced-shutdown timer is not scheduled on this path.
            delegate.cancel();
            if (internallyManagedExecutor) {
                executor.shutdownNow();
            }
            return;
        }
        delegateLifecycleManager.onScheduleDelegateForcedShutdown();
    }

    @Override
    public void cancel() {
        // Lock-free fast path. The check is repeated inside the monitor so that two racing callers
        // run scheduleShutdown only once.
        if (cancelled) {
            return;
        }

        // Only run cancel code once
        synchronized (this) {
            if (!cancelled) {
                cancelled = true;
                scheduleShutdown();
            }
        }
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation
                .ofDelegatingOrchestrator(getClass(), delegate.describe());
    }

    @Override
    public void dispose() {
        try {
            cancel();
            // Waits for the grace period plus one second; for example, a delay of 30000 ms gives a
            // wait of 31000 ms. The result is ignored, so dispose() returns even if the delegate
            // has not finished.
            await(shutdownDelayMillis + 1000, TimeUnit.MILLISECONDS);
        } catch (final InterruptedException e) {
            throw Throwables.sneakyThrow(e);
        }
    }

    @Override
    public Future<Job> enqueue(
            final Job job) throws InterruptedException {
        return delegate.enqueue(job);
    }

    /**
     * @return The ScheduledExecutorService associated with this orchestrator
     */
    public ScheduledExecutorService getScheduledExecutorService() {
        // May be the internally created executor, which this class shuts down itself.
        return executor;
    }

    @Override
    public void await() throws InterruptedException {
        delegate.await();
        // The internal executor terminates only after the lifecycle manager has shut it down. The
        // wait is capped at one day, and the result is ignored.
        if (internallyManagedExecutor) {
            executor.awaitTermination(1, TimeUnit.DAYS);
        }
    }

    @Override
    public boolean await(long timeoutDuration, TimeUnit unit)
        throws InterruptedException {
        // Unlike await(), the timed form does not wait for the internal executor.
        return delegate.await(timeoutDuration, unit);
    }

    /**
     * Wire protocol of the shutdown notification job. It exposes the graceful shutdown timer
     * carried by the request of that job.
     */
    public static class GracefulShutdownWireProtocol implements WireProtocol {
        private final Job _job;
        private volatile boolean _disposed = false;

        public GracefulShutdownWireProtocol(final Job job) {
            _job = job;
        }

        @Override
        public void dispose() {
            _disposed = true;
        }

        @Override
        public WireProtocol getReadOnly() {
            if (_disposed) {
                throw new IllegalStateException("This wire protocol instance has already been disposed.");
            }
            return new GracefulShutdownWireProtocol(_job) {
                @Override
                public WireProtocol getReadOnly() {
                    return this;
                }

                @Override
                public boolean isReadOnly() {
                    return true;
                }
            };
        }

        /**
         * Returns the graceful shutdown timer carried by the request.
         */
        public long getShutdownTimerMilliseconds() {
            if (_disposed) {
                throw new IllegalStateException("This wire protocol instance has already been disposed.");
            }
            final Number obj = _job.getRequest().getAttribute(GRACEFUL_SHUTDOWN_TIMER);
            if (obj == null) {
                throw new IllegalStateException("Expected request to contain GRACEFUL_SHUTDOWN_TIMER attribute." +
                        " Please contact the service frameworks team.");
            }
            return obj.longValue();
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }
    }

}
