/*
 * Names the two document states, INITIALIZED and ACTIVE, as string constants, with values()
 * returning both in that order.
 */
package com.amazon.aws.gorillaboy;

public class DocumentStatusType {
    public static final String INITIALIZED = "INITIALIZED";
    public static final String ACTIVE = "ACTIVE";
    private static final String[] values = { "INITIALIZED", "ACTIVE" };

    private DocumentStatusType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
