/*
 * Holds the single query category constant, USER_ACTIVITIES; the class cannot be instantiated, and
 * values() returns a one-element array.
 */
package com.amazon.aws.gorillaboy;

public class QueryCategoryType {
    public static final String USER_ACTIVITIES = "USER_ACTIVITIES";
    private static final String[] values = new String[]{USER_ACTIVITIES};

    private QueryCategoryType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
