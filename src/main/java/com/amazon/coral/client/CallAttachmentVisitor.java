package com.amazon.coral.client;

import com.amazon.coral.service.Call;
import com.amazon.coral.service.CallAttachment;

/**
 * A {@code CallVisitor} implementation that applies a {@code CallAttachment} to a {@code Call} instance.
 */
public final class CallAttachmentVisitor implements CallVisitor {
    private final CallAttachment attachment;

    /**
     * Creates a new call visitor with the specified {@code attachment}.
     *
     * @param attachment A call attachment to be applied to a call.
     * @throws IllegalArgumentException if {@code attachment} is {@code null}.
     */
    public CallAttachmentVisitor(CallAttachment attachment) {
        // Rejecting null here means apply never passes a null attachment to a call.
        if (attachment == null) {
            throw new IllegalArgumentException();
        }
        this.attachment = attachment;
    }

    /**
     * Applies the call attachment stored in this instance to the specified {@code call}.
     *
     * @param call A call to be updated.
     */
    @Override
    public void apply(Call call) {
        // The same attachment instance is added to every call this visitor is applied to.
        call.addAttachment(attachment);
    }
}
