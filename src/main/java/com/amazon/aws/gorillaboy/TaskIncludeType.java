/*
 * String constants for three include options, with values() listing them. The private constructor
 * throws, so the class serves only as a namespace.
 */
package com.amazon.aws.gorillaboy;

public class TaskIncludeType {
    public static final String ARCHIVED = "ARCHIVED";

    public static final String ASSIGNED = "ASSIGNED";

    public static final String OWNED = "OWNED";

    private TaskIncludeType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }

    private static final String[] values = { ARCHIVED, ASSIGNED, OWNED };
}
