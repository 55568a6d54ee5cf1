package com.amazon.aws.gorillaboy;

/**
 * <p>
 * Storage type
 * </p>
 */
public class StorageType {
    public static final String UNLIMITED = "UNLIMITED";

    public static final String QUOTA = "QUOTA";

    /**
     * Kept in declaration order. values() returns this same array on every call.
     */
    private static final String[] values = {
        UNLIMITED,
        QUOTA};

    /**
     * <p>
     * Private constructor for an enum utility class.
     * </p>
     */
    private StorageType() {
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
