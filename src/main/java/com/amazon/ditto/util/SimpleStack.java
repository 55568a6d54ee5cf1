/*
 * Holds the fill count and recorded capacity for typed stacks, and makes a subclass reallocate by
 * calling grow with a doubled length.
 */
package com.amazon.ditto.util;

abstract class SimpleStack {
    protected int index;
    protected int length;

    public static int DEFAULT_INITIAL_BUFFER_LENGTH = 64;

    public SimpleStack() {
        this(DEFAULT_INITIAL_BUFFER_LENGTH);
    }

    public SimpleStack(int initialBufferLength) {
        this.length = initialBufferLength;
    }

    public int capacity() {
        return this.length;
    }

    /**
     * Grow by doubling
     */
    public final void checkBounds() {
        if (this.index >= this.length) {
            // Length is doubled before grow receives it, e.g. length 64 at index 64 becomes 128.
            this.grow((this.length *= 2));
        }
    }

    public final void clear() {
        // Resets only the count; old values stay in the buffer.
        this.index = 0;
    }

    public abstract void grow(int newSize);

    public void ensureCapacity(int changeLength) {
        if ((this.length - this.index) < changeLength) {
            this.grow((this.length *= 2));
        }
    }

    public int size() {
        return this.index;
    }

}
