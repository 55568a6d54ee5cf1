/*
 * Lock-free async semaphore in which one atomic counter holds free permits and, when negative, the
 * number of queued callers. aquire decrements it and queues the continuation if no permit was
 * free. release increments it and, when the old value was negative, completes the oldest queued
 * continuation. A negative starting count creates a debt that the first releases pay off without
 * waking anyone.
 */
package com.amazon.coral.util;

import com.amazon.coral.service.Continuation;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AsyncSemaphore implements IAsyncSemaphore {

    private static final String SEMAPHORE_FULL_MESSAGE = "Semaphore reached maximum waiting callers";

    private static final Logger log = LogManager.getLogger(AsyncSemaphore.class);

    private static final AtomicIntegerFieldUpdater<AsyncSemaphore> PERMITS =
            AtomicIntegerFieldUpdater.newUpdater(AsyncSemaphore.class, "permits");

    private static final AtomicIntegerFieldUpdater<AsyncSemaphore> INITIAL_QUEUE =
            AtomicIntegerFieldUpdater.newUpdater(AsyncSemaphore.class, "initialQueueSize");

    private final ConcurrentLinkedQueue<Continuation<Void>> listeners = new ConcurrentLinkedQueue<>();

    private volatile int permits;

    private final int maxPermits;

    private final int maxQueueSize;

    /**
     * The part of a negative starting count that stands for no real waiter; releases consume it
     * before polling the queue.
     */
    private volatile int initialQueueSize;

    public AsyncSemaphore(int permits) {
        this(permits, Integer.MAX_VALUE);
    }

    public AsyncSemaphore(int permits, int maxQueueSize) {
        if (maxQueueSize < 0) {
            throw new IllegalArgumentException("MaxQueueSize cannot be negative");
        }

    	this.permits = permits;
        this.maxPermits = permits;
        this.maxQueueSize = maxQueueSize;
        if (this.permits < 0) {
            initialQueueSize = -permits;
        }
    }

    private void completeNow(final Continuation<Void> c) {
        try {
            c.complete(null);
        } catch (Throwable t) {
            log.error("Continuation threw", t);
        }
    }

    /**
     * Returns true if it took one unit from that debt via compare-and-set, false once the debt is
     * zero.
     */
    private boolean drainInitialQueue() {
    	if (initialQueueSize == 0) {
    		return false;
    	}

    	int qt;
    	do {
    		qt = initialQueueSize;
			if (qt == 0) {
				return false;
			}
		} while (!INITIAL_QUEUE.compareAndSet(this, qt, qt - 1));

    	return true;
    }

    @Override
    public void aquire(Continuation<Void> continuation) throws SemaphoreException {
        if (continuation == null) {
            throw new IllegalArgumentException("Continuation cannot be null");
        }

        int permits;
        do {
            permits = this.permits;

            // Example: with maxQueueSize 2, permits goes 0, -1, -2 as two callers queue, and the
            // third sees -2 and is rejected.
            if (permits == -maxQueueSize) {
                throw new SemaphoreException(SEMAPHORE_FULL_MESSAGE);
            }
        } while (!PERMITS.compareAndSet(this, permits, permits - 1));

        if (permits > 0) {
        	completeNow(continuation);
        } else {
            listeners.add(continuation);
        }
    }

    @Override
    public int getMaxPermits() {
        return maxPermits;
    }

    @Override
    public int getPermitsOutstanding() {
        return maxPermits - Math.max(permits, 0);
    }

    @Override
    public int getQueueSize() {
    	// Example: permits -3 with an initial debt of 1 reports 2 waiting callers.
    	return Math.max(-permits, 0) - initialQueueSize;
    }

    @Override
    public void release() {
        int permits = PERMITS.getAndIncrement(this);

        // If we overflowed then ignore this release
        if (permits >= Math.max(maxPermits, 0)) {
        	return;
        }

		// Nothing is waiting, or the release went to the initial queue
        if (permits >= 0 || drainInitialQueue()) {
        	return;
        }

		// aquire decrements the counter before it adds to the queue, so a continuation counted
		// here may not be queued yet; spin with yield until it shows up.
		Continuation<Void> continuation;
		do {
			 continuation = listeners.poll();
			 if (continuation != null) {
			 	break;
			 }
			 Thread.yield();
		} while (true);

		completeNow(continuation);
    }

    @Override
    public boolean tryAquire() {
        int permits;
        do {
            permits = this.permits;

            // Never queues; fails at once if no permit is free, including when callers are
            // waiting.
            if (permits <= 0) {
                return false;
            }
        } while (!PERMITS.compareAndSet(this, permits, permits - 1));

        return true;
    }
}
