package com.amazon.coral.monitoring;

import com.amazon.coral.metrics.BackgroundMetrics;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.shared.CoralInternalLogger;
import com.amazon.coral.shared.CoralInternalLoggerFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.measure.unit.SI;

/**
 * A helper class that implements scheduling and deregistration of PeriodicMetrics emitters.
 *
 */
final class Emitter {
    private static final CoralInternalLogger LOG;
    private static final ScheduledExecutorService EXECUTOR;
    private static final Set<PeriodicMetricsHolder> EMITTERS;
    private static final Set<String> ALLOWED_REGISTERING_PACKAGE_NAMES;

    /**
     * The field is volatile so the future replaced by reset is seen by other threads.
     */
    private static volatile ScheduledFuture<?> handle;

    static {
        LOG = CoralInternalLoggerFactory.getLogger(Emitter.class);

        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(final Runnable runnable) {
                Thread thread = new Thread(runnable);
                // Daemon threads do not keep the JVM from exiting.
                thread.setDaemon(true);
                thread.setName("coral-periodic-metrics-" + count.getAndIncrement());
                thread.setUncaughtExceptionHandler((t, e) -> {
                    try {
                        // The exception is rethrown only so the catch clauses below can sort
                        // VM-level errors from other failures.
                        throw e;
                    } catch (VirtualMachineError | ThreadDeath | LinkageError ex) {
                        LOG.fatal("Uncaught VM error in Coral thread "
                                        + t.getName() +
                                        ". This is probably not a Coral bug.",
                                e);
                    } catch (Throwable ex) {
                        LOG.fatal("Uncaught exception in Coral thread "
                                        + t.getName() +
                                        ". Please report this bug to the Coral team at https://wiki.example/bin/view/Coral/Support/",
                                e);
                    }
                });

                return thread;
            }
        };
        // There is a single thread, so runs of emit never overlap.
        EXECUTOR = Executors.newSingleThreadScheduledExecutor(threadFactory);

        // A copy-on-write set lets emit iterate while other threads register or deregister.
        // Duplicates are detected through the holder's equals.
        EMITTERS = new CopyOnWriteArraySet<>();

        // Only emitters from packages with these prefixes may register.
        ALLOWED_REGISTERING_PACKAGE_NAMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                "com.amazon.coral",
                "amazon.cache.adapter",
                "com.amazon.spicy",
                "com.amazon.ditto",
                "com.amazon.lraconfighelper")));

        // Start the emitter after a random delay within the first minute
        long initialDelay = ThreadLocalRandom.current().nextLong(0, 60);
        // The initial delay is 0 to 59 seconds because the upper bound is exclusive. After that,
        // emit runs every 60 seconds.
        handle = EXECUTOR.scheduleAtFixedRate(new EmitTask(0), initialDelay, 60, TimeUnit.SECONDS);
    }

    private Emitter() {
        // Do nothing.
    }

    /**
     * Checks that the emitter's class is in an allowed package.
     * @param emitter The emitter
     */
    private static void checkAccess(final PeriodicMetrics emitter) {
        String pkgname = emitter.getClass().getPackage().getName();
        // The check is a plain prefix match on the package name, so "com.amazon.coralx" also
        // passes.
        if (ALLOWED_REGISTERING_PACKAGE_NAMES.stream().anyMatch(pkgname::startsWith) == false) {
            throw new RuntimeException("PeriodicMetrics are only available for Coral-owned code");
        }
    }

    /**
     * Deregisters a PeriodicMetrics.
     * @param emitter The emitter
     */
    public static void deregister(final PeriodicMetrics emitter) {
        checkAccess(emitter);
        // setting isWeak to false avoids taking a weak reference in the constructor
        EMITTERS.remove(new PeriodicMetricsHolder(emitter, false));
    }

    /**
     * Emits metrics.
     */
    public static void emit() {
        // Each run gets its own Metrics instance, and the finally block always closes it.
        Metrics metrics = BackgroundMetrics.newMetrics();

        long startTime = System.nanoTime();

        try {

            metrics.addProperty("Operation", "CoralPeriodicMetrics");
            metrics.addDate("StartTime", System.currentTimeMillis());

            Set<PeriodicMetricsHolder> emitters = EMITTERS;
            // Drop holders whose weak references have been cleared
            emitters.removeIf(PeriodicMetricsHolder::lostRef);
            for (PeriodicMetricsHolder emitter : emitters) {
                try {
                    emitter.emit(metrics);
                } catch (Throwable t) {
                    LOG.warn("Periodic metric emitter threw an exception. Please report this to the Coral team " +
                             "at https://wiki.example/bin/view/Coral/Support/", t);
                }
            }
        } finally {
            // Time is recorded even when the run fails part way.
            metrics.addTime("Time", System.nanoTime() - startTime, SI.NANO(SI.SECOND));
            metrics.close();
        }
    }

    /**
     * Registers a PeriodicMetrics.
     * @param emitter The emitter
     * @param weak  If this should use a weak reference to prevent the holder from having a strong reference
     */
    public static void register(final PeriodicMetrics emitter, final boolean weak) {
        checkAccess(emitter);
        // Registering an emitter equal to one already held throws, whether the earlier holder is
        // weak or strong.
        if (EMITTERS.add(new PeriodicMetricsHolder(emitter, weak)) == false) {
            throw new RuntimeException("already registered " + emitter);
        }
    }

    /**
     * Resets the emitters, for testing only.
     */
    public static void reset() {
        // Only the known test classes on the call stack may do this
        Set<String> stack = Arrays.stream(Thread.currentThread().getStackTrace())
                .map(StackTraceElement::getClassName)
                .collect(Collectors.toSet());
        if (stack.contains("com.amazon.serviceframeworks.testing.PeriodicMetricsHelper") == false &&
            stack.contains("com.amazon.coral.monitoring.EmitterTest") == false) {
            throw new RuntimeException("This API isn't for you");
        }
        EMITTERS.clear();
        // cancel(true) may interrupt an emit that is in progress.
        handle.cancel(true);
        // After a reset the task restarts at once with no delay.
        handle = EXECUTOR.scheduleAtFixedRate(new EmitTask(1), 0, 60, TimeUnit.SECONDS);
    }
}
