/*
 * String constants for the three annotation statuses, with values() listing them as DRAFT,
 * PUBLISHED, DELETED.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p>
 * The current status type of an annotation
 * </p>
 */
public class AnnotationStatusType
{

    public static final String DRAFT = "DRAFT";

    public static final String PUBLISHED = "PUBLISHED";

    public static final String DELETED = "DELETED";

    private AnnotationStatusType() {
        throw new UnsupportedOperationException();
    }

    private static final String[] values = new String[]
            { DRAFT, PUBLISHED, DELETED };

    /**
     * Returns the shared array itself, so a caller's write to it is seen by every later caller.
     */
    public static String[] values()
    {
        return values;
    }
}
