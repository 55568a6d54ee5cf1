package com.amazon.coral.util;

import com.amazon.coral.service.Continuation;

/**
 * Interface for async semaphore.
 */
public interface IAsyncSemaphore {

    /**
     * Acquires a permit (if available) and triggers the continuation once ready.
     * <p>
     * Once one or more permits are available, a permit will be taken and the given continuation completed (within
     * the context of the call invoking this method).
     *
     * @param continuation continuation
     * @throws SemaphoreException if the semaphore is full
     * @throws IllegalArgumentException if the continuation is null
     */
    void aquire(Continuation<Void> continuation) throws SemaphoreException;

    /**
     * Get the maximum permits this can have outstanding.
     *
     * @return maximum permits
     */
    int getMaxPermits();

    /**
     * Gets the number of permits outstanding. This method may only be used as a best-effort estimate.
     *
     * @return permits outstanding
     */
    int getPermitsOutstanding();

    /**
     * Gets the number of requestors waiting for a permit. This method may only be used as a best-effort estimate.
     *
     * @return queue size
     */
    int getQueueSize();

    /**
     * Internal method to return a permit to the semaphore. Will either immediately increment the available
     * permits (within the context of the call invoking this method) or complete a continuation awaiting a permit.
     */
    void release();

    /**
     * Attempts to take a permit out of the available permits.
     *
     * @return true is permit acquired, false otherwise
     */
    boolean tryAquire();

}
