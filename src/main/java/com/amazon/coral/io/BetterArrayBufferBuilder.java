package com.amazon.coral.io;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * An array backed implementation of the {@link BufferBuilder} type. This builder
 * is based on an arraylist of byte arrays.
 * </p>
 * 
 * @see AbstractBufferBuilder
 */
public class BetterArrayBufferBuilder extends AbstractBufferBuilder {

    /**
     * Records how many arrays existed and the write position in the last one; reset accepts only
     * marks of this class.
     */
    public static class ArrayBuilderMark implements Mark {

        private final int arrayCount;
        private final int position;

        public ArrayBuilderMark(int arrayCount, int position) {
            this.arrayCount = arrayCount;
            this.position = position;
        }

        public int getArrayCount() {
            return arrayCount;
        }

        public int getPosition() {
            return position;
        }
    }

    /*
     * These constants configure the default behavior of the builder. Overriding
     * constructors allow them to be configured.
     */
    private static final int DEFAULT_INITIAL_SIZE = 32;

    /*
     * Each new array is at least twice the size of the previous one. For
     * example, an initial size of 16 builds arrays of sizes: [16], [32], [64], etc.
     */
    private static final int DEFAULT_SCALING_FACTOR = 2;

    /**
     * Every array but the last is completely filled and the last holds position bytes; a new array
     * is added only when the last is full.
     */
    private final List<byte[]> contents;
    private final int scaleFactor;

    /**
     * Write index into the last array in contents.
     */
    private int position;

    /**
     * Creates a new builder with the default configuration.
     */
    public BetterArrayBufferBuilder() {
        this(DEFAULT_INITIAL_SIZE);
    }

    /**
     * Creates a new builder with an initial capacity of {@code initialSize}.
     * Subsequent intermediate the array will be grown by
     * {@link #DEFAULT_SCALING_FACTOR} each time a new array is needed.
     * 
     * @param initialSize The size of the first byte array of the builder
     */
    public BetterArrayBufferBuilder(int initialSize) {
        this(initialSize, DEFAULT_SCALING_FACTOR);
    }

    /**
     * Creates a new builder that starts with an array of {@code initialSize}
     * length. Intermediate arrays will be grown by {@code scaleFactor} each
     * time a new array is necessary.
     * 
     * @param initialSize The size of the first byte array of the builder
     * @param scaleFactor the scale factor by which the builder's capacity will be grown
     */
    public BetterArrayBufferBuilder(final int initialSize, final int scaleFactor) {
        if (initialSize < 1) {
            throw new IllegalArgumentException("Initial capacity must be at least one byte");
        }
        if (scaleFactor <= 1) {
            throw new IllegalArgumentException("Scale factor must be greater than one");
        }

        contents = new ArrayList<byte[]>();
        contents.add(new byte[initialSize]);
        this.scaleFactor = scaleFactor;

        position = 0;
    }

    @Override
    public BufferBuilder append(byte value) {
        if (isFull()) {
            growContents(1);
        }

        getCurrent()[position++] = value;

        return this;
    }

    /**
     * Fills the rest of the current array first and grows only when it is full, so one call may
     * span two arrays.
     */
    @Override
    public BufferBuilder append(byte[] buffer, int offset, int length) {
        if (buffer == null) {
            throw new IllegalArgumentException("Byte array must not be null");
        }
        if (offset < 0) {
            throw new IllegalArgumentException("Offset must not be less than zero");
        }
        if (length < 0) {
            throw new IllegalArgumentException("Length to append must be greater than zero");
        }
        if (length > buffer.length) {
            throw new IllegalArgumentException("Length to append must not be larger than byte array");
        }

        int totalCopied = 0;

        while (totalCopied < length) {
            int remaining = length - totalCopied;

            if (isFull()) {
                // The new array fits all remaining bytes or scaleFactor times the current size,
                // whichever is larger: 200 bytes into a full 32-byte array adds one 200-byte
                // array.
                growContents(remaining);
            }

            byte[] current = getCurrent();
            int numToCopy = Math.min(current.length - position, remaining);
            System.arraycopy(buffer, offset + totalCopied, current, position, numToCopy);

            totalCopied += numToCopy;
            position += numToCopy;
        }

        return this;
    }

    @Override
    public BufferBuilder append(final byte... buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException("Byte array must not be null");
        }
        return append(buffer, 0, buffer.length);
    }

    @Override
    public BufferBuilder append(final Buffer buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException("Buffer must not be null");
        }

        // Only ArrayBuffer is accepted; its unread bytes are copied without moving its position.
        if (!(buffer instanceof ArrayBuffer)) {
            throw new IllegalArgumentException("This does not support buffers of type: " + buffer.getClass().getName());
        }

        ArrayBuffer arrayBuffer = (ArrayBuffer) buffer;
        return append(arrayBuffer.array, arrayBuffer.offset + arrayBuffer.position, arrayBuffer.remaining);
    }

    @Override
    public boolean isEmpty() {
        // True only before anything is appended, or after a reset back to that state.
        return contents.size() == 1 && position == 0;
    }

    @Override
    public Mark mark() {
        return new ArrayBuilderMark(contents.size(), position);
    }

    /**
     * With one array the result wraps the builder's own array without copying and covers its first
     * position bytes; otherwise every array is copied into one new array.
     */
    @Override
    public Buffer newBuffer() {
        if (contents.size() == 1) {
            return new ArrayBuffer(contents.get(0), 0, position);
        } else {
            final byte[] newBuffer = new byte[getTotalSize()];
            int offset = 0;
            for (int i = 0; i < contents.size() - 1; i++) {
                System.arraycopy(contents.get(i), 0, newBuffer, offset, contents.get(i).length);
                offset += contents.get(i).length;
            }
            System.arraycopy(getCurrent(), 0, newBuffer, offset, position);
            return new ArrayBuffer(newBuffer);
        }
    }

    @Override
    public BufferBuilder reset(final Mark mark) {
        if (mark == null) {
            throw new IllegalArgumentException("Mark must not be null");
        }

        ArrayBuilderMark arrayMark = (ArrayBuilderMark) mark;

        // Drops arrays added after the mark; bytes past the mark in the kept array stay in place
        // and are overwritten by later appends.
        while (contents.size() > arrayMark.getArrayCount()) {
            contents.remove(contents.size() - 1);
        }
        position = arrayMark.getPosition();

        return this;
    }

    /**
     * @return the last array in the {@link #contents} list.
     */
    private byte[] getCurrent() {
        return (byte[]) StringUtils.getFromEnd(contents, -1);
    }

    /**
     * @return the combined size of the arrays represented in {@link #contents}
     */
    private int getTotalSize() {
        int total = 0;
        // Arrays of 32 and 64 bytes with position 10 give 32 + 10 = 42.
        for (int i = 0; i < contents.size() - 1; i++) {
            total += contents.get(i).length;
        }
        total += position;
        return total;
    }

    /**
     * <p>
     * Adds a new array for writing. The new array is at least
     * {@code minChunkSize} bytes and at least {@code scaleFactor} times the
     * size of the current array.
     * </p>
     * 
     * @param minChunkSize The minimum number of bytes the new array must hold.
     */
    private void growContents(final int minChunkSize) {
        // Grows geometrically: with size 32 and factor 2, arrays of 32, 64, 128 and so on, unless
        // a single append needs more.
        int newSize = Math.max(minChunkSize, getCurrent().length * scaleFactor);

        contents.add(new byte[newSize]);
        position = 0;
    }

    /**
     * @return True if the internal array has no more room.
     */
    private boolean isFull()
    {
        return position >= getCurrent().length;
    }
}
