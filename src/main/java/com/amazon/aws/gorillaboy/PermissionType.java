/*
 * String constants for the three permission levels, plus values() listing them in declaration
 * order; the class itself cannot be instantiated.
 */
package com.amazon.aws.gorillaboy;

public class PermissionType{

    public static final String VIEW = "VIEW";

    public static final String CONTRIBUTE = "CONTRIBUTE";

    public static final String COOWNER = "COOWNER";

    private static final String[] values = { VIEW, CONTRIBUTE, COOWNER };

    private PermissionType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
