/*
 * Wraps a BackgroundTask for a cached call. It runs the task, then, under the taskCaches lock,
 * takes the handlers waiting on the cache entry and schedules or performs the entry's removal
 * according to expiryMillis. For each waiting handler it submits a CallbackNotifier of type 1,
 * carrying the same result or error, to the task's pool. The caller of call then gets the result
 * or the exception itself.
 */
package app.util;

import android.util.Log;

import app.fileactions.PopupTaskRunnable;

import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class TaskCallable implements Callable {

    public final BackgroundTask task;

    public final BackgroundTask.CacheEntry entry;

    public final long expiryMillis;

    public final BackgroundTask.TaskCache cache;

    public final String key;

    public TaskCallable(BackgroundTask task, BackgroundTask.CacheEntry entry, long expiryMillis, BackgroundTask.TaskCache cache, String key) {
        this.task = task;
        this.entry = entry;
        this.expiryMillis = expiryMillis;
        this.cache = cache;
        this.key = key;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Object returned;
        BackgroundTask backgroundTask = this.task;
        BackgroundTask.CacheEntry cacheEntry = this.entry;
        long expiryMillis = this.expiryMillis;
        AbstractMap cache = this.cache;
        String key = this.key;
        // The task's exception is captured rather than thrown, so the waiting handlers hear of it
        // before it is rethrown.
        Object result = null;
        Exception exception = null;
        try {
            result = backgroundTask.call();
        } catch (Exception e) {
            exception = e;
        }
        // An interrupt flag still set after the task returns replaces the error with a
        // cancellation. Handlers then get that InterruptedException alongside whatever result was
        // produced.
        if (Thread.currentThread().isInterrupted()) {
            Log.w("com.amazon.zocalo.androidclient.util.BackgroundTask", "Background task canceled");
            exception = new InterruptedException("Background task canceled");
        }
        synchronized (BackgroundTask.taskCaches) {
            ArrayList handlers = cacheEntry.handlers;
            // Reading and nulling the list under the same lock means this call takes the entry's
            // handlers only once.
            cacheEntry.handlers = null;
            // Positive expiry drops the cached entry later, zero drops it now
            if (expiryMillis > 0) {
                BackgroundTask.scheduler.schedule(new PopupTaskRunnable(cache, 2, key, cacheEntry.requestId), expiryMillis, TimeUnit.MILLISECONDS);
            } else if (expiryMillis == 0) {
                cache.remove(key);
            }
            // handlers is used without a null check, so the entry must hold a list when the task
            // finishes.
            Iterator it = handlers.iterator();
            while (it.hasNext()) {
                backgroundTask.getPool().submit(new CallbackNotifier((BackgroundTask.ResultHandler) it.next(), result, exception, 1));
            }
            if (exception != null) {
                // Rethrown only after every notification has been submitted, so handlers are
                // queued before the caller sees the failure.
                throw exception;
            }
            returned = result;
        }
        return returned;
    }
}
