/*
 * Groups three entity type names as string constants, which values returns in declaration order.
 */
package com.amazon.aws.gorillaboy;

public class EntityType {

    public static final String DOCUMENT = "DOCUMENT";
    public static final String FOLDER = "FOLDER";
    public static final String USER = "USER";

    private static final String[] values = {
        DOCUMENT,
        FOLDER,
        USER
    };

    private EntityType() {
        // Throwing blocks instantiation, even by reflection.
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
