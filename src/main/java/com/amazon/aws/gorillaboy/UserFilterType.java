package com.amazon.aws.gorillaboy;

/**
 * Constants for user type filtering.
 */
public class UserFilterType {
    public static final String ALL = "ALL";
    public static final String ACTIVE_PENDING = "ACTIVE_PENDING";
    /**
     * values() hands out this same array on every call, ordered ALL, ACTIVE_PENDING.
     */
    private static final String[] values = {ALL, ACTIVE_PENDING};

    /**
     * This class is not intended to be instantiated.
     */
    private UserFilterType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns all values of UserFilterType
     * @return The enumeration of all values of UserFilterType
     */
    public static String[] values() {
        return values;
    }
}
