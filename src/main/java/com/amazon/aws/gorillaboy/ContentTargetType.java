/*
 * Holds the two allowed content target type strings as constants, and values() returns them in one
 * shared array.
 */
package com.amazon.aws.gorillaboy;

/**
 * String constants for the content target type.
 */
public class ContentTargetType {

    public static final String NEW = "NEW";
    public static final String SELF = "SELF";

    private static final String[] values = new String[] {"NEW", "SELF"};

    private ContentTargetType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
