package com.amazon.zocalo.androidclient.ui.events;

/**
 * Signals that the content of a folder changed.
 */
public final class EventFolderContentUpdated {
    public enum UpdateType {
        UPLOAD,
        ADD_OFFLINE,
        REMOVE_OFFLINE
    }

    /**
     * The only value subscribers can read; the update type and details do not reach them.
     */
    public final String folderId;

    // Only the folder id is kept; the remaining arguments are accepted but not stored.
    public EventFolderContentUpdated(String folderId, UpdateType type, String detail, String otherDetail) {
        this.folderId = folderId;
    }
}
