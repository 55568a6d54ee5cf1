/*
 * Callable that sleeps on the calling thread for the given delay, then runs the wrapped
 * BackgroundTask and returns its result.
 */
package app.util;

import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.util.concurrent.Callable;

public final class DelayedCallable implements Callable {

    public final BackgroundTask task;

    public final long delayMillis;

    public DelayedCallable(BackgroundTask task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Callable callable = this.task;
        // An interrupt during the sleep throws InterruptedException, and the task is then never
        // called.
        Thread.sleep(this.delayMillis);
        return callable.call();
    }
}
