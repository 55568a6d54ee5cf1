package com.amazon.coral.metrics;

import com.amazon.coral.metrics.helper.Dimension;
import com.amazon.coral.shared.CoralInternalLogger;
import com.amazon.coral.shared.CoralInternalLoggerFactory;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import javax.measure.unit.Unit;

/**
 * Base class used for reporting metrics. Implementations that don't support {@code addMetric} or {@code addRatio} log a
 * throttled warning when those are called.
 */
public abstract class Metrics
        implements Closeable {

    /**
     * Not used by the overloads below, which pass 1 as nIter.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Close the set of metrics.
     */
    @Override
    public abstract void close();

    /**
     * @return whether these metrics may be discarded; false by default.
     */
    public boolean discard() {
        return false;
    }

    // Add metrics to record date
    public abstract void addDate(String name, double value);

    /**
     * Add a boolean to record a count.
     */
    public void addCount(String name, boolean value) {
        // true is recorded as a count of 1.0 and false as 0.0, unitless, with nIter 1.
        final double dValue = value ? 1.0 : 0.0;
        addCount(name, dValue, Unit.ONE, 1);
    }

    public void addCount(String name, double value, Unit<?> units) {
        addCount(name, value, units, 1);
    }

    public abstract void addCount(String name, double value, Unit<?> units, int nIter);

    /**
     * Add metrics to record level
     */
    public void addLevel(String name, double value, Unit<?> units) {
        addLevel(name, value, units, 1);
    }

    public abstract void addLevel(String name, double value, Unit<?> units, int nIter);

    /**
     * Add a property to attach to an event.
     */
    public abstract void addProperty(String name, CharSequence value);

    /**
     * Add a ratio to record. Unsupported by default; logs a throttled warning.
     */
    public void addRatio(String name, double value, int nIter, Dimension... dimensions) {
        // Subclasses that support ratios override this. Otherwise the value is dropped after a
        // throttled warning.
        warnOncePerMinute(LAST_ADD_RATIO_WARNING, "addRatio()");
    }

    /**
     * Add a metric to record.
     *
     * @param name metric name
     * @param value metric value
     * @param units metric units
     * @param dimensions dimensions applied to this metric
     */
    public void addMetric(String name, double value, Unit<?> units, Dimension... dimensions) {
        // Delegates with nIter 1, so a subclass that overrides only the five-argument form covers
        // both.
        addMetric(name, value, 1, units, dimensions);
    }

    /**
     * Add a metric to record. Unsupported by default; logs a throttled warning.
     *
     * @param name metric name
     * @param value metric value
     * @param dimensions dimensions applied to this metric
     */
    public void addMetric(String name, double value, int nIter, Unit<?> units, Dimension... dimensions) {
        // The value is discarded; only a throttled warning is logged.
        warnOncePerMinute(LAST_ADD_METRIC_WARNING, "addMetric()");
    }

    /**
     * Add metrics to record time.
     */
    public void addTime(String name, double value, Unit<?> units) {
        addTime(name, value, units, 1);
    }

    public abstract void addTime(String name, double value, Unit<?> units, int nIter);

    /**
     * Times of the last warnings for addMetric() and addRatio(), used to throttle the warnings.
     */
    private static final AtomicLong LAST_ADD_METRIC_WARNING = new AtomicLong();
    private static final AtomicLong LAST_ADD_RATIO_WARNING = new AtomicLong();
    private static final long ONE_MINUTE = TimeUnit.SECONDS.toMillis(60);

    public abstract MetricsFactory getMetricsFactory();

    /**
     * Get a new Metrics instance in the default Group.
     */
    public Metrics newMetrics() {
        // Uses GroupBuilder.DEFAULT_GROUP, so subclasses implement only the Group overload.
        return newMetrics(GroupBuilder.DEFAULT_GROUP);
    }

    public abstract Metrics newMetrics(Group group);

    /**
     * Reports calls to methods that a metrics implementation doesn't support.
     */
    public interface Warner {
        /**
         * Create a warning message for some method and the specified metrics implementation object type.
         *
         * @param methodName the name of the method that was ignored.
         * @param className the class name of the metrics object.
         */
        public void warn(String methodName, String className);
    }

    /**
     * {@link Warner} backed by java.util.logging, used when a {@link CILWarner} can't be created.
     */
    public static final class JULWarner
            implements Warner {

        private final Logger logger = Logger.getLogger(Metrics.class.getName());

        private JULWarner() {}

        @Override
        public void warn(String methodName, String className) {
            //@formatter:off
            String message = String.format("%s called on a metrics object "
                                         + "of type %s that doesn't support this method.", methodName, className);
            //@formatter:on
            logger.warning(message);
        }
    }

    /**
     * {@link Warner} backed by the Coral internal logger.
     */
    public static final class CILWarner
            implements Warner {

        private final CoralInternalLogger logger = CoralInternalLoggerFactory.getLogger(Metrics.class);

        private CILWarner() {}

        @Override
        public void warn(String methodName, String className) {
            logger.warn("{} called on a metrics object of type {} that doesn't support this method.", methodName, className);
        }

    }

    /**
     * Lazily created warner; volatile for double-checked locking.
     */
    private static volatile Warner WARNER;

    /**
     * Double-checked locking. The first read is unsynchronized, and the re-read inside the lock
     * stops two threads from both creating a warner.
     */
    private static Warner getWarner() {
        Warner warner = WARNER;

        if (warner == null) {
            synchronized (Metrics.class) {
                warner = WARNER;
                if (warner == null) {
                    // Catching Throwable also covers linkage errors while loading the Coral
                    // internal logger. Setup problems fall back to JULWarner instead of
                    // propagating.
                    try {
                        warner = new CILWarner();
                    } catch (Throwable unknown) {
                        // If the CILWarner can't be created, fall back to java.util.logging.
                        warner = new JULWarner();
                    }
                    // Written to the volatile field only after construction, so other threads
                    // always see a complete warner.
                    WARNER = warner;
                }
            }
        }

        return warner;
    }

    /**
     * Warns that a method isn't supported by this class, at most once per minute for each given {@link AtomicLong}.
     *
     * @param lastWarningAtomicLong
     *         The time of the last warning, compared and updated on each call.
     * @param methodName
     *         The name of the ignored method.
     */
    private void warnOncePerMinute(AtomicLong lastWarningAtomicLong, String methodName) {
        long now = System.currentTimeMillis();
        // The counter starts at 0, so the first call for each one warns.
        long oldWarningTime = lastWarningAtomicLong.get();
        // Only the thread whose compareAndSet wins logs, and concurrent callers within the same
        // minute stay silent. The counters are static, so one limit covers all subclasses and
        // instances.
        if ((now - oldWarningTime) >= ONE_MINUTE &&
            lastWarningAtomicLong.compareAndSet(oldWarningTime, now)) {

            getWarner().warn(methodName, this.getClass().getName());

        }
    }

}
