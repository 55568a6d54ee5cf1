/*
 * Async semaphore whose permit count can change at run time, with every state change synchronized
 * on the instance. Callers that find no free permit have their continuation queued and completed
 * later by release or by a growing resize. A shrink below what is outstanding blocks the resizing
 * thread until enough permits return, and aquire and tryAquire block meanwhile.
 */
package com.amazon.coral.util;

import com.amazon.coral.service.Continuation;

import java.util.LinkedList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AsyncResizableSemaphore implements IAsyncSemaphore {

    private static final SemaphoreException QUEUE_EXCEEDED =
            new SemaphoreException("Semaphore reached maximum waiting callers");

    private static final Logger log = LogManager.getLogger(AsyncResizableSemaphore.class);

    private volatile int permits;

    private volatile int maxPermits;

    private volatile int maxQueueSize;

    private volatile int queueSize = 0;

    /**
     * Set while a shrinking resize waits; release notifies when it is set, and new acquirers wait
     * until it clears.
     */
    private volatile boolean waitingForDownsize = false;

    private final LinkedList<Continuation<Void>> listeners = new LinkedList<Continuation<Void>>();

    public AsyncResizableSemaphore(int permits) {
        this(permits, Integer.MAX_VALUE);
    }

    public AsyncResizableSemaphore(int permits, int maxQueueSize) {
        if (maxQueueSize < 0) {
            throw new IllegalArgumentException("MaxQueueSize cannot be negative");
        }

        this.permits = permits;
        this.maxPermits = permits;
        this.maxQueueSize = maxQueueSize;
    }

    /**
     * Runs under the monitor after a free permit was found; a throwing continuation is only
     * logged, so the permit stays taken.
     */
    private synchronized void aquireNow(Continuation<Void> c) {
        permits--;
        try {
            c.complete(null);
        } catch (Throwable t) {
            log.error("Continuation threw", t);
        }
    }

    /**
     * wait() gives up the monitor, so release and resize can run meanwhile; interrupts are logged
     * and the wait goes on.
     */
    private synchronized void waitForDownsizeIfNeeded() {
        while (waitingForDownsize) {
            try {
                wait();
            } catch (InterruptedException e) {
                log.warn("Caught InterruptedException while waiting");
            }
        }
    }

    @Override
    public synchronized void aquire(Continuation<Void> continuation) throws SemaphoreException {
        waitForDownsizeIfNeeded();
        if (continuation == null) {
            throw new IllegalArgumentException("Continuation cannot be null");
        }
        if (permits > 0) {
            aquireNow(continuation);
        } else {
            if (listeners.size() >= getMaxQueueSize()) {
                throw QUEUE_EXCEEDED;
            } else {
                listeners.add(continuation);
                queueSize++;
            }
        }
    }

    @Override
    public int getMaxPermits() {
        return maxPermits;
    }

    public int getMaxQueueSize() {
        return maxQueueSize;
    }

    @Override
    public synchronized int getPermitsOutstanding() {
        return getMaxPermits() - permits;
    }

    @Override
    public int getQueueSize() {
        return queueSize;
    }

    @Override
    public synchronized void release() {
        if (permits == Integer.MAX_VALUE) {
            throw new IllegalStateException("Permits reached integer limit");
        }
        permits++;
        // Only the release that lifts permits from 0 to 1 serves the oldest queued continuation,
        // which takes the permit straight back.
        if (permits == 1) {
            Continuation<Void> l = listeners.pollFirst();
            if (l != null) {
                queueSize--;
                aquireNow(l);
            }
        }

        if (waitingForDownsize) {
            notifyAll();
        }
    }

    public synchronized void resize(final int newMax, final int maxQueueSize) {
        // Example: growing from 5 to 8 gives delta 3, added to maxPermits and permits before
        // queued continuations are served.
        final int delta = newMax - maxPermits;
        this.maxQueueSize = maxQueueSize;

        if (delta >= 0) {
            maxPermits += delta;
            permits += delta;
            while (permits > 0 && !listeners.isEmpty()) {
                queueSize--;
                aquireNow(listeners.pollFirst());
            }
        } else {
            maxPermits += delta;

            // Example: max 10 with 2 free (8 out) shrunk to 5 gives delta -5; this waits until
            // releases lift permits to 5, then subtracting leaves 0 free and 5 out.
            while ((permits + delta < 0)) {
                log.info("AsyncResizableSemaphore.resize reduced permits below what is outstanding. Waiting for permits to be returned so that resize can be completed. Need {}permits to be returned.",
                        Math.abs((permits + delta)));
                waitingForDownsize = true;
                try {
                    wait();
                } catch (InterruptedException e) {
                    log.warn("Caught InterruptedException while waiting");
                }
            }

            permits += delta;
            waitingForDownsize = false;
            notifyAll();
        }
    }

    @Override
    public synchronized boolean tryAquire() {
        // Waits out a pending shrink like aquire, but never queues: with no free permit it returns
        // false.
        waitForDownsizeIfNeeded();
        if (permits > 0) {
            --permits;
            return true;
        }
        return false;
    }
}
