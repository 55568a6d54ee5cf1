package app.util;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class SpeechRunnable {
    // delay in milliseconds
    public final long delayMillis;
    // single-threaded scheduler
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    // whether a task is scheduled
    public boolean scheduled = false;
    // handle to the scheduled task
    public ScheduledFuture<?> future;

    /**
     * One worker thread, so scheduled tasks never run at the same time.
     */
    public SpeechRunnable(final long delayMillis) {
        // The delay is not checked, so zero or negative values are stored as given.
        this.delayMillis = delayMillis;
        // Remove cancelled tasks from the executor's queue right away.
        executor.setRemoveOnCancelPolicy(true);
    }
}
