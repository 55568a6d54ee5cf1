/*
 * Names the two comment visibility strings as constants on a class that cannot be instantiated.
 */
package com.amazon.aws.gorillaboy;

/**
 * Enumeration representing values for: com.amazon.aws.gorillaboy.CommentVisibilityType
 */
@SuppressWarnings("all")
public class CommentVisibilityType
{
    public final static String PRIVATE = "PRIVATE";
    public final static String PUBLIC = "PUBLIC";

    private static final String [] values = { "PUBLIC", "PRIVATE" };

    private CommentVisibilityType()
    {
        throw new UnsupportedOperationException();
    }

    public static String[] values()
    {
        // Returns the same array on every call, public first, so any change a caller makes
        // persists.
        return values;
    }
}
