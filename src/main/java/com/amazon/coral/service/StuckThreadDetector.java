package com.amazon.coral.service;

import com.google.common.annotations.VisibleForTesting;
import com.amazon.coral.metrics.Metrics;
import com.sun.management.ThreadMXBean;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.apache.logging.log4j.CloseableThreadContext;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Tracks threads registered through {@link #start(StuckThreadContext)} and reports those that have
 * not called {@link #finish()} within their threshold as stuck.
 */
public final class StuckThreadDetector {
    private static final ThreadMXBean THREAD_MX_BEAN = getThreadManagementBean();

    private static final Unit<?> MS = SI.MILLI(SI.SECOND);

    private static final Logger LOG = LogManager.getLogger(StuckThreadDetector.class);

    /**
     * Context object for the stuck thread detector system.
     * A {@code StuckThreadContext} object can be constructed and passed to
     * {@link #start(StuckThreadContext) start()}.
     */
    public static final Constant<StuckThreadContext> STUCK_THREAD_CONTEXT =
    new Constant<>(StuckThreadContext.class,
        "The context object for the stuck thread detection system.");

    private final int maxStuckThreads;
    private final boolean isThresholdExplicit;
    private final long earlyDetectionThreshold;

    /**
     * Starts at the EPOCH sentinel, which means not all threads are stuck.
     */
    private final AtomicReference<Instant> allStuckStart =
        new AtomicReference<>(Instant.EPOCH);
    /**
     * Set.equals compares contents, so the check against the HashSet of current ids works across
     * set types.
     */
    private final Set<Long> previouslyStuckMonitoredThreadIds =
        new CopyOnWriteArraySet<>();

    private final Map<Long, MonitoredThread> activeThreads;

    /**
     * @param maxStuckThreads The max number of threads to allow to be stuck at a time.
     * @param isThresholdExplicit Whether this time threshold was explicitly configured.
     * @param earlyDetectionThreshold The threshold used by {@link #start()}. If {@code null},
     *     {@link #start()} cannot be invoked.
     */
    public StuckThreadDetector(final int maxStuckThreads,
        final boolean isThresholdExplicit, final Duration earlyDetectionThreshold) {
        this.maxStuckThreads = maxStuckThreads;

        this.activeThreads = new ConcurrentHashMap<>();
        this.isThresholdExplicit = isThresholdExplicit;
        // -1 marks the absence of an early detection threshold, and start() rejects it. For
        // example, a Duration of 5 seconds is stored as 5000.
        this.earlyDetectionThreshold = earlyDetectionThreshold != null ?
            earlyDetectionThreshold.toMillis() : -1;
    }

    /**
     * Register the current thread as monitored thread.
     * <p>
     * It must be called on the thread of execution to get the stack trace. If the thread doesn't
     * call {@link #finish()} within the threshold time, it's marked as stuck thread.
     *
     * @param context The context object associated with this start event.
     * @return True if the current thread was not already registered, false otherwise.
     */
    public boolean start(final StuckThreadContext context) {
        final Thread thread = Thread.currentThread();
        final long threadId = thread.getId();
        final MonitoredThread monitoredThread =
            context.createMonitoredThread(thread, isThresholdExplicit);
        // Keyed by Java thread id, so a thread holds at most one registration. A repeated start
        // replaces the earlier one, and the stuck timer restarts from now.
        return activeThreads.put(threadId, monitoredThread) == null;
    }

    public void start() {
        final long threshold = earlyDetectionThreshold;
        // A threshold of zero is accepted. The thread then counts as stuck at the first check,
        // since any elapsed time is at least 0.
        if (threshold < 0) {
            throw new IllegalArgumentException("earlyDetectionThreshold must be greater than or"
                + " equal to 0 for invoking start");
        }
        start(new StuckThreadContext(threshold));
    }

    /**
     * Un-registers current thread from monitored lists.
     * <p>
     * It must be called to un-register the request after processing.
     */
    public void finish() {
        final long threadId = Thread.currentThread().getId();
        // Must run on the thread that called start, because the key is the current thread's id.
        // Without a registration this does nothing.
        activeThreads.remove(threadId);
    }

    /**
     * @return An immutable set of all monitored threads registered.
     */
    @VisibleForTesting
    public Set<MonitoredThread> getAllMonitoredThreads() {
        // A copy, so later starts and finishes do not change the returned set.
        return Collections.unmodifiableSet(new HashSet<>(activeThreads.values()));
    }

    /**
     * @return A list of start times (in epoch millis) of all monitored threads, both stuck and not
     * stuck.
     */
    public List<Long> getAllThreadStartTimes() {
        return activeThreads.values().stream()
            .map(MonitoredThread::getStartTimeMillis)
            .collect(Collectors.toList());
    }

    public Instant getAllThreadsStuckStart() {
        return allStuckStart.get();
    }

    /**
     * @return A set of {@link StuckThread#getThreadId()}s of all stuck monitored threads.
     */
    @VisibleForTesting
    public Set<Long> getStuckThreads() {
        return calculateStuckThreads()
            .stream()
            .map(StuckThread::getThreadId)
            .collect(Collectors.toSet());
    }

    public void publishStuckThreadMetrics(final Metrics metrics) {
        // Must run before getAllThreadsStuckStart, because this call is what updates
        // allStuckStart.
        final Set<StuckThread> stuckThreads = calculateStuckThreads();
        metrics.addCount("StuckThread", stuckThreads.size(), Unit.ONE);
        final boolean hasServerBeenTrulyHungForSufficientTime;
        // A value of zero or less disables all-stuck tracking, so the escalation below depends on
        // isThresholdExplicit alone.
        if (maxStuckThreads > 0) {
            final Instant allThreadsStuckStart = getAllThreadsStuckStart();
            if (allThreadsStuckStart.equals(Instant.EPOCH)) {
                // Indicates not all threads are stuck.
                metrics.addTime("AllThreadsStuck", 0, MS);
                hasServerBeenTrulyHungForSufficientTime = false;
            } else {
                final Duration stuckDuration = Duration.between(allThreadsStuckStart,
                    Instant.now());
                metrics.addTime("AllThreadsStuck", stuckDuration.toMillis(), MS);
                // Only after more than one minute of an unchanged all-stuck set does every
                // stuck-thread log line escalate to ERROR.
                if (stuckDuration.compareTo(Duration.ofMinutes(1)) > 0) {
                    LOG.error("All {} of your threads for your server have been stuck on the same"
                            + " requests for {}. This means your Bobcat instance has been unable"
                            + " to process any new requests in that time.", maxStuckThreads,
                        stuckDuration);
                    hasServerBeenTrulyHungForSufficientTime = true;
                } else {
                    hasServerBeenTrulyHungForSufficientTime = false;
                }
            }
        } else {
            hasServerBeenTrulyHungForSufficientTime = false;
        }
        for (final StuckThread stuckThread : stuckThreads) {
            // log <Thread.Name, RequestID> to detect threads stuck for same request
            final MonitoredThread monitoredThread = stuckThread.monitoredThread;

            // log at ERROR if the threshold was explicitly configured or the server has been
            // completely stuck for long enough; otherwise log at WARN
            final Level stuckThreadLogLevel = isThresholdExplicit
                || hasServerBeenTrulyHungForSufficientTime ? Level.ERROR : Level.WARN;

            // Early detection contexts carry no request id, client IP or forwarding list. They are
            // always logged at WARN and without the RequestId thread context.
            if (monitoredThread.ctx.isInEarlyDetectionMode) {
                LOG.warn("This is an early stuck thread detection warning for Thread {} because it"
                        + " didn't progress to the next checkpoint in {} ms. See"
                    + " https://docs.example/stuck-threads for details",
                    monitoredThread.thread.getName(), monitoredThread.ctx.stuckThreadThresholdMillis,
                    stuckThread.getStuckThreadException());
            } else {
                // RequestId is in the log4j thread context only for this log call. Closing the
                // resource removes it.
                try (final CloseableThreadContext.Instance ctc = CloseableThreadContext.put("RequestId",
                    monitoredThread.ctx.requestId())) {
                    LOG.log(stuckThreadLogLevel, "Thread {} processing request {}, from clientIp '{}'"
                            + " and XFF '{}' is detected as stuck as it has been blocked for {} ms."
                            + " See https://docs.example/stuck-threads",
                        monitoredThread.thread.getName(),
                        monitoredThread.ctx.requestId(), monitoredThread.ctx.clientIp(),
                        monitoredThread.ctx.forwardAddressSequence(),
                        System.currentTimeMillis() - monitoredThread.startTimeMillis,
                        stuckThread.getStuckThreadException());
                }
            }
        }
    }

    /**
     * Calculates the stuck threads in the system.
     * <p>
     * A monitored thread is stuck once it has been running for at least its threshold. When the
     * number of stuck threads reaches {@code maxStuckThreads}, the time at which this set of
     * threads became stuck is recorded.
     */
    @VisibleForTesting
    public Set<StuckThread> calculateStuckThreads() {
        // Collect the monitored threads that are past their threshold.
        final Set<StuckThread> stuckThreads = activeThreads.values()
            .stream()
            .map(MonitoredThread::getStuckThread)
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(Collectors.toSet());
        // The all-stuck clock runs only while the stuck count equals maxStuckThreads exactly. Any
        // other count, including a count above the maximum, resets it in the else branch.
        if (maxStuckThreads > 0 && stuckThreads.size() == maxStuckThreads) {
            // all threads are stuck, need to see if the prior stuck set is not equal to this
            final Set<Long> stuckThreadIds = stuckThreads.stream()
                .map(StuckThread::getMonitoredThread)
                .map(MonitoredThread::getMonitoredThreadId)
                .collect(Collectors.toSet());
            // Compares per-registration ids, not Java thread ids. Pool threads that get stuck
            // again on new requests form a new set and restart the clock. The same set left stuck
            // keeps its original start time, so the duration keeps growing.
            if (!stuckThreadIds.equals(previouslyStuckMonitoredThreadIds)) {
                allStuckStart.set(Instant.now());
                previouslyStuckMonitoredThreadIds.clear();
                previouslyStuckMonitoredThreadIds.addAll(stuckThreadIds);
            }
        } else {
            previouslyStuckMonitoredThreadIds.clear();
            // EPOCH is the sentinel for "not all threads stuck". publishStuckThreadMetrics checks
            // for it.
            allStuckStart.set(Instant.EPOCH);
        }
        return stuckThreads;
    }

    private static ThreadMXBean getThreadManagementBean() {
        try {
            // Any failure here, including the cast when the platform bean is not the com.sun type,
            // yields null. That sends StuckThreadException.from down the plain-trace path.
            return (ThreadMXBean) ManagementFactory.getThreadMXBean();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Identity equality, so each detector instance is distinct.
     */
    @Override
    public boolean equals(final Object obj) {
        return obj == this;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    /**
     * Context information for a stuck thread detection system.
     */
    public static final class StuckThreadContext {
        /**
         * Volatile so that a flag set on the request thread is seen by the thread that runs the
         * detection.
         */
        private volatile boolean blockingStreaming = false;

        private final long stuckThreadThresholdMillis;

        private final String requestId;
        private final String clientIp;
        private final List<String> forwardAddressSequence;
        private final boolean isInEarlyDetectionMode;

        /**
         * Construct a {@code StuckThreadContext} object in early detection mode with the threshold
         * set, and {@link StuckThreadContext#requestId}, {@link StuckThreadContext#clientIp} and
         * {@link StuckThreadContext#forwardAddressSequence} set to {@code null}.
         */
        public StuckThreadContext(final long earlyDetectionThresholdMs) {
            this(earlyDetectionThresholdMs, null, null, null, true);
        }

        public StuckThreadContext(
            final long stuckThreadThresholdMillis,
            final String requestId,
            final String clientIp,
            final List<String> forwardAddressSequence) {
            this(stuckThreadThresholdMillis, requestId, clientIp, forwardAddressSequence,
                false);
        }

        private StuckThreadContext(
            final long stuckThreadThresholdMillis,
            final String requestId,
            final String clientIp,
            final List<String> forwardAddressSequence,
            final boolean isInEarlyDetectionMode) {
            this.stuckThreadThresholdMillis = stuckThreadThresholdMillis;
            this.requestId = requestId;
            this.clientIp = clientIp;
            this.forwardAddressSequence = forwardAddressSequence;
            this.isInEarlyDetectionMode = isInEarlyDetectionMode;
        }

        /**
         * Client IP (not the X-Forwarded-For).
         */
        public String clientIp() {
            return clientIp;
        }

        /**
         * Creates a monitored thread for the given thread using this context.
         */
        public MonitoredThread createMonitoredThread(final Thread thread,
            final boolean isThresholdExplicit) {
            return new MonitoredThread(thread, isThresholdExplicit, this);
        }

        /**
         * Equality and the hash cover only the threshold, requestId, clientIp and
         * forwardAddressSequence. The streaming flag and early detection mode take no part.
         */
        @Override
        public boolean equals(final Object object) {
            if (object == this) {
                return true;
            } else if (object == null || object.getClass() != this.getClass()) {
                return false;
            } else {
                final StuckThreadContext that = (StuckThreadContext) object;
                return stuckThreadThresholdMillis == that.stuckThreadThresholdMillis
                    && Objects.equals(requestId, that.requestId)
                    && Objects.equals(clientIp, that.clientIp)
                    && Objects.equals(forwardAddressSequence, that.forwardAddressSequence);
            }
        }

        /**
         * Returns the X-Forwarded-For address sequence.
         */
        public List<String> forwardAddressSequence() {
            return forwardAddressSequence;
        }

        @Override
        public int hashCode() {
            return Objects.hash(stuckThreadThresholdMillis,
                requestId, clientIp, forwardAddressSequence);
        }

        public boolean isBlockingStreaming() {
            return blockingStreaming;
        }

        public String requestId() {
            return requestId;
        }

        /**
         * Associate the thread with a streaming operation.
         */
        public void setBlockingStreaming() {
            blockingStreaming = true;
        }

        public long stuckThreadThresholdMillis() {
            return stuckThreadThresholdMillis;
        }

        @Override
        public String toString() {
            return "StuckThreadContext[stuckThreadThresholdMillis=" + stuckThreadThresholdMillis
                + ", requestId=" + requestId
                + ", clientIp=" + clientIp
                + ", forwardAddressSequence=" + forwardAddressSequence
                + "]";
        }
    }

    /**
     * An exception that store stack trace of a stuck thread or exceptions from it's lock chain
     * which is causing the thread to be stuck.
     * <p>
     * The <code>cause</code> of this will help trace the lock chain which caused the thread stuck.
     */
    public static final class StuckThreadException extends RuntimeException {
        public StuckThreadException(final String message, final StackTraceElement[] trace) {
            super(message);
            setStackTrace(trace);
        }

        /**
         * Skips capturing the detector's own stack. The constructor replaces the trace with the
         * monitored thread's trace, so filling in the current stack would only add cost.
         */
        @Override
        public Throwable fillInStackTrace() {
            return this;
        }

        /**
         * Returns a chain of StuckThreadExceptions, linked by cause, along the lock chain of the
         * stuck thread.
         */
        private static StuckThreadException from(final MonitoredThread monitoredThread) {
            final Thread thread = monitoredThread.thread;
            // Without the com.sun bean, only the stuck thread's own trace is reported and no lock
            // chain is built.
            if (THREAD_MX_BEAN == null) {
                return new StuckThreadException(String.format("Thread %s is in [%s] state.",
                    thread.getName(), thread.getState()),
                    thread.getStackTrace());
            } else {
                // HashSet which enables us to break cyclic locks.
                final HashSet<Long> tids = new HashSet<>();
                final List<ThreadInfo> infos = new ArrayList<>();
                // Walks the lock-owner chain, starting from the stuck thread. Each step moves to
                // the thread that owns the lock the current one waits for. The walk stops at -1,
                // which means no owner, or at an id already in tids, which means a cycle. For
                // example, with A blocked by B and B blocked by A, the result is [A, B] and the
                // walk ends there.
                for (long tid = thread.getId(); tid != -1 && !tids.contains(tid); ) {
                    // Integer.MAX_VALUE asks for the full stack depth, so the trace attached to
                    // each exception is not cut short.
                    final ThreadInfo info = THREAD_MX_BEAN.getThreadInfo(tid, Integer.MAX_VALUE);
                    if (info == null) {
                        break;
                    }
                    tids.add(info.getThreadId());
                    infos.add(info);
                    tid = info.getLockOwnerId();
                }
                StuckThreadException head = null;
                Throwable last = head;
                // Links the exceptions by cause in walk order. With A blocked by B and B blocked
                // by C, the result is A with cause B with cause C. Each exception gets initCause
                // exactly once, which Throwable allows.
                for (final ThreadInfo info : infos) {
                    final String message =
                        String.format("Thread %s is in [%s] state%s.",
                            info.getThreadName(),
                            info.getThreadState(),
                            info.getLockOwnerId() != -1
                                ? " because it's blocked by " + info.getLockOwnerName() : "");
                    if (last == null) {
                        head = new StuckThreadException(message, info.getStackTrace());
                        last = head;
                    } else {
                        final Throwable current = new StuckThreadException(message,
                            info.getStackTrace());
                        last.initCause(current);
                        last = current;
                    }
                }
                return head;
            }
        }
    }

    /**
     * Contextual information about a thread's registration with the stuck thread detector.
     */
    public static final class MonitoredThread {
        /**
         * Shared by all detectors, so registration ids stay unique even when the JVM reuses thread
         * ids.
         */
        private static final AtomicLong COUNT = new AtomicLong();
        /**
         * Captured at construction, which happens inside start().
         */
        private final long startTimeMillis = System.currentTimeMillis();

        private final long monitoredThreadId = COUNT.incrementAndGet();

        private final boolean explicitThreshold;
        private volatile StuckThreadContext ctx;

        final Thread thread;

        private MonitoredThread(final Thread thread,
            final boolean isThresholdExplicit,
            final StuckThreadContext ctx) {
            this.thread = thread;
            this.explicitThreshold = isThresholdExplicit;
            this.ctx = ctx;
        }

        public long getMonitoredThreadId() {
            return monitoredThreadId;
        }

        public long getStartTimeMillis() {
            return startTimeMillis;
        }

        public long getThreadId() {
            return thread.getId();
        }

        public long getThresholdMillis() {
            return ctx.stuckThreadThresholdMillis();
        }

        private Optional<StuckThread> getStuckThread() {
            // A thread in blocking streaming is never reported unless the threshold was explicitly
            // configured.
            if (ctx.isBlockingStreaming() && !explicitThreshold) {
                return Optional.empty();
            }
            // Elapsed time is inclusive of the threshold. With a threshold of 30000 ms and a start
            // at t, a check at t+30000 reports the thread as stuck.
            if (System.currentTimeMillis() - startTimeMillis >= ctx.stuckThreadThresholdMillis()) {
                // Each StuckThread captures stack traces when it is built. Every calculation
                // therefore takes fresh snapshots, at a cost that grows with the number of stuck
                // threads.
                return Optional.of(new StuckThread(this));
            }
            return Optional.empty();
        }
    }

    public static final class StuckThread {
        private final MonitoredThread monitoredThread;
        private final StuckThreadException stuckException;

        public StuckThread(final MonitoredThread monitoredThread) {
            this.monitoredThread = monitoredThread;
            this.stuckException = StuckThreadException.from(monitoredThread);
        }

        public MonitoredThread getMonitoredThread() {
            return monitoredThread;
        }

        public Exception getStuckThreadException() {
            return stuckException;
        }

        public long getThreadId() {
            return monitoredThread.getThreadId();
        }
    }
}
