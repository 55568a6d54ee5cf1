package com.amazon.coral.metrics;

import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundMetrics {
    public static boolean setBackgroundMetricsFactory(MetricsFactory factory) {
        return setBackgroundMetricsFactory(factory, false);
    }

    public static boolean setBackgroundMetricsFactory(MetricsFactory factory, boolean overridable) {
        FactoryRef current = factoryRef.get();

        // Factories are compared by reference. The same factory with a different overridable flag
        // still needs a swap.
        if (current.factory == factory &&
            current.overridable == overridable) {
            // Already set to what the user wants.
            return true;
        }

        // Once a non-overridable factory is installed, every differing request returns false.
        if (current.overridable == false) {
            // Can't override.
            return false;
        }

        // Set to what the user wants.
        FactoryRef target = new FactoryRef(overridable, factory);

        // Retries only while the reference is unchanged. Losing a race to another writer returns
        // false rather than overwriting its value.
        while (true) {
            if (factoryRef.compareAndSet(current, target)) {
                // We succeeded in updating the reference to what the user wants.
                return true;
            }

            if (factoryRef.get() != current) {
                // Something else updated the factory in the meantime.
                return false;
            }
        }
    }

    public static Metrics newMetrics() {
        return factoryRef.get().factory.newMetrics();
    }

    private BackgroundMetrics() {} // static-only

    /*
     * Holds the factory together with whether it may be overridden, so both are
     * replaced in one atomic step.
     */
    public static class FactoryRef {
        final boolean overridable;
        final MetricsFactory factory;

        public FactoryRef(boolean overridable, MetricsFactory factory) {
            this.overridable = overridable;
            this.factory = factory;
        }
    }

    /**
     * Starts as an overridable no-op factory, so newMetrics works before any factory is set.
     */
    private static final AtomicReference<FactoryRef> factoryRef =
        new AtomicReference<>(new FactoryRef(true, new NullMetricsFactory()));
}
