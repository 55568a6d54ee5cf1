package app.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import lombok.Generated;

public final class TaskExecutors {

    public static final AtomicReference queue = new AtomicReference();
    public static final AtomicReference executor = new AtomicReference();

    @Generated
    public static ThreadPoolExecutor getExecutor() {
        AtomicReference executorRef = executor;
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executorRef.get();
        if (pool == null) {
            synchronized (executorRef) {
                try {
                    pool = (ThreadPoolExecutor) executorRef.get();
                    if (pool == null) {
                        AtomicReference queueRef = queue;
                        LinkedBlockingQueue workQueue = (LinkedBlockingQueue) queueRef.get();
                        if (workQueue == null) {
                            synchronized (queueRef) {
                                workQueue = (LinkedBlockingQueue) queueRef.get();
                                if (workQueue == null) {
                                    workQueue = new LinkedBlockingQueue();
                                    queueRef.set(workQueue);
                                }
                            }
                        }
                        pool = new ThreadPoolExecutor(5, 10, 1L, TimeUnit.MINUTES, workQueue);
                        executorRef.set(pool);
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        return (ThreadPoolExecutor) executorRef.get();
    }
}
