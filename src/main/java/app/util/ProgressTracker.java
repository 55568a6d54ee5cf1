/*
 * Tracks completion as a fraction in a tree of trackers. Leaves are set directly with setFraction,
 * and each change walks up weak parent links. At each parent, updateFraction recomputes the
 * fraction from the parent's own completed units and its children's fractions, weighted by their
 * unit counts. Every change is sent as a fractionCompleted property change on the shared
 * TaskExecutors pool, so listeners hear of it asynchronously and possibly out of order.
 */
package app.util;

import java.beans.PropertyChangeSupport;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ProgressTracker {

    public final long totalUnits;

    public final ArrayList children = new ArrayList();

    public final PropertyChangeSupport changeSupport;

    /**
     * Weak, so a child does not keep its parent alive; a cleared reference simply stops
     * propagation.
     */
    public WeakReference parent = null;

    public double fractionCompleted;

    public double completedUnits;

    public ProgressTracker(long units) {
        this.totalUnits = units;
        this.changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * The parent link is set outside the lock, and the child's current fraction is not counted
     * until the next update reaches this tracker.
     */
    public final void addChild(ProgressTracker child, long units) {
        child.parent = new WeakReference(this);
        synchronized (this) {
            this.children.add(new Child(child, units));
        }
    }

    public final void setFraction(double fraction) {
        // Only values above 1.0 throw; there is no lower bound.
        if (fraction > 1.0d) {
            throw new AssertionError("ProgressTracker fraction completed must be <= 1.0");
        }
        synchronized (this) {
            double oldFraction = this.fractionCompleted;
            this.fractionCompleted = fraction;
            // An event is submitted even when the fraction is unchanged, unlike in updateFraction.
            TaskExecutors.getExecutor().submit(new ProgressNotifier(this, oldFraction, fraction, 0));
        }
        // Propagation happens after this tracker's lock is released, so no parent lock is taken
        // while this one is held.
        WeakReference parentRef = this.parent;
        if (parentRef != null) {
            ProgressTracker parentTracker = (ProgressTracker) parentRef.get();
            if (parentTracker != null) {
                parentTracker.updateFraction();
            }
        }
    }

    public final void updateFraction() {
        synchronized (this) {
            // Own progress plus each child's fraction weighted by its share of the total units
            long total = this.totalUnits;
            double fraction = total == 0 ? 0.0d : this.completedUnits / total;
            Iterator it = this.children.iterator();
            while (it.hasNext()) {
                Child child = (Child) it.next();
                double weight = total == 0 ? 0.0d : (double) child.units / total;
                // Example: total 100 with children of 40 and 60 units at 0.5 and 1.0, and no own
                // units, gives 0.4*0.5 + 0.6*1.0 = 0.8.
                fraction += weight * child.tracker.fractionCompleted;
            }
            // Capped at 1 because own units plus child units may exceed the total. A zero total
            // gives 0 whatever the children report.
            double capped = Math.min(fraction, 1.0d);
            double oldFraction = this.fractionCompleted;
            // Only a real change fires an event, but propagation upward happens either way.
            if (oldFraction != capped) {
                this.fractionCompleted = capped;
                TaskExecutors.getExecutor().submit(new ProgressNotifier(this, oldFraction, capped, 1));
            }
        }
        WeakReference parentRef = this.parent;
        if (parentRef != null) {
            ProgressTracker parentTracker = (ProgressTracker) parentRef.get();
            if (parentTracker != null) {
                parentTracker.updateFraction();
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
