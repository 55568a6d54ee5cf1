package com.amazon.spicy.buffers;

/**
 * A ByteContainer represents zero or more bytes that can be read or consumed, possibly within other syntactical or
 * physical containers... e.g. multiple nested byte containers may point to the same logical sequence of bytes while
 * enjoying different lengths, or more robustly, the bytes in the innermost container may not even be stored in
 * contiguous regions in memory or on disk.
 */
public interface ByteContainer {

    /**
     * Read this byte sequence, in whole or in part, from a particular offset and with a particular length, to a given
     * {@link ByteConsumer}.
     *
     * @param offset An offset relative to the start of the byte sequence where the read operation will commence
     * @param length The number of bytes to read, starting from <code>offset</code>
     * @param consumer The consumer to receive this read
     * @param context A context argument to this read
     */
    <Context> void read(long offset, long length, ByteConsumer<Context> consumer, Context context);

    /**
     * Read this byte sequence, in whole, into a {@link ByteConsumer}.
     *
     * @param consumer The consumer that will consume each slice of bytes during the read
     * @param context A context for the read operation
     */
    <Context> void read(ByteConsumer<Context> consumer, Context context);

    /**
     * Resolve this {@link com.amazon.spicy.buffers.ByteContainer} to a byte array. This will allocate a new byte
     * array and copy its contents into it!
     * @return A newly-allocated byte[] with a copy of these bytes.
     */
    byte[] toBytes();
}
