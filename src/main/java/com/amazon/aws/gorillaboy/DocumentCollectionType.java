/*
 * Names three document collections as string constants and exposes them in declaration order
 * through values(); the private constructor throws, so the class is never instantiated.
 */
package com.amazon.aws.gorillaboy;

public class DocumentCollectionType {
    public static final String RECENT = "RECENT";
    public static final String OUT_FOR_REVIEW = "OUT_FOR_REVIEW";
    public static final String AWAITING_FEEDBACK = "AWAITING_FEEDBACK";

    private static final String[] values = {  RECENT, OUT_FOR_REVIEW, AWAITING_FEEDBACK, };

    private DocumentCollectionType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;    }
}
