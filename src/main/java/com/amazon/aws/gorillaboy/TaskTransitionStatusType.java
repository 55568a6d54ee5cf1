/*
 * String constants for two transition states, with values() listing them; the private constructor
 * throws, so instances never exist.
 */
package com.amazon.aws.gorillaboy;

public class TaskTransitionStatusType {
    public static final String COMPLETE = "COMPLETE";

    public static final String PENDING = "PENDING";

    private TaskTransitionStatusType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }

    /**
     * PENDING comes first here, ahead of COMPLETE.
     */
    private static final String[] values = { PENDING, COMPLETE };
}
