package app.util;

import java.beans.PropertyChangeSupport;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Progress tree: each child adds its own fraction, weighted by its units divided by this tracker's
 * totalUnits.
 */
public final class ProgressTracker {

    public final long totalUnits;

    public final ArrayList children = new ArrayList();

    public final PropertyChangeSupport changeSupport;

    public WeakReference parent = null;

    public double fractionCompleted;

    public double completedUnits;

    public ProgressTracker(long j) {
        this.totalUnits = j;
        this.changeSupport = new PropertyChangeSupport(this);
    }

    public final void addChild(ProgressTracker progressTracker, long j) {
        // The parent is held weakly, so a child never keeps it alive. Once the parent is
        // collected, upward propagation stops.
        progressTracker.parent = new WeakReference(this);
        synchronized (this) {
            this.children.add(new Child(progressTracker, j));
        }
    }

    public final void setFraction(double d) {
        // Only the upper bound is checked; negative values pass.
        if (d > 1.0d) {
            throw new AssertionError("ProgressTracker fraction completed must be <= 1.0");
        }
        synchronized (this) {
            double d2 = this.fractionCompleted;
            this.fractionCompleted = d;
            // Listeners are notified asynchronously on a pool of up to ten threads, so events may
            // arrive out of order. Unlike updateFraction, this notifies even when the value is
            // unchanged.
            TaskExecutors.getExecutor().submit(new ProgressNotifier(this, d2, d, 0));
        }
        // The parent is updated after this lock is released, so no two tracker locks are held at
        // once.
        WeakReference weakReference = this.parent;
        if (weakReference != null) {
            ProgressTracker progressTracker = (ProgressTracker) weakReference.get();
            if (progressTracker != null) {
                progressTracker.updateFraction();
            }
        }
    }

    public final void updateFraction() {
        synchronized (this) {
            // Own progress plus each child's fraction weighted by its share of the total units
            long j = this.totalUnits;
            // Example: totalUnits 10, completedUnits 2, and one child of 4 units at 0.5 give 0.2 +
            // 0.4 × 0.5 = 0.4. Zero totalUnits makes every term 0.
            double d = j == 0 ? 0.0d : this.completedUnits / j;
            Iterator it = this.children.iterator();
            while (it.hasNext()) {
                Child child = (Child) it.next();
                long j2 = this.totalUnits;
                double d2 = j2 == 0 ? 0.0d : (double) child.units / j2;
                ProgressTracker progressTracker = child.tracker;
                // The child's fraction is read without taking the child's lock.
                d += d2 * progressTracker.fractionCompleted;
            }
            // Child units can add up to more than totalUnits, so the sum is capped at 1.0.
            double dMin = Math.min(d, 1.0d);
            double d3 = this.fractionCompleted;
            // Listeners hear only real changes, but the parent is recomputed either way.
            if (d3 != dMin) {
                this.fractionCompleted = dMin;
                TaskExecutors.getExecutor().submit(new ProgressNotifier(this, d3, dMin, 1));
            }
        }
        WeakReference weakReference = this.parent;
        if (weakReference != null) {
            ProgressTracker progressTracker = (ProgressTracker) weakReference.get();
            if (progressTracker != null) {
                progressTracker.updateFraction();
            }
        }
    }

    public final class Child {
        public final ProgressTracker tracker;
        public final long units;

        public Child(ProgressTracker tracker, long units) {
            this.tracker = tracker;
            this.units = units;
        }
    }
}
