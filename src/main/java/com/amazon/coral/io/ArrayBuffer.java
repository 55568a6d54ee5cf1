/*
 * Reads bytes from a window of a byte array: offset fixes where the window starts and length its
 * size, while position and remaining track progress inside it, with remaining kept equal to length
 * minus position. Marks are plain positions, so mark, reset and their long-valued variants all
 * move the same counter. Slices and ByteBuffer conversions share the array instead of copying it.
 */
package com.amazon.coral.io;

import java.nio.ByteBuffer;

public class ArrayBuffer extends AbstractBuffer {

    public ArrayBuffer(byte[] array)
    {
        // checkArray runs inside the this(...) call, so a null array throws
        // IllegalArgumentException before array.length is read.
        this(checkArray(array), 0, array.length);
    }

    public ArrayBuffer(byte[] array, int offset, int length)
    {
        checkArray(array);
        if (offset < 0) {
            throw new IllegalArgumentException();
        }
        if (length < 0) {
            throw new IllegalArgumentException();
        }
        // The window must fit in the array: an array of 10 with offset 2 and length 5 reads
        // indices 2 to 6.
        if (offset + length > array.length) {
            throw new IllegalArgumentException();
        }

        this.array = array;
        this.offset = offset;
        this.position = 0;
        this.length = length;
        this.remaining = this.length - this.position;
    }

    private static byte[] checkArray(byte[] array)
    {
        if (array == null) {
            throw new IllegalArgumentException();
        }
        return array;
    }

    protected byte[] array;

    protected int offset;

    protected int position;

    protected int length;

    protected int remaining;

    public byte[] array() {
        return array;
    }

    /**
     * Takes over the ByteBuffer's backing array from its position to its limit, then moves that
     * position to the limit so the bytes count as consumed there; arrayOffset 0, position 3 and
     * limit 8 give offset 3 and length 5.
     */
    public void fromByteBuffer(ByteBuffer buffer) {
        array = buffer.array();
        offset = buffer.arrayOffset() + buffer.position();
        position = 0;
        // length counts the bytes from the buffer's position up to the limit
        length = buffer.limit() - buffer.position();
        remaining = length - position;
        ((java.nio.Buffer) buffer).position(buffer.limit());
    }

    @Override
    public boolean hasRemaining() {
        return remaining > 0;
    }

    @Override
    @Deprecated
    public Mark mark() {
        return new XMark(xmark());
    }

    @Override
    public void reset(Mark mark) {
        if (mark == null) {
            throw new IllegalArgumentException();
        }

        XMark xmark = (XMark) mark;

        xreset(xmark.marker);
    }

    @Override
    public int get(byte[] buffer, int start, int length)
    {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        if ((start < 0) || (length < 0)) {
            throw new IllegalArgumentException();
        }
        if (start + length > buffer.length) {
            throw new IllegalArgumentException();
        }
        // Copies at most remaining, so the result can be less than length; with 3 bytes left and
        // length 5 it copies 3 and returns 3.
        int count = Math.min(remaining(), length);
        System.arraycopy(array, offset + position, buffer, start, count);
        position += count;
        remaining -= count;
        return count;
    }

    @Override
    public byte get() throws IllegalStateException {
        // peek throws before the counters change, so a failed get leaves the buffer as it was.
        byte value = peek();
        position++;
        remaining--;
        return value;
    }

    @Override
    public byte peek() {
        if (position < length) {
            return array[offset + position];
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public void skip(int length) {
        if (length < 0) {
            throw new IllegalArgumentException();
        }
        int remaining = this.remaining;
        if (length > remaining) {
            throw new IllegalStateException();
        }
        position = position + length;
        this.remaining = remaining - length;
    }

    @Override
    public int position() {
        return position;
    }

    @Override
    public long xmark() {
        return position;
    }

    @Override
    public void xreset(long mark) {
        position = (int) mark;
        remaining = length - position;
    }

    @Override
    public Buffer sliceFrom(Buffer.Mark mark) {
        if (mark == null) {
            throw new IllegalArgumentException();
        }

        return xsliceFrom(((AbstractBuffer.XMark) mark).marker);
    }

    @Override
    public Buffer xsliceFrom(long mark) {
        // The slice covers the bytes read since the mark: mark 1 with position 4 gives a 3-byte
        // buffer over the same array, starting at offset plus 1.
        return new ArrayBuffer(array, offset + (int) mark, position - (int) mark);
    }

    public ByteBuffer toByteBuffer() {
        // Wraps the unread bytes without copying, then marks this buffer fully read.
        ByteBuffer byteBuffer = ByteBuffer.wrap(array, offset + position, length - position);
        position = length;
        remaining = 0;
        return byteBuffer;
    }

    @Override
    public int remaining()
    {
        return remaining;
    }

    @Override
    public String toString() {
        return "ArrayBuffer (remaining=" + remaining() + ", offset=" + offset + ", position=" + position + ", length=" + array.length + ")\n" + Buffers.toHexString(this);
    }

}
