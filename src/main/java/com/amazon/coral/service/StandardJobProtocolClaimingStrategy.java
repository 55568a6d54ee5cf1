package com.amazon.coral.service;

import com.amazon.coral.core.handler.internal.ClaimingStrategy;

/**
 * {@link ClaimingStrategy} for {@link Job}-s that uses the
 * {@link ProtocolHandler#INSTANCE} attribute to stash the "orchestrator"
 * claiming the {@link Job}.
 *
 */
public final class StandardJobProtocolClaimingStrategy implements ClaimingStrategy {

    @Override
    public boolean claim(final Object orchestrator, final Job job) {
        // This always succeeds and overwrites any earlier claimant.
        job.setAttribute(ProtocolHandler.INSTANCE, orchestrator);
        return true;
    }

    @Override
    public boolean isClaimed(final Job job) {
        return job.getAttribute(ProtocolHandler.INSTANCE) != null;
    }

    @Override
    public boolean isClaimedBy(final Object orchestrator, final Job job) {
        // This uses reference identity, not equals(). A null orchestrator matches an unclaimed
        // job.
        return job.getAttribute(ProtocolHandler.INSTANCE) == orchestrator;
    }

}
