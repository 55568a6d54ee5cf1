/*
 * Lists six event type names as string constants, which values returns in declaration order: the
 * three DOCUMENT or DOCVERSION names first, then the three FOLDER names.
 */
package com.amazon.aws.gorillaboy;

public class EventType {

    public static final String ADD_DOCVERSION = "ADD_DOCVERSION";
    public static final String UPDATE_DOCUMENT = "UPDATE_DOCUMENT";
    public static final String DELETE_DOCUMENT = "DELETE_DOCUMENT";
    public static final String ADD_FOLDER = "ADD_FOLDER";
    public static final String UPDATE_FOLDER = "UPDATE_FOLDER";
    public static final String DELETE_FOLDER = "DELETE_FOLDER";

    private static final String[] values = {
        ADD_DOCVERSION,
        UPDATE_DOCUMENT,
        DELETE_DOCUMENT,
        ADD_FOLDER,
        UPDATE_FOLDER,
        DELETE_FOLDER
    };

    private EventType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the same array instance on every call, so an element written through it is seen by
     * all later callers.
     */
    public static String[] values() {
        return values;
    }
}
