/*
 * Runs Callable tasks on the executor from getPool, either bare, after a delay, or wrapped in a
 * DispatchCallable that hands the outcome to a handler. performCachedTaskWithHandler shares one
 * run among callers that pass the same threadName and cacheKey. The static taskCaches map holds
 * one LRU TaskCache per threadName, and every read or change of it here happens inside
 * synchronized (taskCaches). The static notify helpers call one handler method and log, rather
 * than rethrow, any exception that method throws.
 */
package com.amazon.zocalo.androidclient.util;

import app.metrics2.DispatchCallable;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.ServiceActionHandler;
import app.util.DelayedCallable;
import app.util.Logger;
import app.util.TaskCallable;
import app.util.TaskExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public interface BackgroundTask<T> extends Callable<T> {

	/**
	 * One pending or finished run in a TaskCache. handlers collects the ResultHandlers that
	 * arrived while the run was in progress. requestId is a fresh random UUID per entry, so
	 * removeCacheEntry can tell this entry from a newer one stored later under the same key.
	 */
	final class CacheEntry<T> {
	
	    public ArrayList handlers = new ArrayList();
	    public Future<T> future;
	    public final String requestId = UUID.randomUUID().toString();
	}

    /**
     * LinkedHashMap that drops its eldest entry after any insert that pushes size above
     * maxCapacity. With accessOrder true, the eldest is the least recently read or written key:
     * with maxCapacity 2, putting a and b, reading a, then putting c evicts b.
     */
    class TaskCache<K, V> extends LinkedHashMap<K, V> {

        private final int maxCapacity;

        public TaskCache(int initialCapacity, int maxCapacity, float loadFactor, boolean accessOrder) {
            super(initialCapacity, loadFactor, accessOrder);
            this.maxCapacity = maxCapacity;
        }

        @Override
        public final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // A maxCapacity of 0 or less never evicts, so the map grows without bound.
            return maxCapacity > 0 && size() > maxCapacity;
        }

    }
	
	public default Future<T> callAsync() {
        return getPool().submit(this);
    }

	
    public default Future<T> callWithHandler(final ResultHandler<T> handler) {
        return getPool().submit(new DispatchCallable(4, this, handler));
    }
    
    public default Future<T> callWithHandler(final ServiceActionHandler<T> handler) {
        return getPool().submit(new DispatchCallable(3, this, handler));
    }

    public default Future<T> callAsyncWithDelay(long delay) {
        return getPool().submit(new DelayedCallable(this, delay));
    }

    /**
     * Every default submit method goes through this, so an implementation can override it to run
     * on another executor.
     */
    default ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
    
    /**
     * Returns the Future of the run stored under cacheKey and starts a new run only when no entry
     * exists; a caller that joins an existing run gets the same Future as the first caller.
     */
    public default Future<T> performCachedTaskWithHandler(String threadName, String cacheKey, long timeout, int maxEntries, ResultHandler<T> resultHandler) {
        TaskCache<String, CacheEntry> cache;
        synchronized (taskCaches) {
        	Future<T> future;
            cache = taskCaches.get(threadName);
            if (cache == null) {
                // maxEntries only takes effect on the first call for a threadName; later calls
                // with another maxEntries reuse the existing cache unchanged.
                cache = (TaskCache) new TaskCache<String, Object>(100, maxEntries, 0.75f, true);
                taskCaches.put(threadName, cache);
            }
            CacheEntry cacheEntry = cache.get(cacheKey);
            if (cacheEntry != null) {
                // Deliver at once when the task has finished, otherwise queue the handler
                boolean areRemainingHandlers = cacheEntry.future.isDone() || cacheEntry.handlers == null;
                if (areRemainingHandlers) {
                    T cachedResult = null;
                    Exception cachedError = null;
                    try {
                        // An ExecutionException or CancellationException from get is caught and
                        // passed to the handler as the error, with a null result.
                        cachedResult = (T) cacheEntry.future.get();
                    } catch (Exception e) {
                        cachedError = e;
                    }
                    // The handler runs on the calling thread while the taskCaches lock is still
                    // held.
                    notifyCachedResult(resultHandler, cachedResult, cachedError);
                } else {
                    cacheEntry.handlers.add(resultHandler);
                }
                future = cacheEntry.future;
                return future;
            }
            CacheEntry newEntry = new CacheEntry();
            // The entry is stored and given its first handler before submission, all inside the
            // lock, so a second caller with the same key finds it with its Future already set.
            cache.put(cacheKey, newEntry);
            newEntry.handlers.add(resultHandler);
            newEntry.future = getPool().submit(new TaskCallable(this, newEntry, timeout, cache, cacheKey));
            future = newEntry.future;
            return future;
        }
    }
    
    public default Future<T> performCachedTaskWithHandler(String threadName, String cacheKey, ResultHandler<T> resultHandler) {
        // Uses timeout 0 and maxEntries 0, so a cache newly made here for threadName is never
        // trimmed.
        return performCachedTaskWithHandler(threadName, cacheKey, 0, 0, resultHandler);
    }
    
	static void removeCacheEntry(TaskCache taskCache, String cacheKey, String requestId) {
	    removeCacheEntryLocked(taskCache, cacheKey, requestId);
	}
	
	static void notifyServiceError(final ServiceActionHandler handler, final HttpsStatusCodeException e) {
        safeOnServiceError(handler, e);
    }

    static void notifyLostNetwork(final ServiceActionHandler handler) {
        safeOnLostNetwork(handler);
    }

    static void notifyResult(final ResultHandler handler, final Object condition, final Exception e) {
        safeExecuteResult(handler, condition, e);
    }
    
    static void notifySuccess(final ServiceActionHandler handler, final Object result) {
        safeOnSuccess(handler, result);
    }

    static void notifyError(final ServiceActionHandler handler, final Exception e) {
        safeOnError(handler, e);
    }
    
    static void notifyCachedResult(final ResultHandler handler, final Object condition, final Exception e) {
        safeExecuteCached(handler, condition, e);
    }
    
    public static void notifyFailure(final ServiceActionHandler handler, final Exception e) {
        safeOnFailure(handler, e);
    }
    
    /**
     * When e is non-null, logs the message together with e and returns true, using a default text
     * if message is null; when e is null, logs nothing and returns false.
     */
    static boolean logFailure(final String logSourceTag, final String message, final Exception e) {
        if (e != null) {
            Logger.error(logSourceTag, (message != null ? message : "BackgroundTask failed") + " " + e);
            return true;
        }
        return false;
    }
    
    interface ResultHandler<T> {
        void execute(T result, Exception e);
    }
    
    static final String LOG_SOURCE_TAG = "com.amazon.zocalo.androidclient.util.BackgroundTask";
    
    /**
     * Interface fields are implicitly public, static and final, so scheduler and taskCaches are
     * single instances shared by all implementations.
     */
    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    HashMap<String, TaskCache> taskCaches = new HashMap();

    /**
     * Each safe helper catches any Exception from the handler and only logs it, so a throwing
     * handler does not reach the caller; Errors still propagate.
     */
    private static void safeExecuteResult(final ResultHandler handler, final Object result, final Exception e) {
        try {
            handler.execute(result, e);
        } catch (Exception ex) {
            Logger.error(LOG_SOURCE_TAG, "Background task handler threw exception, exception should be handled in handler " + ex);
        }
    }
    
    private static void safeOnFailure(final ServiceActionHandler handler, final Exception e) {
        try {
            handler.onError(e);
        } catch (Exception ex) {
            Logger.error(LOG_SOURCE_TAG, "Background task handler threw exception, exception should be handled in handler " + ex);
        }
    }

    private static void safeExecuteCached(final ResultHandler handler, final Object result, final Exception e) {
        try {
            handler.execute(result, e);
        } catch (Exception ex) {
            Logger.error(LOG_SOURCE_TAG, "Background task handler threw exception, exception should be handled in handler " + ex);
        }
    }

    
    private static void removeCacheEntryLocked(TaskCache taskCache, String cacheKey, String requestId) {
        synchronized (taskCaches) {
            CacheEntry cacheEntry = (CacheEntry) taskCache.get(cacheKey);
            // The requestId check means an older run finishing late leaves a newer entry under the
            // same key in place.
            if (cacheEntry != null && cacheEntry.requestId.equals(requestId)) {
                taskCache.remove(cacheKey);
            }
        }
    }


    private static void safeOnSuccess(final ServiceActionHandler handler, final Object result) {
        try {
            handler.onSuccess(result);
        } catch (Exception ex) {
            Logger.error(LOG_SOURCE_TAG, "Background task handler threw exception, exception should be handled in handler " + ex);
        }
    }

    private static void safeOnServiceError(final ServiceActionHandler handler, final HttpsStatusCodeException e) {
        try {
            handler.onServiceError(e);
        } catch (Exception ex) {
            Logger.error(LOG_SOURCE_TAG, "Background task handler threw exception, exception should be handled in handler " + ex);
        }
    }

    private static void safeOnLostNetwork(final ServiceActionHandler handler) {
        try {
            handler.onLostNetworkConnectionError();
        } catch (Exception ex) {
            Logger.error(LOG_SOURCE_TAG, "Background task handler threw exception, exception should be handled in handler " + ex);
        }
    }

    private static void safeOnError(final ServiceActionHandler handler, final Exception e) {
        try {
            handler.onError(e);
        } catch (Exception ex) {
            Logger.error(LOG_SOURCE_TAG, "Background task handler threw exception, exception should be handled in handler " + ex);
        }
    }
    
}
