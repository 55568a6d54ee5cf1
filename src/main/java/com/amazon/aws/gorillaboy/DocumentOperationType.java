/*
 * Holds the two operation names, UPLOAD and DOWNLOAD, as string constants and lists them through
 * values().
 */
package com.amazon.aws.gorillaboy;

public class DocumentOperationType {
    public static final String UPLOAD = "UPLOAD";
    public static final String DOWNLOAD = "DOWNLOAD";
    private static final String[] values = { "UPLOAD", "DOWNLOAD" };

    private DocumentOperationType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
