/*
 * Groups the five accepted group type names as String constants in a class that cannot be
 * instantiated, with values() listing all of them.
 */
package com.amazon.aws.gorillaboy;

public class GroupType {

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private GroupType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the same shared array on each call. Its order starts with ZOCALO_ADMIN, not the
     * order the constants are declared in.
     */
    public static String[] values() {
        return values;
    }

    public static final String WORKSPACES_USER = "WORKSPACES_USER";

    public static final String ZOCALO_ADMIN = "ZOCALO_ADMIN";

    public static final String ZOCALO_MINIMALUSER = "ZOCALO_MINIMALUSER";

    public static final String ZOCALO_POWERUSER = "ZOCALO_POWERUSER";

    public static final String ZOCALO_USER = "ZOCALO_USER";

    private static final String[] values ={
            ZOCALO_ADMIN,
            ZOCALO_USER,
            ZOCALO_POWERUSER,
            ZOCALO_MINIMALUSER,
            WORKSPACES_USER
            };
}
