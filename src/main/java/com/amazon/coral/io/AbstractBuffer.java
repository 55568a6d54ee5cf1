/*
 * Base for Buffer implementations that keeps the byte order and builds typed reads, whole-array
 * reads, hashing and equality on the subclass's single-byte get, ranged get, mark and reset. Typed
 * reads pass this buffer and a big-endian flag taken from the current order to BufferHelper.
 * hashCode and equals read the remaining bytes and then reset to a mark taken beforehand, so
 * neither moves the read position, even if reading throws.
 */
package com.amazon.coral.io;

import java.nio.ByteOrder;

public abstract class AbstractBuffer implements Buffer {

    /**
     * Mark that holds a plain long position; ArrayBuffer stores its read position here and reads
     * it back in reset and sliceFrom.
     */
    public static class XMark implements Buffer.Mark {
        final long marker;

        public XMark(final long marker) {
            this.marker = marker;
        }

        @Override
        public boolean equals(Object o) {
            if ((o instanceof XMark) == false) {
                return false;
            }

            XMark xmark = (XMark) o;

            return marker == xmark.marker;
        }

        /**
         * Orders marks by position, so 3 against 7 gives -1; any Mark that is not an XMark fails
         * the cast with ClassCastException.
         */
        @Override
        public int compareTo(Mark o) {
            XMark xmark = (XMark) o;
            if (marker == xmark.marker) {
                return 0;
            }
            if (marker < xmark.marker) {
                return -1;
            }

            return 1;
        }
    }

    private ByteOrder order = ByteOrder.BIG_ENDIAN;

    /**
     * Cached hash where 0 means not yet computed, so contents whose hash works out to 0 are
     * rehashed on every call.
     */
    private int hash = 0;

    public AbstractBuffer() {
        super();
    }

    private boolean bigEndian() {
        return order == ByteOrder.BIG_ENDIAN;
    }

    @Override
    public int get(byte[] buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        return get(buffer, 0, buffer.length);
    }

    @Override
    public void forcedGet(byte[] buffer, int start, int length) {
        // A ranged get copies fewer bytes than asked when the buffer runs short; this turns that
        // short count into an IllegalStateException.
        int count = get(buffer, start, length);
        if (count != length) {
            throw new IllegalStateException();
        }
    }

    @Override
    public void forcedGet(byte[] buffer) {
        forcedGet(buffer, 0, buffer.length);
    }

    @Override
    public ByteOrder getOrder() {
        return order;
    }

    @Override
    public void setOrder(ByteOrder order) {
        if (order == null) {
            throw new IllegalArgumentException();
        }

        this.order = order;
    }

    @Override
    public short getUnsignedByte() {
        return BufferHelper.getUnsignedByte(this);
    }

    @Override
    public char getChar() {
        return BufferHelper.getChar(this, bigEndian());
    }

    @Override
    public short getShort() {
        return BufferHelper.getShort(this, bigEndian());
    }

    @Override
    public int getUnsignedShort() {
        return BufferHelper.getUnsignedShort(this, bigEndian());
    }

    @Override
    public int getInt() {
        return BufferHelper.getInt(this, bigEndian());
    }

    @Override
    public float getFloat() {
        return BufferHelper.getFloat(this, bigEndian());
    }

    @Override
    public long getUnsignedInt() {
        return BufferHelper.getUnsignedInt(this, bigEndian());
    }

    @Override
    public long getLong() {
        return BufferHelper.getLong(this, bigEndian());
    }

    @Override
    public double getDouble() {
        return BufferHelper.getDouble(this, bigEndian());
    }

    @Override
    public int hashCode() {
        if (hash == 0) {
            int calculatedHash = 1;
            Mark mark = mark();
            try {
                while (hasRemaining()) {
                    byte value = get();
                    // Hashes the bytes from the current position using signed byte values and
                    // wrapping int arithmetic: bytes {1, 2} give 1*7+1=8, then 8*7+2=58.
                    calculatedHash = (calculatedHash * 7) + value;
                }
            } finally {
                reset(mark);
            }

            hash = calculatedHash;
        }

        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if ((o instanceof Buffer) == false) {
            return false;
        }

        Buffer that = (Buffer) o;

        // Quick exit when exactly one side is exhausted; two exhausted buffers fall through and
        // compare equal.
        if (that.hasRemaining() != hasRemaining()) {
            return false;
        }

        Mark thisMark = mark();
        Mark thatMark = that.mark();

        try {
            while (that.hasRemaining() && hasRemaining()) {
                byte thisValue = get();
                byte thatValue = that.get();

                if (thisValue != thatValue) {
                    return false;
                }
            }

            // After the loop at least one side is exhausted, and the contents match only if both
            // are, so a buffer that is a prefix of the other compares unequal.
            if (that.hasRemaining() == hasRemaining()) {
                return true;
            }

            return false;
        } finally {
            reset(thisMark);
            that.reset(thatMark);
        }
    }

}
