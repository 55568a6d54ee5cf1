/*
 * String constants for four related-resource kinds, with values() listing them. The private
 * constructor throws, so the class is never instantiated.
 */
package com.amazon.aws.gorillaboy;

public class TaskRelatedResourceType {
    public static final String ANNOTATION = "ANNOTATION";

    public static final String COMMENT = "COMMENT";

    public static final String DOCUMENT = "DOCUMENT";

    public static final String FOLDER = "FOLDER";

    private TaskRelatedResourceType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }

    /**
     * Listed as FOLDER, DOCUMENT, COMMENT, ANNOTATION, not in declaration order.
     */
    private static final String[] values = { FOLDER, DOCUMENT, COMMENT,
            ANNOTATION };
}
