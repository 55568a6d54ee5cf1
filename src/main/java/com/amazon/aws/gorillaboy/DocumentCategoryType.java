/*
 * String constants for document categories, with values() returning the array holding every
 * defined constant.
 */
package com.amazon.aws.gorillaboy;

public class DocumentCategoryType {
    public static final String NOTE = "NOTE";

    private static final String[] values = {  NOTE, };

    private DocumentCategoryType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;    }
}
