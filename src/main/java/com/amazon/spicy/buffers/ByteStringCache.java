package com.amazon.spicy.buffers;

/**
 * Default is to cache 256 ByteStrings of up to 59 bytes length each.
 */
public class ByteStringCache {

    private static final int DEFAULT_CACHE_SIZE = 256;
    private static final int DEFAULT_MAX_LENGTH = 59;

    final ByteStringFactory.BaseByteString[] cache;
    final int maxCacheableLength;

    public ByteStringCache() {
        this(DEFAULT_CACHE_SIZE,  DEFAULT_MAX_LENGTH);
    }

    public ByteStringCache(int size) {
        this(size, DEFAULT_MAX_LENGTH);
    }

    /**
     * The size is rounded up to a power of two so that size - 1 works as an index mask. For
     * example, 100 becomes 199 and then 128, 256 stays 256, and 0 or a negative size becomes 1.
     */
    public ByteStringCache(int size, int maxLength) {
        // guarantees the size is >= 1, and rounds up to the next power of two so size - 1 is a super-cheap mask
        size = Integer.highestOneBit(Math.max(1, size) * 2 - 1);
        cache = new ByteStringFactory.BaseByteString[size];
        this.maxCacheableLength = maxLength;
    }
}
