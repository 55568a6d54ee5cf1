/*
 * String constants for the three annotation kinds; values() lists them as REGION, HIGHLIGHT,
 * OVERALL.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p>
 * The Annotation type
 * </p>
 */
public class AnnotationType
{

    public static final String REGION = "REGION";

    public static final String HIGHLIGHT = "HIGHLIGHT";

    public static final String OVERALL = "OVERALL";

    /**
     * Throws even when reached by reflection, so no instance ever exists.
     */
    private AnnotationType() {
        throw new UnsupportedOperationException();
    }

    private static final String[] values = new String[]
            { REGION, HIGHLIGHT, OVERALL };

    public static String[] values()
    {
        return values;
    }
}
