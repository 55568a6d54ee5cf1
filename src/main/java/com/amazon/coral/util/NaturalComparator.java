package com.amazon.coral.util;

import java.util.Comparator;

/**
 * Orders character sequences the way people read them: a run of digits compares by its number, so
 * "a2" sorts before "a10"; every other char compares by its value. Runs of equal number with more
 * leading zeros sort after, so no two different sequences compare equal.
 */
public class NaturalComparator implements Comparator<CharSequence> {

    /** Case-sensitive, and only the Latin digits 0-9 form numbers. */
    public static final NaturalComparator CASE_SENSITIVE_ORDER_WITH_LATIN_DIGITS = new NaturalComparator();

    private NaturalComparator() {
    }

    @Override
    public int compare(final CharSequence a, final CharSequence b) {
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            if (isDigit(a.charAt(i)) && isDigit(b.charAt(j))) {
                final int endA = digitsEnd(a, i);
                final int endB = digitsEnd(b, j);
                final int startA = zerosEnd(a, i, endA);
                final int startB = zerosEnd(b, j, endB);
                int result = Integer.compare(endA - startA, endB - startB);
                for (int k = 0; result == 0 && k < endA - startA; k++) {
                    result = Character.compare(a.charAt(startA + k), b.charAt(startB + k));
                }
                if (result == 0) {
                    result = Integer.compare(startA - i, startB - j);
                }
                if (result != 0) {
                    return result;
                }
                i = endA;
                j = endB;
            } else {
                final int result = Character.compare(a.charAt(i), b.charAt(j));
                if (result != 0) {
                    return result;
                }
                i++;
                j++;
            }
        }
        return Integer.compare(a.length() - i, b.length() - j);
    }

    private static boolean isDigit(final char c) {
        return c >= '0' && c <= '9';
    }

    private static int digitsEnd(final CharSequence s, int i) {
        while (i < s.length() && isDigit(s.charAt(i))) {
            i++;
        }
        return i;
    }

    private static int zerosEnd(final CharSequence s, int i, final int end) {
        while (i < end - 1 && s.charAt(i) == '0') {
            i++;
        }
        return i;
    }
}
