package com.amazon.coral.client;

import com.google.common.base.Preconditions;
import com.amazon.coral.service.CallAttachment;
import com.amazon.coral.service.Deadline;

/**
 * A call attachment that declares the time after which any work shall be discontinued and treated as a failure.
 * <p>
 * This is added as an attachment by a {@link CallVisitor}.
 *
 * @see DeadlineCallVisitor
 */
public final class DeadlineAttachment implements CallAttachment {

    private final Deadline deadline;

    /**
     * Any Deadline is accepted, including one already expired; DeadlineCallVisitor is what rejects
     * expired ones.
     */
    public DeadlineAttachment(Deadline deadline) {
        // Null is rejected here, so getDeadline never returns null.
        Preconditions.checkNotNull(deadline, "Deadline cannot be null");
        this.deadline = deadline;
    }

    /**
     * Gets the deadline this attachment wraps.
     *
     * @return The deadline.
     */
    public Deadline getDeadline() {
        return deadline;
    }
}
