package com.amazon.aws.gorillaboy;

public class DocumentVersionStatusType {
    public static final String ACTIVE = "ACTIVE";
    public static final String DRAFT = "DRAFT";
    public static final String REVERT = "REVERT";
    private static final String[] values = { "ACTIVE", "DRAFT", "REVERT" };

    private DocumentVersionStatusType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
