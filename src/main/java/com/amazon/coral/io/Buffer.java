/*
 * Contract for reading bytes in sequence, with typed reads in a settable byte order and marks that
 * record a read position for a later reset or slice.
 */
package com.amazon.coral.io;

import java.nio.ByteOrder;

public interface Buffer {
    public interface Mark extends Comparable<Mark> {
    }

    public abstract boolean hasRemaining();

    public abstract int remaining();

    public abstract Mark mark();

    public abstract void reset(Mark mark);

    public abstract int get(byte[] buffer);

    public abstract void forcedGet(byte[] buffer, int start, int length);

    public abstract void forcedGet(byte[] buffer);

    public abstract byte get() throws IllegalStateException;

    public abstract byte peek();

    public abstract void skip(int length);

    public abstract int position();

    /**
     * Returns how many bytes were copied, which may be fewer than length; forcedGet turns a short
     * count into an error.
     */
    public abstract int get(byte[] buffer, int start, int length);

    /**
     * Long-valued mark and reset; in ArrayBuffer the value is the read position.
     */
    public abstract long xmark();

    public abstract void xreset(long mark);

    public abstract Buffer sliceFrom(Mark mark);

    public abstract Buffer xsliceFrom(long mark);

    public abstract ByteOrder getOrder();

    public abstract void setOrder(ByteOrder order);

    public abstract short getUnsignedByte();

    public abstract char getChar();

    public abstract short getShort();

    public abstract int getUnsignedShort();

    public abstract int getInt();

    public abstract float getFloat();

    public abstract long getUnsignedInt();

    public abstract long getLong();

    public abstract double getDouble();
}
