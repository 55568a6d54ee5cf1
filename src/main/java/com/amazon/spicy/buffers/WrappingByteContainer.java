/*
 * Presents a byte array as a ByteContainer without copying it: reads hand the array itself to the
 * consumer along with a range, and toBytes returns that same array.
 */
package com.amazon.spicy.buffers;

public class WrappingByteContainer implements ByteContainer {
    byte[] bytes;

    @Override
    public <Context> void read(long offset, long length, ByteConsumer<Context> consumer, Context context) {
        // Offset and length are checked as longs before narrowing to int for the consumer.
        if (offset>=0 && length>=0 && offset+length<=bytes.length) {
            consumer.consume(bytes, (int) offset, (int) length, context);
        } else {
            throw new IllegalArgumentException("Requested range outside of buffer");
        }
    }
    /**
     * Reads the entire buffer
     */
    @Override
    public <Context> void read(ByteConsumer<Context> consumer, Context context){
        consumer.consume(bytes, 0, bytes.length, context);
    }


    private WrappingByteContainer(byte[] bytes) {
        this.bytes = bytes;
    }


    public static ByteContainer wrap(byte[] bytes) {
        return new WrappingByteContainer( bytes);
    }

    @Override
    public byte[] toBytes() {
        // Returns the wrapped array, not a copy, so changes to it are seen by later reads.
        return  bytes;
    }
}
