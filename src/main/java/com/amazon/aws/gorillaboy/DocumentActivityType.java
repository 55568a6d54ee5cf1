/*
 * String constants for the nine activity types, with values() listing all nine; the throwing
 * private constructor means no instance ever exists.
 */
package com.amazon.aws.gorillaboy;

/**
 * Types of activity in document activity feed
 */
public class DocumentActivityType {
    private DocumentActivityType() {
        throw new UnsupportedOperationException();
    }

    /**
     * The array starts with SHARED, while the constants below are alphabetical. values() returns
     * the array order.
     */
    private static final String[] values = {
            "SHARED", "FEEDBACK_REQUESTED", "FEEDBACK_PROVIDED", "VERSION_UPLOADED",
            "CREATED_SHAREABLE_LINK", "TRANSFERRED_OWNERSHIP", "CHECKOUT", "CHECKIN", "REVERT"};

    public static final String CHECKIN = "CHECKIN";

    public static final String CHECKOUT = "CHECKOUT";

    public static final String CREATED_SHAREABLE_LINK = "CREATED_SHAREABLE_LINK";

    public static final String FEEDBACK_PROVIDED = "FEEDBACK_PROVIDED";

    public static final String FEEDBACK_REQUESTED = "FEEDBACK_REQUESTED";

    public static final String REVERT = "REVERT";

    public static final String SHARED = "SHARED";

    public static final String TRANSFERRED_OWNERSHIP = "TRANSFERRED_OWNERSHIP";

    public static final String VERSION_UPLOADED = "VERSION_UPLOADED";

    /**
     * Returns the one shared array itself rather than a copy, so every call sees the same
     * instance.
     */
    public static String[] values() {
        return values;
    }
}
