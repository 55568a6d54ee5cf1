/*
 * String constants for three thumbnail states, with values() listing them; the private constructor
 * throws, so the class is only a namespace.
 */
package com.amazon.aws.gorillaboy;

public class ThumbnailStatusType {
    public static final String ACTIVE = "ACTIVE";

    public static final String FAILED = "FAILED";

    public static final String PENDING_USER_ACTION = "PENDING_USER_ACTION";

    private ThumbnailStatusType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }

    /**
     * Ordered PENDING_USER_ACTION, ACTIVE, FAILED rather than as declared.
     */
    private static final String[] values = { PENDING_USER_ACTION, ACTIVE,
            FAILED };
}
