/*
 * Defines the five share role names as string constants and returns them in declaration order from
 * values(); the private constructor always throws, so no instance can be made.
 */
package com.amazon.gbteamspaceservice;

public class SharedRoleType {
    public static final String OWNER = "OWNER";
    public static final String COOWNER = "COOWNER";
    public static final String CONTRIBUTOR = "CONTRIBUTOR";
    public static final String VIEWER = "VIEWER";
    public static final String REVIEWER = "REVIEWER";
    private static final String[] values = new String[]{OWNER, COOWNER, CONTRIBUTOR, VIEWER, REVIEWER};

    private SharedRoleType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
