package com.amazon.zocalo.androidclient;

import com.amazon.zocalo.androidclient.model.Annotation;
import com.amazon.zocalo.androidclient.model.AnnotationManager;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;
import com.amazon.zocalo.androidclient.model.OverallComment;
import com.amazon.zocalo.androidclient.model.PaginatedFeedbackManager;
import com.amazon.zocalo.androidclient.service.FeedbackService;
import com.amazon.zocalo.androidclient.service.PaginatedAllCommentsResponseHandler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.Logger;
import lombok.Generated;
import app.storage.DocumentStore;

/*
 * Periodically syncs the comments of offline documents in the background.
 */
public final class UploadProgressTracker {
    private static final int DEFAULT_INTERVAL = 15;
    public static final int LOG_LEVEL = 0;

    @Generated
    public final Object[] lock = new Object[0];
    public final int intervalSeconds;
    public Timer syncTimer;

    public final FeedbackService feedbackService;
    public final DocumentStore callback;
    public final OfflineDocumentModelManager offlineDocumentManager;

    public UploadProgressTracker(FeedbackService feedbackService, DocumentStore callback, OfflineDocumentModelManager offlineDocumentManager) {
        this(feedbackService, callback, offlineDocumentManager, DEFAULT_INTERVAL);
    }

    public UploadProgressTracker(FeedbackService feedbackService, DocumentStore callback, OfflineDocumentModelManager offlineDocumentManager, int syncIntervalSeconds) {
        this.feedbackService = feedbackService;
        this.callback = callback;
        this.offlineDocumentManager = offlineDocumentManager;
        this.intervalSeconds = syncIntervalSeconds;
    }

    /**
     * Starts the periodic comment sync task if it is not running yet.
     */
    public final void startSync() {
        synchronized (this.lock) {
            if (this.syncTimer == null) {
                this.syncTimer = new Timer(true);
                this.syncTimer.schedule(new CommentSyncTask(), 0L, this.intervalSeconds * 1000);
            }
        }
    }

    public final class CommentSyncTask extends TimerTask {
        public final AnnotationManager annotationManager = new AnnotationManager();
        public final CommentSyncHandler syncHandler = new CommentSyncHandler();
        public boolean syncing = false;

        @Override
        public final void run() {
            // Skip this run if a sync is already in progress.
            if (syncing) return;
            syncing = true;

            List<DocumentModel> offlineDocuments = offlineDocumentManager.getOfflineDocuments(CurrentUserModel.SortByState.NAME);

            if (offlineDocuments.size() > 0) {
                for (DocumentModel document : offlineDocuments) {
                    String documentId = document.getDocumentId();
                    String versionId = document.getVersionId();

                    PaginatedFeedbackManager.getManager(feedbackService, callback, documentId, versionId, annotationManager).syncComments(syncHandler);
                }
            }

            syncing = false;
        }
    }

    public static final class CommentSyncHandler implements PaginatedAllCommentsResponseHandler {
        @Override
        public final void onSuccess(List<OverallComment> overallComments, List<Annotation> annotations) {
            // nothing to do
        }

        @Override
        public final void onUploadComplete() {
            // nothing to do
        }

        @Override
        public final void onError(Exception ex) {
            Logger.error("com.amazon.zocalo.androidclient.o0", "Error during background comments sync", ex);
        }
    }
}
