package com.amazon.coral.util;

import java.util.Comparator;

/**
 * The lexicographical orderings of character sequences; they are CharSequenceComparator's.
 */
public final class LexographicalComparator {

    public static final Comparator<CharSequence> CASE_SENSITIVE_ORDER = CharSequenceComparator.CASE_SENSITIVE_ORDER;

    public static final Comparator<CharSequence> CASE_INSENSITIVE_ORDER = CharSequenceComparator.CASE_INSENSITIVE_ORDER;

    private LexographicalComparator() {
    }
}
