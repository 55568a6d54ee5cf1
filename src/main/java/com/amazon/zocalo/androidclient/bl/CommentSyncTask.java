/*
 * Runs one comment sync on a background thread, holding FeedbackSync's mSyncLock for the whole
 * run, including the wait for the optional DocumentLoader. Progress starts only after that wait
 * succeeds. Offline it loads local feedback; online it syncs in the given mode. If the wait is
 * interrupted or the loader failed, the error is logged and passed to handler.onError, and
 * progress is never started.
 */
package com.amazon.zocalo.androidclient.bl;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.service.PaginatedAllCommentsResponseHandler;

import app.document.DocumentLoader;
import app.util.Logger;

import java.util.concurrent.ExecutionException;

import javax.annotation.Nullable;

import lombok.RequiredArgsConstructor;

/**
 * Background sync task for pulling and pushing comments.
 * Waits for an optional dependency to finish before syncing.
 */
@RequiredArgsConstructor
public final class CommentSyncTask implements Runnable {

    public final FeedbackSync feedbackSync;

    // Task to wait for before syncing
    @Nullable
    public final DocumentLoader dependency;

    public final PaginatedAllCommentsResponseHandler handler;

    public final FeedbackSync.SyncMode mode;

    @Override
    public void run() {
        synchronized (feedbackSync.mSyncLock) {
            try {
                if (dependency != null) {
                    // Block until the dependency has finished.
                    dependency.getDocumentFuture().get();
                }
                // If the dependency future throws, this line is skipped, so the worker model never
                // enters progress for a failed wait.
                feedbackSync.mWorkerModel.startProgress();
                if (!AppUtils.isNetworkAvailable()) {
                    feedbackSync.loadLocalFeedback(handler);
                } else {
                    feedbackSync.sync(handler, mode);
                }
            } catch (final InterruptedException | ExecutionException e) {
                Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Can't sync comments", e);
                handler.onError(e);
            }
        }
    }
}
