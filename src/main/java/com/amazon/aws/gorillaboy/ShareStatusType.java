package com.amazon.aws.gorillaboy;

/**
 * <p>
 * Representation of ShareResult Status.
 * </p>
 */
public class ShareStatusType {
    public static final String SUCCESS = "SUCCESS";

    public static final String FAILURE = "FAILURE";

    /**
     * Kept in declaration order. values() returns this same array on every call.
     */
    private static final String[] values = {
        SUCCESS,
        FAILURE};

    /**
     * <p>
     * Private constructor for an enum utility class.
     * </p>
     */
    private ShareStatusType() {
        // Throws so that no instance can be made, even by reflection.
        throw new UnsupportedOperationException();
    }

    /**
     * <p>
     * Get all valid values for the enum class.
     * </p>
     */
    public static String[] values() {
        return values;
    }
}
