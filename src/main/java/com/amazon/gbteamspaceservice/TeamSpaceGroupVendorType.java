/*
 * Lists the three group vendor names as string constants, returned in that order by values(); the
 * private constructor throws, so no instance can exist.
 */
package com.amazon.gbteamspaceservice;

public class TeamSpaceGroupVendorType {
    public static final String WORKDOCS = "WORKDOCS";
    public static final String DIRECTORY_SERVICE = "DIRECTORY_SERVICE";
    public static final String IAM_IDENTITY_CENTER = "IAM_IDENTITY_CENTER";
    private static final String[] values = new String[]{WORKDOCS, DIRECTORY_SERVICE, IAM_IDENTITY_CENTER};

    private TeamSpaceGroupVendorType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
