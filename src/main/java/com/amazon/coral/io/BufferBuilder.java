/*
 * Contract for building a byte sequence by appending raw bytes, chars, other buffers and typed
 * values in a settable order, then producing a Buffer from what was written.
 */
package com.amazon.coral.io;

import java.nio.ByteOrder;

public interface BufferBuilder extends BufferFactory {

    public interface Mark {
    }

    public boolean isEmpty();

    /**
     * A mark records how much has been written so that reset can cut later appends away; reset
     * returns the builder for chaining.
     */
    public Mark mark();

    public BufferBuilder reset(Mark mark);

    public BufferBuilder append(byte value);

    public BufferBuilder append(byte[] buffer, int offset, int length);

    public BufferBuilder append(byte... buffer);

    public BufferBuilder append(Buffer buffer);

    public BufferBuilder append(char... buffer);

    public BufferBuilder append(Buffer... buffers);

    public BufferBuilder append(CharSequence... buffer);

    public BufferBuilder appendUnsignedByte(short... bytes);

    public BufferBuilder appendChar(char... buffer);

    public BufferBuilder appendShort(short... bytes);

    public BufferBuilder appendUnsignedShort(int... values);

    public BufferBuilder appendInt(int... value);

    public BufferBuilder appendFloat(float... value);

    public BufferBuilder appendUnsignedInt(long... value);

    public BufferBuilder appendLong(long... value);

    public BufferBuilder appendDouble(double... value);

    public ByteOrder getOrder();

    public BufferBuilder setOrder(ByteOrder order);

    public Buffer newBuffer();
}
