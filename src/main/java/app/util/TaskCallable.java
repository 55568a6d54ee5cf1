package app.util;

import android.util.Log;

import app.fileactions.PopupTaskRunnable;

import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Runs the task, then passes its result or error to every handler waiting on the cache entry. It
 * also decides how long the entry stays in the cache.
 */
public final class TaskCallable implements Callable {

    public final BackgroundTask task;

    public final BackgroundTask.CacheEntry entry;

    public final long expiryMillis;

    public final BackgroundTask.TaskCache cache;

    public final String key;

    public TaskCallable(BackgroundTask backgroundTask, BackgroundTask.CacheEntry cacheEntry, long j, BackgroundTask.TaskCache taskCache, String str) {
        this.task = backgroundTask;
        this.entry = cacheEntry;
        this.expiryMillis = j;
        this.cache = taskCache;
        this.key = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Object objLock;
        BackgroundTask backgroundTask = this.task;
        BackgroundTask.CacheEntry cacheEntry = this.entry;
        long j = this.expiryMillis;
        AbstractMap abstractMap = this.cache;
        String str = this.key;
        Object objCall = null;
        Exception exception = null;
        // The exception is kept so that handlers are notified before it is rethrown.
        try {
            objCall = backgroundTask.call();
        } catch (Exception e) {
            exception = e;
        }
        // An interrupt replaces any result or exception, so handlers receive InterruptedException.
        // isInterrupted leaves the flag set.
        if (Thread.currentThread().isInterrupted()) {
            Log.w("com.amazon.zocalo.androidclient.util.BackgroundTask", "Background task canceled");
            exception = new InterruptedException("Background task canceled");
        }
        synchronized (BackgroundTask.taskCaches) {
            ArrayList arrayList = cacheEntry.handlers;
            // The handlers are detached under the lock. A second run on the same entry would fail
            // on a null list.
            cacheEntry.handlers = null;
            // Positive expiry drops the cached entry later, zero drops it now
            if (j > 0) {
                // A negative expiry matches neither branch and leaves the entry in the map.
                BackgroundTask.scheduler.schedule(new PopupTaskRunnable(abstractMap, 2, str, cacheEntry.requestId), j, TimeUnit.MILLISECONDS);
            } else if (j == 0) {
                abstractMap.remove(str);
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Each handler is notified on the pool through notifyCachedResult (type 1).
                backgroundTask.getPool().submit(new CallbackNotifier((BackgroundTask.ResultHandler) it.next(), objCall, exception, 1));
            }
            if (exception != null) {
                // Rethrown after notifying, so the returned future also reports the failure.
                throw exception;
            }
            objLock = objCall;
        }
        return objLock;
    }
}
