package com.amazon.aws.gorillaboy;

/**
 * String constants; values() returns a single entry, CERTIFICATE.
 */
public class PostureAssessmentType{

    public static final String CERTIFICATE = "CERTIFICATE";

    private static final String[] values = { CERTIFICATE };

    private PostureAssessmentType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
