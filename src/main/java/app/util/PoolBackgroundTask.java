/*
 * Gives every subclass the same lazily created thread pool, kept in PoolHolder's static
 * references. The executor and its work queue are each built once, using double-checked locking on
 * their AtomicReference. That way concurrent first calls still share one pool.
 */
package app.util;

import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class PoolBackgroundTask<T> implements BackgroundTask<T> {

  @Override public ExecutorService getPool() {
    AtomicReference<Object> executorRef = PoolHolder.executorRef;
    Object executor = executorRef.get();
    if (executor == null) {
      // Re-reading under the lock keeps two racing threads from each building a pool.
      synchronized (executorRef) {
        executor = executorRef.get();
        if (executor == null) {
          // Lazily create the shared work queue
          AtomicReference<Object> queueRef = PoolHolder.queueRef;
          Object queue = queueRef.get();
          if (queue == null) {
            synchronized (queueRef) {
              queue = queueRef.get();
              if (queue == null) {
                queue = new LinkedBlockingQueue<>();
                queueRef.set(queue);
              }
            }
          }
          BlockingQueue workQueue = (BlockingQueue) (queue == queueRef ? null : queue);
          // Four core threads and at most eight, with extra idle threads dropped after a minute.
          // Because the queue is unbounded, tasks wait in it once four threads are busy.
          executor = new ThreadPoolExecutor(4, 8, 1L, TimeUnit.MINUTES, workQueue);
          executorRef.set(executor);
        }
      }
    }
    return (ThreadPoolExecutor) (executor != executorRef ? executor : null);
  }

}
