/*
 * Compares two CharSequences char by char, then by length when one is a prefix of the other. Two
 * shared instances choose case-sensitive or case-insensitive matching.
 */
package com.amazon.coral.util;

import java.util.Comparator;

/**
 * Orders character sequences char by char, like String's compareTo and CASE_INSENSITIVE_ORDER,
 * but for any CharSequence.
 */
public class CharSequenceComparator implements Comparator<CharSequence> {

    public static final CharSequenceComparator CASE_SENSITIVE_ORDER = new CharSequenceComparator(false);

    public static final CharSequenceComparator CASE_INSENSITIVE_ORDER = new CharSequenceComparator(true);

    private final boolean ignoreCase;

    private CharSequenceComparator(final boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int compare(final CharSequence a, final CharSequence b) {
        final int n = Math.min(a.length(), b.length());
        for (int i = 0; i < n; i++) {
            char c1 = a.charAt(i);
            char c2 = b.charAt(i);
            // Folding runs only on a mismatch; lower case is tried after upper, because some pairs
            // match in only one case.
            if (c1 != c2 && ignoreCase) {
                c1 = Character.toUpperCase(c1);
                c2 = Character.toUpperCase(c2);
                if (c1 != c2) {
                    c1 = Character.toLowerCase(c1);
                    c2 = Character.toLowerCase(c2);
                }
            }
            if (c1 != c2) {
                // Difference of the compared chars, so 'a' against 'c' gives -2.
                return c1 - c2;
            }
        }
        // Shorter sorts first: "ab" against "abc" gives -1.
        return a.length() - b.length();
    }
}
