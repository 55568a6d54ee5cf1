/*
 * String constants for the two visibility levels; values() returns PUBLIC then PRIVATE in a shared
 * array.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p>
 * The current visibility type for an annotation.
 * </p>
 */
public class AnnotationVisibilityType
{

    public static final String PUBLIC = "PUBLIC";

    public static final String PRIVATE = "PRIVATE";

    /**
     * Throws on any call, so the class is used only through its static members.
     */
    private AnnotationVisibilityType() {
        throw new UnsupportedOperationException();
    }

    private static final String[] values = new String[]
            { PUBLIC, PRIVATE };

    public static String[] values()
    {
        return values;
    }
}
