/*
 * Hash-bucket and byte-range equality helpers used by the open-addressing intern tables.
 */
package com.amazon.ditto.intern;

import com.amazon.spicy.util.ArrayComparator;

public class SymbolTableUtils {
    /**
     * Masking with capacity minus one gives a valid bucket only when capacity is a power of two;
     * for capacity 64, the bucket is the product's low six bits.
     */
    public static int bucket(int hashcode, int capacity) {
        return (hashcode*92821) & (capacity - 1);
    }

    public static boolean equals(byte[] self, int startSelf, int selfLength
                               , byte[] other, int startOther, int otherLength) {
        return ArrayComparator.compare(self, startSelf, selfLength, other, startOther, otherLength);
    }
}
