package com.amazon.coral.envelope;

import com.amazon.coral.io.Buffer;

/**
 * An interface that can process arbitrary bytes streams.
 */
public interface Adapter {

    /**
     * Unwraps the specified buffer, returning a copy of its content.
     * @param input The input buffer; may not be null.
     * @return The copied content; never null.
     */
    public Buffer unwrap(final Buffer input);

    /**
     * Wraps the specified buffer, returning a copy of its content.
     * @param input The input buffer; may not be null.
     * @return The copied content; never null.
     */
    public Buffer wrap(final Buffer input);

}
