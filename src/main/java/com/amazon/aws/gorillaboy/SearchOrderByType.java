/*
 * Defines the four sort-key names a search can be ordered by as String constants; values() returns
 * them in declaration order from one shared array, and the constructor always throws.
 */
package com.amazon.aws.gorillaboy;

/**
 * The types upon which the search can be ordered.
 */
public class SearchOrderByType {

    public static final String RELEVANCE = "RELEVANCE";

    public static final String ALPHABETICAL = "ALPHABETICAL";

    public static final String DATE = "DATE";

    public static final String SIZE = "SIZE";

    private static final String[] values = {

    RELEVANCE,

    ALPHABETICAL,

    DATE,

    SIZE
    };

    private SearchOrderByType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }

}
