/*
 * Checks ArrayComparator.compare, which takes an array, offset and length for each side and is
 * true only when both ranges hold the same bytes. The Jdk8Comparator variant is expected to agree.
 * A range past the end of an array is expected to surface as ArrayIndexOutOfBoundsException, not
 * as false.
 */
package com.amazon.spicy.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ArrayComparatorTest {

    @Test
    public void comparesByteRanges() {
        byte[] left = "xxhello".getBytes(StandardCharsets.US_ASCII);
        byte[] right = "hello!".getBytes(StandardCharsets.US_ASCII);
        // Offset 2, length 5 of "xxhello" is "hello", equal to the first 5 bytes of "hello!".
        assertTrue(ArrayComparator.compare(left, 2, 5, right, 0, 5));
        // Lengths 5 and 6 differ, so the ranges are unequal.
        assertFalse(ArrayComparator.compare(left, 2, 5, right, 0, 6));
        // Offset 1 gives "xhell", which does not match.
        assertFalse(ArrayComparator.compare(left, 1, 5, right, 0, 5));
        assertTrue(new ArrayComparator.Jdk8Comparator().compare(left, 2, 5, right, 0, 5));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void aRangePastTheEndIsThrownAsIs() {
        // The first array has 2 bytes but 3 are asked for.
        ArrayComparator.compare(new byte[2], 0, 3, new byte[3], 0, 3);
    }
}
