/*
 * Runnable that, each time it runs, adds a count of one for the operation given at construction to
 * the UserMetrics instance looked up from the ServiceLocator.
 */
package app.util;

import app.metrics.UserMetrics;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.metrics.Operation;

public final class OperationCountTask implements Runnable {
    public final Operation operation;

    public OperationCountTask(final Operation operation) {
        this.operation = operation;
    }

    @Override
    public void run() {
        // Resolved on every run, not when the task is built.
        final UserMetrics userMetrics = ServiceLocator.resolve(UserMetrics.class);
        userMetrics.recordOperation(operation, 1);
    }
}
