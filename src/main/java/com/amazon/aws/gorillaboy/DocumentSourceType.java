/*
 * Names the two document source kinds, ORIGINAL and WITH_COMMENTS, as string constants listed by
 * values().
 */
package com.amazon.aws.gorillaboy;

public class DocumentSourceType {
    public static final String ORIGINAL = "ORIGINAL";
    public static final String WITH_COMMENTS = "WITH_COMMENTS";
    private static final String[] values = { "ORIGINAL", "WITH_COMMENTS" };

    private DocumentSourceType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
