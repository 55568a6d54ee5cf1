package com.amazon.aws.gorillaboy;

/**
 * <p>
 * Allowed values for encoding the accesses different users or groups of users can
 * have.
 * </p>
 */
public class SharingScopeType {
    public static final String ANYONE = "ANYONE";

    public static final String POWERUSER = "POWERUSER";

    public static final String DOMAINS = "DOMAINS";

    public static final String ORGANIZATION = "ORGANIZATION";

    /**
     * Kept in declaration order. values() returns this same array on every call.
     */
    private static final String[] values = {
        ANYONE,
        POWERUSER,
        DOMAINS,
        ORGANIZATION};

    /**
     * <p>
     * Private constructor for an enum utility class.
     * </p>
     */
    private SharingScopeType() {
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
