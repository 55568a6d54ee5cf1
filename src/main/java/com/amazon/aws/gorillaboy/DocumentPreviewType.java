/*
 * Defines five preview kind names as string constants, and values() returns them in declaration
 * order. The private constructor throws, so the class only serves as a holder of constants.
 */
package com.amazon.aws.gorillaboy;

public class DocumentPreviewType {
    public static final String PREVIEW = "PREVIEW";
    public static final String ANNOTATION_INDEX = "ANNOTATION_INDEX";
    public static final String CONTENT_SEARCH = "CONTENT_SEARCH";
    public static final String TTS_ANNOTATION_INDEX = "TTS_ANNOTATION_INDEX";
    public static final String TTS_TEXT_FILE = "TTS_TEXT_FILE";
    private static final String[] values = { "PREVIEW", "ANNOTATION_INDEX", "CONTENT_SEARCH", 
        "TTS_ANNOTATION_INDEX", "TTS_TEXT_FILE" };

    private DocumentPreviewType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
