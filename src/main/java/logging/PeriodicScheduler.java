package logging;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Holds one single-thread scheduled executor, the repeat interval in minutes and the current run.
 * The owner does the scheduling and guards running and future with this object's monitor.
 */
public final class PeriodicScheduler {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "PeriodicScheduler");
        thread.setDaemon(true);
        return thread;
    });
    public final long interval;
    public ScheduledFuture<?> future;
    public boolean running;

    public PeriodicScheduler(long interval) {
        this.interval = interval;
    }
}
