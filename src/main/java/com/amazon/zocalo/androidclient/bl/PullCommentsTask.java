package com.amazon.zocalo.androidclient.bl;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.service.PaginatedAllCommentsResponseHandler;

import lombok.RequiredArgsConstructor;

/**
 * Background pull task for comment data. Loads local feedback when offline, otherwise syncs with the server.
 */
@RequiredArgsConstructor
public final class PullCommentsTask implements Runnable {

    public final FeedbackSync feedbackSync;

    public final PaginatedAllCommentsResponseHandler handler;

    @Override
    public void run() {
        // Shares syncLock with CommentSyncTask so the two never sync at once. Unlike that task, it
        // waits on no dependency and starts no progress.
        synchronized (feedbackSync.mSyncLock) {
            if (!AppUtils.isNetworkAvailable()) {
                feedbackSync.loadLocalFeedback(handler);
            } else {
                feedbackSync.sync(handler, FeedbackSync.SyncMode.ONLY_PULL_FEEDBACK_AFTER_PUSH);
            }
        }
    }
}
