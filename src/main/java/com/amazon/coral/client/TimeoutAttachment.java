package com.amazon.coral.client;

import com.google.common.base.Preconditions;
import com.amazon.coral.service.CallAttachment;

import java.util.concurrent.TimeUnit;

/**
 * CallAttachment that configures a timeout of this Call.
 */
public final class TimeoutAttachment implements CallAttachment {
    /** The timeout value in milliseconds. */
    private final long timeoutMs;

    /**
    * Construct an instance of this CallAttachment.
    * @param timeout The timeout
    * @param timeoutUnit The units for the <code>timeout</code>
    */
    public TimeoutAttachment(final long timeout, final TimeUnit timeoutUnit) {
        // Zero is accepted; only a negative value is rejected, with IllegalArgumentException.
        Preconditions.checkArgument(timeout >= 0, "Timeout value cannot be negative");
        // TimeUnit.toMillis truncates and saturates at Long.MAX_VALUE. For example, 1500
        // MICROSECONDS becomes 1 ms and 999 MICROSECONDS becomes 0.
        this.timeoutMs = timeoutUnit.toMillis(timeout);
    }

    /**
     * Get the value of this timeout attachment in milliseconds.
     * @return The timeout value in milliseconds.
     */
    public long getTimeoutMs() {
        return timeoutMs;
    }
}
