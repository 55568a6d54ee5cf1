/*
 * String constants for the two permission types; the throwing private constructor means no
 * instance can exist.
 */
package com.amazon.aws.gorillaboy;

public class RolePermissionType {
    public static final String DIRECT = "DIRECT";

    public static final String INHERITED = "INHERITED";

    private static final String[] values = {
        DIRECT,
        INHERITED,
    };

    private RolePermissionType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the same array object each time, ordered DIRECT then INHERITED.
     */
    public static String[] values() {
        return values;
    }
}
