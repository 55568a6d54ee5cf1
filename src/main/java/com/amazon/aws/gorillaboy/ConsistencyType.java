package com.amazon.aws.gorillaboy;

/**
 * String constants for the consistency level used when reading data.
 */
public class ConsistencyType {

    public static final String EVENTUAL = "EVENTUAL";
    public static final String STRONG = "STRONG";

    /**
     * Lists every constant above. A new constant must be added here too, or values() will not
     * return it.
     */
    private static final String[] values = new String[] {"STRONG", "EVENTUAL"};

    private ConsistencyType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
