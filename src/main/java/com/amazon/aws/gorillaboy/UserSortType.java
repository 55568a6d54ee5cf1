/*
 * Lists the accepted user sort keys as string constants in a class that cannot be instantiated;
 * values returns them in declared order.
 */
package com.amazon.aws.gorillaboy;

/**
 *type for sorting/ordering the list of users.
 */

public class UserSortType
{

    public static final String USER_NAME = "USER_NAME";
    public static final String FULL_NAME = "FULL_NAME";
    public static final String STORAGE_LIMIT = "STORAGE_LIMIT";
    public static final String USER_STATUS = "USER_STATUS";
    public static final String STORAGE_USED = "STORAGE_USED";
    private UserSortType()
    {
        throw new UnsupportedOperationException();
    }

    private static final String[] values = { USER_NAME, FULL_NAME, STORAGE_LIMIT, USER_STATUS, STORAGE_USED };

    public static String[] values()
    {
        // Returns the one shared array rather than a copy, so writes to it are seen by every later
        // caller.
        return values;
    }

}
