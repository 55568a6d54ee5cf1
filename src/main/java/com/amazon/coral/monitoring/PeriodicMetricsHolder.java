/*
 * Wraps a PeriodicMetrics either strongly or through a WeakReference so that Emitter's set can
 * hold it. The hash is taken from the target when the holder is built, so it stays fixed even
 * after a weak reference clears. equals compares the wrapped targets, and lostRef lets Emitter
 * drop holders whose target has been collected.
 */
package com.amazon.coral.monitoring;

import com.amazon.coral.metrics.Metrics;

import java.lang.ref.WeakReference;

/**
 * Holds a PeriodicMetrics, optionally through a weak reference, and caches its hash code.
 */
final class PeriodicMetricsHolder implements PeriodicMetrics {
    /**
     * Holds either the emitter itself or a WeakReference to it, and isWeak says which cast
     * applies.
     */
    private final Object ref;
    private final boolean isWeak;
    private final int hash;

    public PeriodicMetricsHolder(final PeriodicMetrics ref, final boolean isWeak) {
        this.isWeak = isWeak;
        this.ref = isWeak ? new WeakReference(ref) : ref;
        // The hash comes from the target, so strong and weak holders of one emitter hash alike;
        // this lets deregister remove a weakly registered emitter by using a strong holder.
        hash = ref.hashCode();
    }

    private PeriodicMetrics getStrong() {
        return (PeriodicMetrics) ref;
    }

    private PeriodicMetrics getWeak() {
        return ((WeakReference<PeriodicMetrics>) ref).get();
    }

    @Override
    public void emit(final Metrics metrics) {
        // A cleared weak reference yields null, and emission is then skipped without an error.
        PeriodicMetrics target = isWeak ? getWeak() : getStrong();
        if (target != null) {
            target.emit(metrics);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || o.getClass() != PeriodicMetricsHolder.class) {
            return false;
        }

        PeriodicMetricsHolder other = (PeriodicMetricsHolder) o;
        PeriodicMetrics otherRef = other.isWeak ? other.getWeak() : other.getStrong();
        if (this.isWeak) {
            PeriodicMetrics thisRef = this.getWeak();
            // Once cleared, a weak holder equals no other holder, only itself.
            if (thisRef == null || otherRef == null) {
                return false;
            }
            return thisRef.equals(otherRef);
        }
        if (otherRef == null) {
            return false;
        }
        return getStrong().equals(otherRef);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    /**
     * @return whether or not this reference is weak and no longer pointing anywhere (as opposed to being hard)
     */
    public boolean lostRef() {
        // A strong holder never reports a lost reference.
        return isWeak && getWeak() == null;
    }
}
