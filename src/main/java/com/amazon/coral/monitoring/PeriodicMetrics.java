package com.amazon.coral.monitoring;

import com.amazon.coral.metrics.Metrics;

/**
 * An interface that can be registered with the global PeriodicMetrics plane.
 * {@link #emit(com.amazon.coral.metrics.Metrics)} is called once per minute.
 *
 * @deprecated This interface should be replaced by defining your own {@link ScheduledExecutorService}s.
 */
@Deprecated
public interface PeriodicMetrics {
    /**
     * Register the given class with periodic metrics.
     * @param emitter an emitter to register
     * @deprecated instead use your own {@link ScheduledExecutorService}.
     */
    @Deprecated
    static void register(final PeriodicMetrics emitter) {
        // The holder keeps a strong reference, so the emitter stays alive until stop is called.
        // The emitter's package must be allowed, and registering it twice throws RuntimeException.
        Emitter.register(emitter, false);
    }

    /**
     * Register the given class with periodic metrics without taking a strong reference. If the given instance is
     * otherwise garbage collected it will become eligible for collection.
     * @param emitter an emitter to register
     * @deprecated instead use your own {@link ScheduledExecutorService}.
     */
    @Deprecated
    static void registerWeakly(final PeriodicMetrics emitter) {
        // Once the emitter is collected, its holder emits nothing and is removed at the start of
        // the next emit run.
        Emitter.register(emitter, true);
    }

    /**
     * Emit periodic metrics for this class to the `Metrics` object being
     * passed in.
     * @param metrics A snapshot instance for this execution
     */
    void emit(Metrics metrics);

    /**
     * Deregisters this instance from periodic emission.
     */
    default void stop() {
        // Stopping an emitter that was never registered changes nothing, but the package check
        // still applies.
        Emitter.deregister(this);
    }
}
