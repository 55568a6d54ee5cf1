package com.amazon.coral.core.handler.internal;

import com.amazon.coral.service.Job;

/**
 * Strategy for classes that want to 'claim' jobs - i.e. interceptors
 * that want to prevent other interceptors from doing something to the job.
 * <p>
 * For the major variants of the claiming API see {@link #claim(Object, Job)},
 * {@link #isClaimed(Job)} and {@link #isClaimedBy(Object, Job)}.
 */
public interface ClaimingStrategy{
    /**
     * Check to see if the given job is claimed, by anyone, yet.
     * @param job The job in question
     * @return if any interceptor has claimed the job already
     */
    boolean isClaimed(final Job job);

    /**
     * Check to see if the given job was claimed by the claimer
     * @param job The job in question
     * @param claimer The potential claimer
     * @return If the claimer has claimed the job
     */
    boolean isClaimedBy(final Object claimer, Job job);

    /**
     * Claim the given job on behalf of the given claimer
     * @param claimer The potential claimer in question
     * @param job Job the job interceptor wants to claim
     * @return true if claimer was able to successfully claim the job, and false otherwise. Note that this
     *  does not necessarily mean the given claimer claimed the job, as whatever claimed it may have done so
     *  before the invocation of this method. Callers can (and should) use {@link #isClaimedBy} for a
     *  conclusive answer on whether or not it was claimed BY the given claimer.
     */
    boolean claim(final Object claimer, Job job);
}
