/*
 * String constants for two root folder kinds; values() lists SHARED before OWNED, and the throwing
 * constructor blocks instances.
 */
package com.amazon.aws.gorillaboy;

public class RootFolderType {
    public static final String OWNED = "OWNED";

    public static final String SHARED = "SHARED";

    private static final String[] values = {
        RootFolderType.SHARED,
        OWNED,
    };

    private RootFolderType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
