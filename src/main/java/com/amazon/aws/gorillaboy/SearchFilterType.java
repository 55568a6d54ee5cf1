package com.amazon.aws.gorillaboy;

/**
 * The filter type helps to filter between owned and shared content.
 */
public class SearchFilterType {

    public static final String OWNED = "OWNED";

    public static final String SHARED = "SHARED";

    public static final String ALL = "ALL";

    /**
     * The accepted filter strings in declaration order.
     */
    private static final String[] values = {

    OWNED,

    SHARED,

    ALL
    };

    /**
     * Throws so the class stays a holder of constants, even when reached by reflection.
     */
    private SearchFilterType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }

}
