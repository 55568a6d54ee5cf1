package com.amazon.aws.gorillaboy;

public class AllowStatusType {
    private AllowStatusType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Constant value representing ENABLED for AllowStatusType
     * 
     * @see #values()
     * 
     */
    public static final String ENABLED = "ENABLED";

    /**
     * Constant value representing DISABLED for AllowStatusType
     * 
     * @see #values()
     * 
     */
    public static final String DISABLED = "DISABLED";

    /**
     * Both constants in declaration order. values() returns this array itself, so callers must not
     * change it.
     */
    private static final String[] values = {ENABLED, DISABLED,};

    /**
     * Returns an array that will iterate over all elements of this enumeration
     * 
     * @return
     */
    public static String[] values() {
        return values;
    }
}
