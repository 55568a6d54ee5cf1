/*
 * Names nine sort keys as string constants and lists them, in declaration order, through values().
 * Nothing here compares or sorts documents.
 */
package com.amazon.aws.gorillaboy;

public class DocumentSortType {
    public static final String DATE = "DATE";
    public static final String ACCESS_TIMESTAMP = "ACCESS_TIMESTAMP";
    public static final String RELEVANCE = "RELEVANCE";
    public static final String TYPE = "TYPE";
    public static final String SIZE = "SIZE";
    public static final String NAME = "NAME";
    public static final String NEWEST_FEEDBACK = "NEWEST_FEEDBACK";
    public static final String FEEDBACK_REQUEST_DEADLINE = "FEEDBACK_REQUEST_DEADLINE";
    public static final String FEEDBACK_REQUEST_TIMESTAMP = "FEEDBACK_REQUEST_TIMESTAMP";
    private static final String[] values = { 
        "DATE", "ACCESS_TIMESTAMP", "RELEVANCE", 
        "TYPE", "SIZE", "NAME", "NEWEST_FEEDBACK", 
        "FEEDBACK_REQUEST_DEADLINE", "FEEDBACK_REQUEST_TIMESTAMP" 
    };
    
    /**
     * Throws even if reached, so no instance can exist and code uses only the static names.
     */
    private DocumentSortType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        // Hands back the one backing array, not a copy, so every caller sees the same instance.
        return values;
    }
}
