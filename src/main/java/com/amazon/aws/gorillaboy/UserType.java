/*
 * Lists the user type names as string constants in a class that cannot be instantiated. The values
 * method returns all five in declared order as one shared array.
 */
package com.amazon.aws.gorillaboy;

/**
 *A string which shows the user type of the user.
 */

public class UserType
{

    public static final String USER = "USER";
    public static final String ADMIN = "ADMIN";
    public static final String POWERUSER = "POWERUSER";
    public static final String MINIMALUSER = "MINIMALUSER";
    public static final String WORKSPACESUSER = "WORKSPACESUSER";
    private UserType()
    {
        throw new UnsupportedOperationException();
    }

    private static final String[] values = { USER, ADMIN, POWERUSER, MINIMALUSER, WORKSPACESUSER };

    public static String[] values()
    {
        return values;
    }

}
