/*
 * Thumbnail size names as string constants in a class that cannot be instantiated; values() hands
 * back one shared array ordered SMALL, SMALL_HQ, LARGE.
 */
package com.amazon.aws.gorillaboy;

public class ProfilePhotoThumbnailType {
    public static final String LARGE = "LARGE";
    public static final String SMALL = "SMALL";
    public static final String SMALL_HQ = "SMALL_HQ";
    private static final String[] values = new String[]{SMALL, SMALL_HQ, LARGE};

    private ProfilePhotoThumbnailType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
