/*
 * String constants for four role names; values() lists them as VIEWER, CONTRIBUTOR, OWNER,
 * COOWNER, not in declaration order.
 */
package com.amazon.aws.gorillaboy;

public class RoleType {
    public static final String CONTRIBUTOR = "CONTRIBUTOR";

    public static final String COOWNER = "COOWNER";

    public static final String OWNER = "OWNER";

    public static final String VIEWER = "VIEWER";

    private static final String[] values = {
        VIEWER,
        CONTRIBUTOR,
        OWNER,
        COOWNER,
    };

    private RoleType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Every call returns the one shared array object rather than a copy.
     */
    public static String[] values() {
        return values;
    }
}
