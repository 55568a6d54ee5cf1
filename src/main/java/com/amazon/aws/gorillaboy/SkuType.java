package com.amazon.aws.gorillaboy;

/**
 * <p>
 * Stock keeping unit
 * </p>
 */
public class SkuType {
    public static final String BASIC = "BASIC";

    public static final String ADVANCED = "ADVANCED";

    public static final String NOVA_STARTER = "NOVA_STARTER";

    public static final String NOVA_ADVANCED = "NOVA_ADVANCED";

    /**
     * Kept in declaration order. values() returns this same array on every call.
     */
    private static final String[] values = {
        BASIC,
        ADVANCED,
        NOVA_STARTER,
        NOVA_ADVANCED};

    /**
     * <p>
     * Private constructor for an enum utility class.
     * </p>
     */
    private SkuType() {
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
