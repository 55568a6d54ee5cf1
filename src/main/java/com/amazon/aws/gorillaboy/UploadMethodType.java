package com.amazon.aws.gorillaboy;

/**
 * Constants for the upload method.
 */
public class UploadMethodType {
    public static final String PUT = "PUT";
    public static final String MULTIPART = "MULTIPART";
    /**
     * values() hands out this same array on every call, ordered PUT, MULTIPART.
     */
    private static final String[] values = {PUT, MULTIPART};

    /**
     * This class is not intended to be instantiated.
     */
    private UploadMethodType() {
        // Throwing also stops instantiation through reflection.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns all values of UploadMethodType
     * @return The enumeration of all values of UploadMethodType
     */
    public static String[] values() {
        return values;
    }
}
