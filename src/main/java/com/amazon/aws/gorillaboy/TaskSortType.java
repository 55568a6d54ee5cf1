/*
 * String constants for the two sort keys, with values() listing them; the class cannot be
 * instantiated.
 */
package com.amazon.aws.gorillaboy;

public class TaskSortType {
    public static final String DATE = "DATE";

    public static final String STATE = "STATE";

    private TaskSortType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }

    private static final String[] values = { DATE, STATE };
}
