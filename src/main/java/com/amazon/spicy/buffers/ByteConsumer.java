package com.amazon.spicy.buffers;

/**
 * A simple abstraction that represents a callback to be invoked with a sequence of bytes provided by a physical/logical
 * buffer or a portion thereof.  Allows access to a source buffer without requiring an intermediate copy... e.g. memcpy
 * from the buffer directly into the implementation of the consumer for deserialization.
 */
public interface ByteConsumer<Context> {

    /**
     * Consume a sequence of bytes from a byte buffer.
     * @param bytes A byte array containing bytes with a given offset and length. There may be more bytes than length
     *              despite what contract this consumer normally implies.  Implementations of this interface MUST check
     *              the offset and length before determining which bytes are valid in the array.
     * @param offset The offset at which to start consuming (generally, zero)
     * @param length The length of data to consume (which may not necessarily be all of <code>bytes.length</code>
     * @param context a generic context param to this invocation
     */
    void consume(byte[] bytes, int offset, int length, Context context);
}
