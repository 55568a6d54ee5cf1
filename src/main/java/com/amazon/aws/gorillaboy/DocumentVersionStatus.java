package com.amazon.aws.gorillaboy;

public class DocumentVersionStatus {
    public static final String ACTIVE = "ACTIVE";
    private static final String[] values = { "ACTIVE" };

    private DocumentVersionStatus() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
