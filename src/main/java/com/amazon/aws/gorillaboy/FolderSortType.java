package com.amazon.aws.gorillaboy;

/**
 * The sort type. One of <code>NAME, SIZE, DATE and TYPE</code>.
 */
public class FolderSortType {
    /**
     * Prevent instantiation.
     */
    private FolderSortType() {
        // Throws even when the constructor is reached through reflection.
        throw new UnsupportedOperationException();
    }

    public static final String DATE = "DATE";
    public static final String NAME = "NAME";
    public static final String SIZE = "SIZE";
    public static final String TYPE = "TYPE";

    /**
     * The order here is DATE, NAME, TYPE, SIZE, which differs from both the constant declarations
     * and the class comment.
     */
    private static final String[] values = new String[] {
        "DATE",
        "NAME",
        "TYPE",
        "SIZE"
    };

    /**
     * @return list of possible values
     */
    public static String[] values() {
        // Returns the shared array itself, so callers must not modify it.
        return FolderSortType.values;
    }
}
