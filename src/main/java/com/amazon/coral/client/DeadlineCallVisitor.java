package com.amazon.coral.client;

import com.google.common.base.Preconditions;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.Deadline;
import com.amazon.coral.service.TimeoutException;

import java.util.function.Supplier;

/**
 * A {@link CallVisitor} which configures a call with a given deadline.
 */
public final class DeadlineCallVisitor implements CallVisitor {

    private final Supplier<Deadline> deadlineSupplier;

    /**
     * Creates a new call visitor with the specified deadline {@code Supplier}.
     *
     * @param deadlineSupplier A supplier of call specific deadlines.
     */
    public DeadlineCallVisitor(Supplier<Deadline> deadlineSupplier) {
        Preconditions.checkArgument(deadlineSupplier != null, "Deadline supplier cannot be null");
        this.deadlineSupplier = deadlineSupplier;
    }

    @Override
    public void apply(Call call) {
        // The supplier is called on every apply, so each call can get its own deadline.
        Deadline callDeadline = deadlineSupplier.get();
        // If the deadline supplier returned null, don't add a deadline attachment.
        if (callDeadline != null) {
            // Avoid making the client call if the deadline has already expired.
            final double secondsRemaining = callDeadline.getSecondsRemaining();
            // Zero counts as expired, so a call is never started with no time left.
            if (secondsRemaining <= 0) {
                // Thrown from apply, so the call fails before any attachment is added.
                throw new TimeoutException("The request deadline expired before the call could be made. secondsRemaining=" + secondsRemaining + "s");
            }

            call.addAttachment(new DeadlineAttachment(callDeadline));
        }
    }
}
