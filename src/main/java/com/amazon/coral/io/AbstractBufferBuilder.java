/*
 * Base for BufferBuilder implementations that reduces every bulk and typed append to the
 * subclass's single-byte and Buffer appends. Typed values go through BufferHelper with this
 * builder and a big-endian flag taken from the current order, which starts as big-endian and
 * affects only later appends. Each append returns this builder for chaining, and a failure part
 * way through a varargs call leaves the earlier elements already appended.
 */
package com.amazon.coral.io;

import java.nio.ByteOrder;

abstract class AbstractBufferBuilder implements BufferBuilder {
    private ByteOrder order = ByteOrder.BIG_ENDIAN;

    public AbstractBufferBuilder() {
        super();
    }

    private boolean bigEndian() {
        return order == ByteOrder.BIG_ENDIAN;
    }

    /**
     * The primitive that the byte-array, varargs byte and char appends end in; subclasses supply
     * the storage.
     */
    @Override
    public abstract BufferBuilder append(byte value);

    @Override
    public BufferBuilder append(byte[] buffer, int offset, int length) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }
        if (offset < 0) {
            throw new IllegalArgumentException();
        }
        if (length < 0) {
            throw new IllegalArgumentException();
        }
        if (length > buffer.length) {
            throw new IllegalArgumentException();
        }

        // Copies one byte per append(byte) call, in order: offset 2 with length 3 appends
        // buffer[2], buffer[3] and buffer[4].
        for (int i = 0; i < length; i++) {
            byte value = buffer[offset + i];
            append(value);
        }
        return this;
    }

    @Override
    public BufferBuilder append(byte... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        for (byte value : buffer) {
            append(value);
        }

        return this;
    }

    /**
     * Subclasses decide how a whole Buffer is copied; the varargs Buffer and CharSequence appends
     * both end here.
     */
    @Override
    public abstract BufferBuilder append(Buffer buffer);

    @Override
    public BufferBuilder append(char... buffer) {
        for (char value : buffer) {
            // Only chars 0 to 127 are accepted, each written as one byte: 'A' (65) becomes byte
            // 65, while a char of 200 throws IllegalArgumentException after the chars before it
            // were already appended.
            if (value > 127) {
                throw new IllegalArgumentException();
            }
            append((byte) value);
        }

        return this;
    }

    @Override
    public BufferBuilder append(Buffer... buffers) {
        if (buffers == null) {
            throw new IllegalArgumentException();
        }

        for (Buffer buffer : buffers) {
            append(buffer);
        }

        return this;
    }

    @Override
    public BufferBuilder append(CharSequence... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        for (CharSequence sequence : buffer) {
            // Each sequence becomes a Buffer first, so its bytes are whatever Buffers.toBuffer
            // produces for it.
            Buffer wrapper = Buffers.toBuffer(sequence);
            append(wrapper);
        }

        return this;
    }

    @Override
    public BufferBuilder appendUnsignedByte(short... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        for (short value : buffer) {
            // No byte order is passed here, since a single byte has none.
            BufferHelper.appendUnsignedByte(this, value);
        }
        return this;
    }

    @Override
    public BufferBuilder appendChar(char... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        for (char value : buffer) {
            BufferHelper.appendChar(this, value, bigEndian());
        }
        return this;
    }

    @Override
    public BufferBuilder appendShort(short... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        for (short value : buffer) {
            BufferHelper.appendShort(this, value, bigEndian());
        }
        return this;
    }

    @Override
    public BufferBuilder appendUnsignedShort(int... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        for (int value : buffer) {
            BufferHelper.appendUnsignedShort(this, value, bigEndian());
        }
        return this;
    }

    @Override
    public BufferBuilder appendInt(int... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        for (int value : buffer) {
            BufferHelper.appendInt(this, value, bigEndian());
        }
        return this;
    }

    @Override
    public BufferBuilder appendFloat(float... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        for (float value : buffer) {
            BufferHelper.appendFloat(this, value, bigEndian());
        }
        return this;
    }

    @Override
    public BufferBuilder appendUnsignedInt(long... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        for (long value : buffer) {
            BufferHelper.appendUnsignedInt(this, value, bigEndian());
        }
        return this;
    }

    @Override
    public BufferBuilder appendLong(long... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        for (long value : buffer) {
            BufferHelper.appendLong(this, value, bigEndian());
        }
        return this;
    }

    @Override
    public BufferBuilder appendDouble(double... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        for (double value : buffer) {
            BufferHelper.appendDouble(this, value, bigEndian());
        }
        return this;
    }

    @Override
    public ByteOrder getOrder() {
        return order;
    }

    /**
     * Returns this so an order change can be chained ahead of typed appends; bytes already
     * appended keep the order they were written in.
     */
    @Override
    public BufferBuilder setOrder(ByteOrder order) {
        if (order == null) {
            throw new IllegalArgumentException();
        }

        this.order = order;
        return this;
    }

}
