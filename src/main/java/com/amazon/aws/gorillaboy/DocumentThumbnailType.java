/*
 * Names three thumbnail sizes as string constants, and values() returns them as SMALL, SMALL_HQ,
 * LARGE, the same array on every call.
 */
package com.amazon.aws.gorillaboy;

public class DocumentThumbnailType {
    public static final String SMALL = "SMALL";
    public static final String SMALL_HQ = "SMALL_HQ";
    public static final String LARGE = "LARGE";
    private static final String[] values = { "SMALL", "SMALL_HQ", "LARGE" };

    private DocumentThumbnailType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
