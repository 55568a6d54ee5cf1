/*
 * Groups the preview status strings as constants; the constructor throws, so no instance can
 * exist, and values() returns PENDING, ACTIVE, NOT_AVAILABLE in that order.
 */
package com.amazon.aws.gorillaboy;

public class ProfilePhotoPreviewStatusType {
    public static final String ACTIVE = "ACTIVE";
    public static final String NOT_AVAILABLE = "NOT_AVAILABLE";
    public static final String PENDING = "PENDING";
    private static final String[] values = new String[]{PENDING, ACTIVE, NOT_AVAILABLE};

    private ProfilePhotoPreviewStatusType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
