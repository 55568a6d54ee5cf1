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
        AtomicReference atomicReference = executor;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) atomicReference.get();
        if (threadPoolExecutor == null) {
            synchronized (atomicReference) {
                try {
                    threadPoolExecutor = (ThreadPoolExecutor) atomicReference.get();
                    if (threadPoolExecutor == null) {
                        TimeUnit timeUnit = TimeUnit.MINUTES;
                        AtomicReference atomicReference2 = queue;
                        LinkedBlockingQueue linkedBlockingQueue = (LinkedBlockingQueue) atomicReference2.get();
                        if (linkedBlockingQueue == null) {
                            synchronized (atomicReference2) {
                                linkedBlockingQueue = (LinkedBlockingQueue) atomicReference2.get();
                                if (linkedBlockingQueue == null) {
                                    linkedBlockingQueue = new LinkedBlockingQueue();
                                    atomicReference2.set(linkedBlockingQueue);
                                }
                            }
                        }
                        threadPoolExecutor = new ThreadPoolExecutor(5, 10, 1L, timeUnit, linkedBlockingQueue);
                        atomicReference.set(threadPoolExecutor);
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        return (ThreadPoolExecutor) atomicReference.get();
    }
}
