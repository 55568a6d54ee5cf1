package com.amazon.gbteamspaceservice;

public class DescribeTeamSpacePermissionsExtensionType {
    public static final java.lang.String PRINCIPALS = "PRINCIPALS" ;



    private DescribeTeamSpacePermissionsExtensionType() {
        // private constructor as this class is a constants class. You shouldn't
        // construct this class.
        throw new java.lang.UnsupportedOperationException() ;
    }

    /**
     * values() hands out this array itself, so writing into it changes what every later caller
     * sees.
     */
    private static final java.lang.String[] values = { PRINCIPALS };

    public static java.lang.String[] values() {
        return values;
    }
}
