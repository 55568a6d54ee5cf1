package com.amazon.zocalo.androidclient.ui.listeners;

/**
 * The callback carries no FeedbackSyncStatus value, so listeners must fetch the current state
 * themselves.
 */
public interface FeedbackSyncStatusListener {

    public static enum FeedbackSyncStatus {
        /**
         * Indicates that there are local changes that haven't been sent to the service.
         */
        HAS_LOCAL_CHANGES,

        /**
         * Indicates that everything has been fully uploaded to the service.
         */
        FULLY_UPLOADED_TO_SERVICE
    }

    /**
     * Notifies when the sync status changes (ie. all pending data has been transferred successfully or not).
     */
    public void onSyncStatusChanged();
}
