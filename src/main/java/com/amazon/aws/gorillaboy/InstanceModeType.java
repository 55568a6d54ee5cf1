/*
 * Holds the instance mode names as string constants, listed together by values(); the private
 * constructor stops instantiation.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p>
 * The names of the instance modes.
 * </p>
 */
public class InstanceModeType {
    public static final String CONNECTED = "CONNECTED";

    public static final String EXTENDED = "EXTENDED";

    public static final String FEDERATED_IDENTITY = "FEDERATED_IDENTITY";

    public static final String MICROSOFTAD = "MICROSOFTAD";

    public static final String STANDALONE = "STANDALONE";

    private static final String[] values = new String[] {
            "STANDALONE", "CONNECTED", "EXTENDED", "FEDERATED_IDENTITY", "MICROSOFTAD"
    };

    private InstanceModeType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the shared array itself, so a caller writing into it changes what later callers get.
     */
    public static String[] values() {
        return values;
    }
}
