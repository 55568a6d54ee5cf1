/*
 * Lists the four entity-type names a search accepts as String constants, with values() returning
 * them in declaration order; the class cannot be instantiated.
 */
package com.amazon.aws.gorillaboy;

/**
 * The types of entities to search.
 */
public class SearchEntityType {

    public static final String FOLDER = "FOLDER";

    public static final String DOCUMENT = "DOCUMENT";

    public static final String DOCUMENT_VERSION = "DOCUMENT_VERSION";

    public static final String ALL = "ALL";

    private static final String[] values = {

    FOLDER,

    DOCUMENT,

    DOCUMENT_VERSION,

    ALL
    };

    private SearchEntityType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }

}
