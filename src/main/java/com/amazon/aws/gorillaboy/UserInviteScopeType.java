package com.amazon.aws.gorillaboy;

/**
 * Constants for the user invite scope.
 */
public class UserInviteScopeType {
    public static final String ANYONE = "ANYONE";
    public static final String POWERUSER = "POWERUSER";
    public static final String DOMAINS = "DOMAINS";
    public static final String ADMIN = "ADMIN";
    /**
     * values() hands out this same array on every call, ordered ANYONE, POWERUSER, DOMAINS, ADMIN.
     * Nothing here gives that order a meaning.
     */
    private static final String[] values = {ANYONE, POWERUSER, DOMAINS, ADMIN};

    /**
     * This class is not intended to be instantiated.
     */
    private UserInviteScopeType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns all values of UserInviteScopeType
     * @return The enumeration of all values of UserInviteScopeType
     */
    public static String[] values() {
        return values;
    }
}
