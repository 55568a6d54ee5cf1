/*
 * Keeps a growable stack of ints in an int array owned here, while SimpleStack tracks the count
 * (index) and capacity (length). Checked pushes double the capacity through grow before writing.
 * The unchecked variants and unsafeSet write straight through TheUnsafe at a computed byte offset,
 * so callers must have reserved room first.
 */
package com.amazon.ditto.util;

import com.amazon.spicy.util.TheUnsafe;

import java.util.Arrays;

public final class IntStack extends SimpleStack {
    /**
     * Byte offset of element 0 and the byte stride per element, read once so each raw access
     * computes base plus stride times position.
     */
    private static final int INT_ARRAY_OFFSET;
    private static final int INT_ARRAY_INDEX_SCALE;

    static {
        INT_ARRAY_OFFSET = TheUnsafe.instance.arrayBaseOffset(int[].class);
        INT_ARRAY_INDEX_SCALE = TheUnsafe.instance.arrayIndexScale(int[].class);
    }

    public IntStack() {
        this(SimpleStack.DEFAULT_INITIAL_BUFFER_LENGTH);
    }

    public IntStack(int initialBufferLength) {
        super(initialBufferLength);
        // The array length starts equal to the superclass length, which checkBounds and
        // ensureCapacity compare against.
        this.buffer = new int[initialBufferLength];
    }
    private int[] buffer;

    public int[] getBuffer() {
        return this.buffer;
    }

    @Override
    public void grow(int capacity) {
        // Receives the already doubled length; copyOf keeps the existing elements and zero-fills
        // the new tail.
        this.buffer = Arrays.copyOf(this.buffer, capacity);
    }

    public int peek() {
        return this.buffer[this.index - 1];
    }

    public int peekUnsafe() {
        return this.peek();
    }

    public int pop() {
        // Decrements first, so index ends on the freed slot; the stack must not be empty.
        return this.buffer[--this.index];
    }

    public int popUnsafe() {
        return this.pop();
    }

    public void push(int element) {
        this.checkBounds();
        // Post-increment writes at the old top, e.g. index 5 stores into slot 5 and leaves index
        // at 6.
        this.unsafeSet(this.index++, element);
    }

    public void pushUnsafe(int element) {
        // Skips checkBounds, so index must already be below the capacity.
        this.unsafeSet(this.index++, element);
    }

    public void push(int indexOne, int indexTwo) {
        // Reserves both slots up front so the two raw writes below land inside the array.
        this.ensureCapacity(2);

        this.unsafeSet(this.index, indexOne);
        this.unsafeSet(this.index + 1, indexTwo);
        this.index += 2;
    }

    public void pushUnsafe(int indexOne, int indexTwo) {
        this.unsafeSet(this.index, indexOne);
        this.unsafeSet(this.index + 1, indexTwo);
        this.index += 2;
    }

    public int unsafeGet(int position) {
        // With a stride of 4, position 3 lies 12 bytes past the base; there is no bounds check.
        long longOffset = INT_ARRAY_OFFSET + INT_ARRAY_INDEX_SCALE * position;
        return TheUnsafe.instance.getInt(this.buffer, longOffset);
    }

    public void unsafeIncrement(int position) {
        long longOffset = INT_ARRAY_OFFSET + INT_ARRAY_INDEX_SCALE * position;
        TheUnsafe.instance.putInt(this.buffer, longOffset, TheUnsafe.instance.getInt(this.buffer, longOffset) + 1);
    }

    public void unsafeIncrementFront() {
        // Adds one in place to the top element, at slot index - 1.
        this.unsafeIncrement(this.index - 1);
    }

    public void unsafeSet(int position, int value) {
        long longOffset = INT_ARRAY_OFFSET + INT_ARRAY_INDEX_SCALE * position;
        TheUnsafe.instance.putInt(this.buffer, longOffset, value);
    }
}
