/*
 * Coordinates feedback for one document version: users create or delete annotations and overall
 * comments, and background sync tasks push and pull them. Each create or delete first changes the
 * local DocumentStore under its lock, then submits a sync task to the FeedbackSync executor and
 * records the returned future so it can be counted or cancelled later. getManager hands out one
 * cached instance per document and version, so the feedback list, adapter, worker model, pending
 * futures and status listeners are shared by every caller for that pair. Registered status
 * listeners are told when local changes appear and when an upload completes.
 */
package com.amazon.zocalo.androidclient.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.DocumentLoader;
import app.folderlist.FeedbackAdapter;
import app.metrics.UserMetrics;
import app.storage.DocumentStore;
import storage.MarkForPublishCallable;
import app.text.StringUtils;
import com.amazon.aws.gorillaboy.Rectangle;
import com.amazon.zocalo.androidclient.bl.FeedbackSync;
import com.amazon.zocalo.androidclient.bl.CommentSyncTask;
import com.amazon.zocalo.androidclient.bl.PullCommentsTask;
import com.amazon.zocalo.androidclient.dao.AnnotationCommentDao;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.service.FeedbackService;
import com.amazon.zocalo.androidclient.service.PaginatedAllCommentsResponseHandler;
import com.amazon.zocalo.androidclient.ui.listeners.FeedbackSyncStatusListener;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.UpdateBuilder;

import dao.OverallCommentDao;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashMap;
import java.util.concurrent.Future;

import app.util.Logger;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.joda.time.DateTime;

/**
 * Instances are created only through getManager, because the constructor is private.
 */
public class PaginatedFeedbackManager {
    private static final String LOG_CLASS_NAME = PaginatedFeedbackManager.class.getName();
    /**
     * The cache keeps each manager alive, so every caller asking for the same pair gets the same
     * instance.
     */
    private static final Map<String, PaginatedFeedbackManager> cache = new HashMap<>();

    private final DocumentStore documentStore;
    @Getter private final FeedbackListModel feedbackList;
    @Getter private final WorkerModel workerModel;
    @Getter private final FeedbackAdapter feedbackAdapter;

    private final String documentId, versionId;
    private final FeedbackSync feedbackSync;
    private final Set<FeedbackSyncStatusListener> feedbackStatusListeners;

    /**
     * Builds the adapter on top of the feedback list, so both views share one list. Hands the
     * worker model to FeedbackSync so that sync tasks can report progress into the same model this
     * manager exposes.
     */
    private PaginatedFeedbackManager(@NonNull FeedbackService feedbackService,
                                     @NonNull DocumentStore documentStore,
                                     String documentId,
                                     String versionId,
                                     @NonNull AnnotationManager annotationManager) {
        this.documentStore = documentStore;
        this.feedbackList = new FeedbackListModel(annotationManager);
        this.feedbackAdapter = new FeedbackAdapter(feedbackList);
        this.workerModel = new WorkerModel();
        this.documentId = documentId;
        this.versionId = versionId;
        this.feedbackSync = new FeedbackSync(documentStore, feedbackService, documentId, versionId,
                workerModel);
        this.feedbackStatusListeners = new HashSet<>();
    }

    /**
     * Only the first call for a given document and version builds a manager, so the service, store
     * and annotation manager passed on later calls with the same pair are ignored. Nothing in this
     * class removes entries from the cache.
     */
    public static PaginatedFeedbackManager getManager(@NonNull FeedbackService feedbackService,
                                         @NonNull DocumentStore documentStore,
                                         String documentId,
                                         String versionId,
                                         @NonNull AnnotationManager annotationManager) {
        String key = StringUtils.concat3(documentId, " ", versionId);

        // The get, put and second get run as one step under the cache lock, so two threads asking
        // for the same new pair still receive a single instance.
        synchronized(cache) {
            if (null == cache.get(key)) {
                cache.put(key, new PaginatedFeedbackManager(feedbackService, documentStore, documentId, versionId,
                        annotationManager));
            }
            return cache.get(key);
        }
    }

    /**
     * Interface method to call feedbackSync threads and keep track
     * of futures.
     * @param responseHandler response handler for callbacks
     */
    public void syncComments(PaginatedAllCommentsResponseHandler responseHandler) {
        // By default, feedback is pulled only after local changes have been pushed.
        syncComments(responseHandler, FeedbackSync.SyncMode.ONLY_PULL_FEEDBACK_AFTER_PUSH);
    }

    /*
     * Allow clients to optionally prevent syncComments from always pulling down the feedback.
     */
    public void syncComments(PaginatedAllCommentsResponseHandler responseHandler,
                             FeedbackSync.SyncMode syncMode) {
        syncComments(null, responseHandler, syncMode);
    }

    /**
     * A null document loader is accepted and passed on unchanged to the CommentSyncTask. The
     * caller's handler is wrapped so that upload completion also notifies the status listeners.
     */
    public void syncComments(@Nullable DocumentLoader documentLoader,
                             PaginatedAllCommentsResponseHandler responseHandler,
                             FeedbackSync.SyncMode syncMode) {
        SyncStatusUpdatingResponseHandler statusHandler = new SyncStatusUpdatingResponseHandler(responseHandler);
        // Finished futures are pruned before the new one is added, so the pending list does not
        // grow with completed tasks.
        feedbackSync.removeFinishedFutures();
        Future<?> future = feedbackSync.mExecutor.submit(
                new CommentSyncTask(feedbackSync, documentLoader, statusHandler, syncMode));
        feedbackSync.mPendingFutures.add(future);
    }

    /**
     * cancel(true) also interrupts tasks that are already running. Pruning afterwards drops the
     * cancelled futures, because a cancelled future counts as done. finishProgress then resets the
     * worker model's progress state even if a task never reached its own end.
     */
    public void cancelAllWorkers() {
        for (Future<?> future : feedbackSync.mPendingFutures) {
            future.cancel(true);
        }
        feedbackSync.removeFinishedFutures();
        feedbackSync.mWorkerModel.finishProgress();
    }

    /**
     * Listeners are notified before the store is touched, so the UI can show unsynced changes
     * straight away.
     */
    public void deleteAnnotation(String annotationId, PaginatedAllCommentsResponseHandler responseHandler) {
        onFeedbackSyncStatusChange(FeedbackSyncStatusListener.FeedbackSyncStatus.HAS_LOCAL_CHANGES);
        boolean isDeletePublished;
        synchronized (documentStore.lock) {
            AnnotationCommentDao.AnnotationPublishStatus publishStatus;
            try {
                AnnotationCommentDao annotation =
                        documentStore.annotationCommentDao().queryForId(annotationId);
                publishStatus = annotation != null ? annotation.getPublishStatus() : null;
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException while querying for annotation's publish status", e);
                publishStatus = null;
            }
            // A missing row or a failed query leaves the status null, so the deletion is recorded
            // as a draft deletion. Only the two published states are counted as
            // ACTION_ANNOTATION_DELETED.
            isDeletePublished = publishStatus == AnnotationCommentDao.AnnotationPublishStatus.PUBLISHED_LOCALLY_ONLY
                    || publishStatus == AnnotationCommentDao.AnnotationPublishStatus.PUBLISHED_ON_SERVICE;
        }
        Operation deleteOperation = isDeletePublished
                ? Operation.ACTION_ANNOTATION_DELETED : Operation.ACTION_ANNOTATION_DRAFT_DELETED;

        AnnotationCommentDao.AnnotationCreationStatus creationStatus = null;
        // The annotation is read a second time, in a separate lock section, to get its creation
        // status.
        synchronized (documentStore.lock) {
            try {
                AnnotationCommentDao annotation =
                        documentStore.annotationCommentDao().queryForId(annotationId);
                if (annotation != null) {
                    creationStatus = annotation.getCreationStatus();
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
            }
        }
        boolean createdLocallyOnly =
                creationStatus == AnnotationCommentDao.AnnotationCreationStatus.CREATED_LOCALLY_ONLY;
        // An annotation that exists only locally has nothing to remove on the service, so its rows
        // are deleted at once. Otherwise, including when the row was missing, it is only marked,
        // and the next sync pushes the deletion.
        if(createdLocallyOnly) {
            documentStore.deleteAnnotationComments(annotationId);
        }
        else {
            documentStore.markAnnotationToBeDeleted(annotationId);
        }
        ServiceLocator.resolve(UserMetrics.class).recordOperation(deleteOperation, 1);

        // The deletion is pushed without a full refresh of the feedback list.
        syncCommentsNoRefresh(responseHandler);
    }

    /**
     * The metric is recorded before the store is checked, so it counts every call, even when the
     * comment does not exist.
     */
    public void deleteOverallComment(String commentId, PaginatedAllCommentsResponseHandler responseHandler) {
        ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.ACTION_OVERALL_COMMENT_DELETED, 1);
        onFeedbackSyncStatusChange(FeedbackSyncStatusListener.FeedbackSyncStatus.HAS_LOCAL_CHANGES);
        boolean isDeleteDraft;
        synchronized (documentStore.lock) {
            try {
                OverallCommentDao overallComment =
                        documentStore.overallCommentDao().queryForId(commentId);
                // True only when the row exists and is synced. A missing row or a SQLException
                // leads to the immediate local deletion below.
                isDeleteDraft = overallComment != null && overallComment.isSynced();
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
                isDeleteDraft = false;
            }
        }
        // Delete locally the comment immediately
        if(!isDeleteDraft) {
            documentStore.deleteOverallComments(commentId);
        }
        // Mark as to be deleted in next feedback sync
        else {
            synchronized (documentStore.lock) {
                try {
                    UpdateBuilder<OverallCommentDao, String> builder =
                            documentStore.overallCommentDao().updateBuilder();
                    builder.where().idEq(commentId);
                    // Setting ToBeDeleted and clearing IsSynced leaves the row in place and flags
                    // it as an unsynced local change, for the following sync to act on.
                    builder.updateColumnValue("ToBeDeleted", Boolean.TRUE);
                    builder.updateColumnValue("IsSynced", Boolean.FALSE);
                    builder.update();
                } catch (SQLException e) {
                    Logger.error("k.b", "SQLException", e);
                }
            }
        }

        syncCommentsNoRefresh(responseHandler);
    }

    /**
     * Prunes finished futures first, then counts those neither done nor cancelled. For example,
     * with one running task and one just cancelled, the result is 1.
     */
    public int getNumActiveWorkers() {
        feedbackSync.removeFinishedFutures();
        int activeWorkers = 0;
        for (Future<?> future : feedbackSync.mPendingFutures) {
            if (!future.isDone() && !future.isCancelled()) {
                activeWorkers++;
            }
        }
        return activeWorkers;
    }

    /**
     * callInTransaction rolls the transaction back if the callable throws. The SQLException is
     * only logged, so the caller gets no failure signal. No sync is started here.
     */
    public void markFeedbackForPublish() {
        onFeedbackSyncStatusChange(FeedbackSyncStatusListener.FeedbackSyncStatus.HAS_LOCAL_CHANGES);
        synchronized (documentStore.lock) {
            try {
                TransactionManager.callInTransaction(documentStore.connectionSource,
                        new MarkForPublishCallable(documentStore, versionId));
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
            }
        }
    }

    /**
     * Listeners are held in a HashSet, so adding the same listener twice registers it once.
     */
    public void addSyncStatusListener(FeedbackSyncStatusListener listener) {
        feedbackStatusListeners.add(listener);
    }

    public void removeSyncStatusListener(FeedbackSyncStatusListener listener) {
        feedbackStatusListeners.remove(listener);
    }

    // Pushes local changes without the full feedback refresh
    public void syncCommentsNoRefresh(PaginatedAllCommentsResponseHandler responseHandler) {
        SyncStatusUpdatingResponseHandler statusHandler = new SyncStatusUpdatingResponseHandler(responseHandler);
        feedbackSync.removeFinishedFutures();
        Future<?> future = feedbackSync.mExecutor.submit(new PullCommentsTask(feedbackSync, statusHandler));
        feedbackSync.mPendingFutures.add(future);
    }

    //All local creation of new annotations goes through local storage first
    public Annotation uploadAnnotation(String markupType,
                                       String color,
                                       int pageNumber,
                                       List<Rectangle> rectangles,
                                       String content,
                                       PaginatedAllCommentsResponseHandler responseHandler) {
        onFeedbackSyncStatusChange(FeedbackSyncStatusListener.FeedbackSyncStatus.HAS_LOCAL_CHANGES);
        Annotation annot;

        // Only the exact string "HIGHLIGHT" creates a text highlight. Any other value, including
        // null or "highlight", creates a region annotation.
        if ("HIGHLIGHT".equals(markupType)) {
            // Thread id and parent id are null, so the annotation starts a new thread.
            annot = new TextHighlightAnnotation(
                    documentId, versionId, color, pageNumber, rectangles, null, null, content);
        } else {
            annot = new RegionAnnotation(
                    documentId, versionId, color, pageNumber, rectangles, null, null, content);
        }
        annot.setContributor(documentStore.findUser(CurrentUserModel.getInstance().getUserId()));
        annot.setCreatedDate(new DateTime());
        // The annotation is saved locally before the sync is submitted, so the sync task can find
        // it in the store. The returned object reflects the local state, whatever the upload later
        // does.
        documentStore.addAnnotation(versionId, annot);

        // Creating an annotation always pulls feedback, whether or not anything was pushed.
        syncComments(responseHandler, FeedbackSync.SyncMode.ALWAYS_PULL_FEEDBACK);
        return annot;
    }

    public Annotation uploadAnnotationReply(String threadId,
                                            String color,
                                            String content,
                                            String annotParentId,
                                            int pageNumber,
                                            List<Rectangle> rectangles,
                                            PaginatedAllCommentsResponseHandler responseHandler) {
        onFeedbackSyncStatusChange(FeedbackSyncStatusListener.FeedbackSyncStatus.HAS_LOCAL_CHANGES);
        // A reply is always built as a RegionAnnotation, carrying the given thread and parent ids.
        RegionAnnotation replyAnnot = new RegionAnnotation(
                documentId, versionId, color, pageNumber, rectangles, threadId, annotParentId, content);
        replyAnnot.setContributor(documentStore.findUser(CurrentUserModel.getInstance().getUserId()));
        replyAnnot.setCreatedDate(new DateTime());
        documentStore.addAnnotation(versionId, replyAnnot);

        syncComments(responseHandler, FeedbackSync.SyncMode.ALWAYS_PULL_FEEDBACK);
        return replyAnnot;
    }

    public OverallComment uploadOverallComment(String threadId,
                                               String content,
                                               PaginatedAllCommentsResponseHandler responseHandler) {
        onFeedbackSyncStatusChange(FeedbackSyncStatusListener.FeedbackSyncStatus.HAS_LOCAL_CHANGES);
        // the constructor generates a unique local ID
        OverallComment overallComment = new OverallComment(
                documentId, versionId, threadId, "PUBLISHED", null, null, content);
        overallComment.setCreatedDate(new DateTime());
        overallComment.setContributor(documentStore.findUser(CurrentUserModel.getInstance().getUserId()));
        // Saved to the store before syncing so the push can pick it up. The comment is created
        // with status "PUBLISHED", unlike replies.
        documentStore.saveOverallComment(overallComment, versionId);
        syncComments(responseHandler, FeedbackSync.SyncMode.ONLY_PULL_FEEDBACK_AFTER_PUSH);
        return overallComment;
    }

    public OverallComment uploadOverallCommentReply(String parentId,
                                                    String id,
                                                    String content,
                                                    String threadId,
                                                    PaginatedAllCommentsResponseHandler responseHandler) {
        onFeedbackSyncStatusChange(FeedbackSyncStatusListener.FeedbackSyncStatus.HAS_LOCAL_CHANGES);
        // the constructor generates a unique local ID
        OverallComment overallCommentReply = new OverallComment(
                documentId, versionId, id, "DRAFT", parentId, threadId, content);
        overallCommentReply.setCreatedDate(new DateTime());
        overallCommentReply.setContributor(documentStore.findUser(CurrentUserModel.getInstance().getUserId()));
        documentStore.saveOverallComment(overallCommentReply, versionId);
        syncComments(responseHandler, FeedbackSync.SyncMode.ONLY_PULL_FEEDBACK_AFTER_PUSH);
        return overallCommentReply;
    }

    /**
     * Every registered listener gets the same onSyncStatusChanged call, in HashSet iteration
     * order, which is unspecified.
     */
    public void onFeedbackSyncStatusChange(FeedbackSyncStatusListener.FeedbackSyncStatus status) {
        // iterates through all the listeners
        for (FeedbackSyncStatusListener listener : feedbackStatusListeners) {
            listener.onSyncStatusChanged();
        }
    }

    /**
     * This is an inner, non-static class so that onUploadComplete can reach the enclosing
     * manager's listeners. Lombok generates the constructor that takes the child handler.
     */
    @RequiredArgsConstructor
    public class SyncStatusUpdatingResponseHandler implements PaginatedAllCommentsResponseHandler {
        @Nullable
        private final PaginatedAllCommentsResponseHandler child;

        @Override
        public void onError(Exception e) {
            // A null child is allowed, and errors are then dropped silently.
            if (child != null) child.onError(e);
        }

        @Override
        public void onSuccess(List<OverallComment> allOverallComments,
                              List<Annotation> allAnnotations) {
            if (child != null) child.onSuccess(allOverallComments, allAnnotations);
        }

        /**
         * Upload completion is not forwarded to the child handler. It only notifies the manager's
         * listeners with FULLY_UPLOADED_TO_SERVICE.
         */
        @Override
        public void onUploadComplete() {
            onFeedbackSyncStatusChange(FeedbackSyncStatusListener.FeedbackSyncStatus.FULLY_UPLOADED_TO_SERVICE);
        }
    }
}
