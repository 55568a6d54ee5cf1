/*
 * Holds two exclusion type names as string constants, which values returns in declaration order.
 */
package com.amazon.aws.gorillaboy;

public class ExcludeType {

    public static final String OLD_PERMISSIONS = "OLD_PERMISSIONS";
    public static final String PRINCIPALS = "PRINCIPALS";

    private static final String[] values = {
        OLD_PERMISSIONS,
        PRINCIPALS
    };

    private ExcludeType() {
        // Throws so no instance can be created, even reflectively.
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
