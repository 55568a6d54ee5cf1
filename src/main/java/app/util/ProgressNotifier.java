/*
 * Runnable that fires a fractionCompleted property change, with the old and new values, on a
 * ProgressTracker's listeners. It runs on the shared executor, so listeners run off the thread
 * that changed the fraction.
 */
package app.util;

public final class ProgressNotifier implements Runnable {
    public final int type;
    public final ProgressTracker tracker;
    public final double oldFraction;
    public final double newFraction;

    public ProgressNotifier(ProgressTracker tracker, double oldFraction, double newFraction, int type) {
        this.type = type;
        this.tracker = tracker;
        this.oldFraction = oldFraction;
        this.newFraction = newFraction;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both type values fire the same event. ProgressTracker passes 0 from setFraction and 1
        // from updateFraction.
        switch (this.type) {
            case 0:
                this.tracker.changeSupport.firePropertyChange("fractionCompleted", Double.valueOf(this.oldFraction), Double.valueOf(this.newFraction));
                return;
            default:
                this.tracker.changeSupport.firePropertyChange("fractionCompleted", Double.valueOf(this.oldFraction), Double.valueOf(this.newFraction));
                return;
        }
    }
}
