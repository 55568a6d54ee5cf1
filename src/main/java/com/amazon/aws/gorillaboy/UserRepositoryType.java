package com.amazon.aws.gorillaboy;

/**
 * An enum that lists the user repository types.
 */

public class UserRepositoryType
{

    /**
     * Enum constant for ENTERPRISE_DIRECTORY
     *
     */
    public static final String ENTERPRISE_DIRECTORY = "ENTERPRISE_DIRECTORY";
    /**
     * Enum constant for EXTERNAL
     *
     */
    public static final String EXTERNAL = "EXTERNAL";
    /**
     * Holds only string constants. The constructor throws, so even reflective instantiation fails.
     */
    private UserRepositoryType()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Lists the constants in declaration order.
     */
    private static final String[] values = { ENTERPRISE_DIRECTORY, EXTERNAL };

    public static String[] values()
    {
        return values;
    }

}
