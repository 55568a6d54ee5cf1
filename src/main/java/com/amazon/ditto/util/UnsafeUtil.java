/*
 * Reads and writes raw ints and bytes at a byte index within a byte array through TheUnsafe,
 * bypassing Java bounds checks.
 */
package com.amazon.ditto.util;

import com.amazon.spicy.util.TheUnsafe;

public class UnsafeUtil {
    private static final int BYTE_ARRAY_OFFSET;
    private static final int BYTE_ARRAY_INDEX_SCALE;

    static {
        BYTE_ARRAY_OFFSET = TheUnsafe.instance.arrayBaseOffset(byte[].class);
        BYTE_ARRAY_INDEX_SCALE = TheUnsafe.instance.arrayIndexScale(byte[].class);
    }


    public static int getInt(final byte[] array, final int offset) {
        // The index is scaled by the byte-array stride and added to the base offset, so offset 8
        // addresses element 8.
        long longOffset = (BYTE_ARRAY_OFFSET + (offset * BYTE_ARRAY_INDEX_SCALE));
        // Reads four bytes in native byte order, so the array must hold offset plus 4 bytes.
        return TheUnsafe.instance.getInt(array, longOffset);
    }

    public static void putByte(final byte[] array, final int offset, final byte value) {
        long longOffset = (BYTE_ARRAY_OFFSET + (offset * BYTE_ARRAY_INDEX_SCALE));
        TheUnsafe.instance.putByte(array, longOffset, value);
    }

    public static void putInt(final byte[] array, final int offset, final int value) {
        long longOffset = (BYTE_ARRAY_OFFSET + (offset * BYTE_ARRAY_INDEX_SCALE));
        // Writes all four bytes of value from offset onward, so offset plus 4 must not exceed the
        // array length.
        TheUnsafe.instance.putInt(array, longOffset, value);
    }
}
