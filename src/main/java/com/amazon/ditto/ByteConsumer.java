package com.amazon.ditto;

/**
 * A generic consumer of a chunk of bytes.
 */
public interface ByteConsumer {
    /**
     * Reads bytes[offset] through bytes[offset + length - 1].
     */
    void consume(byte[] bytes, int offset, int length);
}
