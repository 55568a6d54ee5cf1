/*
 * Names three share filters as string constants that values() lists.
 */
package com.amazon.aws.gorillaboy;

public class DocumentShareFilterType {
    public static final String ALL = "ALL";
    public static final String SHARED_WITH_ME = "SHARED_WITH_ME";
    public static final String SHARED_BY_ME = "SHARED_BY_ME";
    /**
     * SHARED_BY_ME comes before SHARED_WITH_ME here, unlike the field order, so values() yields
     * this order.
     */
    private static final String[] values = { "ALL", "SHARED_BY_ME", "SHARED_WITH_ME" };

    private DocumentShareFilterType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
