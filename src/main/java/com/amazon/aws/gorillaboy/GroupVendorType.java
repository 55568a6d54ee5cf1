/*
 * Holds the two vendor type names as String constants in a class that cannot be instantiated.
 */
package com.amazon.aws.gorillaboy;

public class GroupVendorType {

    private GroupVendorType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns one shared array, listing WORKDOCS before DIRECTORY_SERVICE.
     */
    public static String[] values() {
        return values;
    }

    public static final String DIRECTORY_SERVICE = "DIRECTORY_SERVICE";

    public static final String WORKDOCS = "WORKDOCS";

    private static final String[] values ={
            WORKDOCS,
            DIRECTORY_SERVICE
            };
}
