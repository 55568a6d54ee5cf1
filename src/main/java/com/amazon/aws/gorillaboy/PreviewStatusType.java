/*
 * String constants for the five preview states, from PENDING through UNSUPPORTED, with values()
 * returning them in declaration order; the private constructor throws, so no instance can exist.
 */
package com.amazon.aws.gorillaboy;

public class PreviewStatusType{

    public static final String PENDING = "PENDING";

    public static final String PENDING_USER_ACTION = "PENDING_USER_ACTION";

    public static final String ACTIVE = "ACTIVE";

    public static final String FAILED = "FAILED";

    public static final String UNSUPPORTED = "UNSUPPORTED";

    private static final String[] values = { PENDING, PENDING_USER_ACTION, ACTIVE, FAILED, UNSUPPORTED };

    private PreviewStatusType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
