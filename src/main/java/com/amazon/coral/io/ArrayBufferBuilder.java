package com.amazon.coral.io;

public final class ArrayBufferBuilder extends BetterArrayBufferBuilder {

    /**
     * Create a new builder with an intial capacity of 32 bytes, and a growth
     * strategy of growing the builder by a factor of two.
     */
    public ArrayBufferBuilder() {
        super();
    }

    /**
     * Create a new builder with an initial capacity of {@code initialSize},
     * and a growth strategy of growing the builder by a factor of two.
     * 
     * @param initialSize The size of the first byte array of the builder
     */
    public ArrayBufferBuilder(int initialSize) {
        super(initialSize);
    }

    /**
     * Create a new builder with an initial capacity of {@code initialSize},
     * and a growth strategy of growing the builder by a factor of
     * {@code scaleFactor}.
     * 
     * @param initialSize The size of the first byte array of the builder
     * @param scaleFactor the scale factor by which the builder's capacity will be grown
     */
    public ArrayBufferBuilder(int initialSize, float scaleFactor) {
        // The float factor is rounded up: 1.5 becomes 2 and 2.1 becomes 3, while 1.0 stays 1 and
        // is rejected by the superclass.
        super(initialSize, (int) Math.ceil(scaleFactor));
    }
}
