/*
 * Holds the four organization activity filter names as string constants, and values() lists them
 * in declaration order; the class cannot be instantiated.
 */
package com.amazon.aws.gorillaboy;

public class OrganizationActivityFilterType{
    /**
     * Throwing here also defeats reflective construction, so only the static members are usable.
     */
    private OrganizationActivityFilterType() {
        throw new UnsupportedOperationException();
    }
    public final static String DATE = "DATE";
    public final static String EVENT = "EVENT";
    public final static String PLATFORM = "PLATFORM";
    public final static String USER = "USER";
    private final static String[] values = new String[] {
        "DATE",
        "EVENT",
        "PLATFORM",
        "USER"
        };
    /**
     * Each call returns the same array instance.
     */
    public static String[] values()
    {
        return values;
    }
}
