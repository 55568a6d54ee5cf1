package com.amazon.aws.gorillaboy;

/**
 * Activity types are plain String constants rather than an enum. Activity.type can hold any
 * string, and these are the known values.
 */
public class ActivityType {
    // document has been checked in
    public static final String DOCUMENT_CHECKED_IN = "DOCUMENT_CHECKED_IN";

    // document has been checked out
    public static final String DOCUMENT_CHECKED_OUT = "DOCUMENT_CHECKED_OUT";

    // document has been renamed
    public static final String DOCUMENT_RENAMED = "DOCUMENT_RENAMED";

    // document version has been uploaded
    public static final String DOCUMENT_VERSION_UPLOADED = "DOCUMENT_VERSION_UPLOADED";

    // document version has been deleted
    public static final String DOCUMENT_VERSION_DELETED = "DOCUMENT_VERSION_DELETED";

    // document version has been viewed
    public static final String DOCUMENT_VERSION_VIEWED = "DOCUMENT_VERSION_VIEWED";

    // document version has been downloaded
    public static final String DOCUMENT_VERSION_DOWNLOADED = "DOCUMENT_VERSION_DOWNLOADED";

    // document has been recycled
    public static final String DOCUMENT_RECYCLED = "DOCUMENT_RECYCLED";

    // document has been restored
    public static final String DOCUMENT_RESTORED = "DOCUMENT_RESTORED";

    // document has been reverted
    public static final String DOCUMENT_REVERTED = "DOCUMENT_REVERTED";

    // document has been shared
    public static final String DOCUMENT_SHARED = "DOCUMENT_SHARED";

    // document has been unshared
    public static final String DOCUMENT_UNSHARED = "DOCUMENT_UNSHARED";

    // document permission has changed
    public static final String DOCUMENT_SHARE_PERMISSION_CHANGED = "DOCUMENT_SHARE_PERMISSION_CHANGED";

    // document shareable link has been created
    public static final String DOCUMENT_SHAREABLE_LINK_CREATED = "DOCUMENT_SHAREABLE_LINK_CREATED";

    // document shareable link has been removed
    public static final String DOCUMENT_SHAREABLE_LINK_REMOVED = "DOCUMENT_SHAREABLE_LINK_REMOVED";

    // document shareable link permission has changed
    public static final String DOCUMENT_SHAREABLE_LINK_PERMISSION_CHANGED = "DOCUMENT_SHAREABLE_LINK_PERMISSION_CHANGED";

    // document has been moved
    public static final String DOCUMENT_MOVED = "DOCUMENT_MOVED";

    // document comment has been added
    public static final String DOCUMENT_COMMENT_ADDED = "DOCUMENT_COMMENT_ADDED";

    // document comment has been deleted
    public static final String DOCUMENT_COMMENT_DELETED = "DOCUMENT_COMMENT_DELETED";

    // document annotation has been added
    public static final String DOCUMENT_ANNOTATION_ADDED = "DOCUMENT_ANNOTATION_ADDED";

    // document annotation has been deleted
    public static final String DOCUMENT_ANNOTATION_DELETED = "DOCUMENT_ANNOTATION_DELETED";

    // folder has been created
    public static final String FOLDER_CREATED = "FOLDER_CREATED";

    // folder has been deleted
    public static final String FOLDER_DELETED = "FOLDER_DELETED";

    // folder has been renamed
    public static final String FOLDER_RENAMED = "FOLDER_RENAMED";

    // folder has been recycled
    public static final String FOLDER_RECYCLED = "FOLDER_RECYCLED";

    // folder has been restored
    public static final String FOLDER_RESTORED = "FOLDER_RESTORED";

    // folder has been shared
    public static final String FOLDER_SHARED = "FOLDER_SHARED";

    // folder has been unshared
    public static final String FOLDER_UNSHARED = "FOLDER_UNSHARED";

    // folder permission has changed
    public static final String FOLDER_SHARE_PERMISSION_CHANGED = "FOLDER_SHARE_PERMISSION_CHANGED";

    // folder shareable link has been created
    public static final String FOLDER_SHAREABLE_LINK_CREATED = "FOLDER_SHAREABLE_LINK_CREATED";

    // folder shareable link has been removed
    public static final String FOLDER_SHAREABLE_LINK_REMOVED = "FOLDER_SHAREABLE_LINK_REMOVED";

    // folder shareable link permission has changed
    public static final String FOLDER_SHAREABLE_LINK_PERMISSION_CHANGED = "FOLDER_SHAREABLE_LINK_PERMISSION_CHANGED";

    // folder has been moved
    public static final String FOLDER_MOVED = "FOLDER_MOVED";

    /**
     * Must list every constant above in declaration order. A new constant that is not added here
     * is missing from values().
     */
    private static final String[] values = { DOCUMENT_CHECKED_IN, DOCUMENT_CHECKED_OUT, DOCUMENT_RENAMED,
            DOCUMENT_VERSION_UPLOADED, DOCUMENT_VERSION_DELETED, DOCUMENT_VERSION_VIEWED,
            DOCUMENT_VERSION_DOWNLOADED, DOCUMENT_RECYCLED, DOCUMENT_RESTORED, DOCUMENT_REVERTED, DOCUMENT_SHARED,
            DOCUMENT_UNSHARED, DOCUMENT_SHARE_PERMISSION_CHANGED, DOCUMENT_SHAREABLE_LINK_CREATED,
            DOCUMENT_SHAREABLE_LINK_REMOVED, DOCUMENT_SHAREABLE_LINK_PERMISSION_CHANGED, DOCUMENT_MOVED,
            DOCUMENT_COMMENT_ADDED, DOCUMENT_COMMENT_DELETED, DOCUMENT_ANNOTATION_ADDED, DOCUMENT_ANNOTATION_DELETED,
            FOLDER_CREATED, FOLDER_DELETED, FOLDER_RENAMED, FOLDER_RECYCLED, FOLDER_RESTORED, FOLDER_SHARED,
            FOLDER_UNSHARED, FOLDER_SHARE_PERMISSION_CHANGED, FOLDER_SHAREABLE_LINK_CREATED,
            FOLDER_SHAREABLE_LINK_REMOVED, FOLDER_SHAREABLE_LINK_PERMISSION_CHANGED, FOLDER_MOVED };

    /**
     * This class holds only constants. Throwing also stops instantiation through reflection.
     */
    private ActivityType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the constants in array order, document types first, then folder types.
     */
    public static String[] values() {
        return values;
    }
}
