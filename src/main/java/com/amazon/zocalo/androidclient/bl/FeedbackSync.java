/*
 * Keeps a document's locally stored feedback, meaning overall comments and annotations, in step
 * with the feedback service, then refreshes what the caller sees. One pass of sync runs several
 * steps: it deletes rows flagged for deletion, uploads published annotations (and may publish the
 * document), then uploads new overall comments and new annotations. All the steps share one
 * SyncState that records what happened. Each step returns early once retryNeeded is set, so a
 * transient failure leaves the remaining unsynced rows for a later pass. After the steps, sync
 * shows toasts for failures, may call onUploadComplete, and then either pulls every page of
 * feedback from the service or serves the locally stored rows. The local queries run while holding
 * the DocumentStore's lock object.
 */
package com.amazon.zocalo.androidclient.bl;

import android.util.Log;

import com.amazon.aws.gorillaboy.Annotation;
import com.amazon.aws.gorillaboy.CommentMetadata;
import com.amazon.aws.gorillaboy.DocumentLockedForCommentsException;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.dao.AnnotationCommentDao;
import com.amazon.zocalo.androidclient.model.AnnotationCollection;
import com.amazon.zocalo.androidclient.model.FeedbackFactory;
import com.amazon.zocalo.androidclient.model.OverallComment;
import com.amazon.zocalo.androidclient.model.OverallCommentCollection;
import com.amazon.zocalo.androidclient.model.WorkerModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.FeedbackService;
import com.amazon.zocalo.androidclient.service.PaginatedAllCommentsResponseHandler;
import com.amazon.zocalo.androidclient.service.PublishAnnotation;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import org.apache.hc.core5.http.HttpStatus;

import dao.DocumentVersionDao;
import dao.OverallCommentDao;

import app.document.ActivityListRefreshTask;

import payloads.IdHolder;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.storage.DocumentStore;
import app.storage.ReplaceAnnotationsTask;
import app.storage.ResetPublishStatusTask;

import app.util.CollectionConverter;
import app.util.Logger;
import app.util.MainThreadBus;
import app.util.ToastMessage;

/**
 * Behavior related to comment syncing operations storing and uploading local feedback and syncing with the latest feedback from the service.
 */
public final class FeedbackSync
{

    /**
     * Mutable record for a single sync pass, created by sync and handed to every step. Later
     * steps, showSyncErrors, the onUploadComplete decision and fetchAndStoreAllComments read the
     * flags that earlier steps set.
     */
    public static final class SyncState {
        /**
         * Application-wide bus. When the document is locked, showSyncErrors posts an IdHolder
         * carrying the user id to it.
         */
        public static final MainThreadBus UI_HANDLER = WorkDocsApplication.bus;

        /**
         * Decides whether fetchAndStoreAllComments contacts the service. It starts true only for
         * ALWAYS_PULL_FEEDBACK, and any successful upload or publish sets it, so
         * ONLY_PULL_FEEDBACK_AFTER_PUSH pulls only after something was pushed.
         */
        public boolean pullFeedback;
        /**
         * Set by any successful delete, create or publish on the service. A 404 on delete does not
         * set it. When true, sync schedules a delayed activity list refresh.
         */
        public boolean changed;
        /**
         * Counts comment and annotation uploads that failed with a non-retryable status and whose
         * local rows were deleted. It also makes sync skip onUploadComplete. A value of 1 selects
         * the single-comment toast; 2 or more selects the multiple-comment toast.
         */
        public int createdCount;
        /**
         * Counts deletes that failed with a non-retryable status. Those local rows are removed
         * anyway, so they are never retried.
         */
        public int failedDeleteCount;
        /**
         * Set only when publishing fails with a non-retryable HTTP status. It triggers the
         * publish-failed toast and suppresses onUploadComplete.
         */
        public boolean publishFailed;
        /**
         * Set on a transient failure. Every later step then returns at once, and
         * fetchAndStoreAllComments serves local rows instead of pulling.
         */
        public boolean retryNeeded;
        /**
         * Set when the service reports the document is locked for comments. In showSyncErrors this
         * replaces the count-based and publish toasts with the locked message.
         */
        public boolean documentLocked;
        /**
         * Starts true and is cleared by sync only when no document version row exists for the
         * document id.
         */
        public boolean documentFound;

        public SyncState(SyncMode syncMode) {
            // Both modes start with pullFeedback false except ALWAYS_PULL_FEEDBACK; every counter
            // starts at zero.
            pullFeedback = syncMode == SyncMode.ALWAYS_PULL_FEEDBACK;
            changed = false;
            createdCount = 0;
            failedDeleteCount = 0;
            publishFailed = false;
            retryNeeded = false;
            documentLocked = false;
            documentFound = true;
        }
    }


    /**
     * SyncMode determines if feedback is pulled even if no changes are uploaded.
     */
    public enum SyncMode {
        /**
         * Always pull feedback
         */
        ALWAYS_PULL_FEEDBACK,
        /**
         * Only pull feedback if changes were uploaded
         */
        ONLY_PULL_FEEDBACK_AFTER_PUSH
    }

    /**
     * Local store. Its lock object guards the queries in this class, and its DAOs and helper
     * methods read and change the rows being synced.
     */
    public final DocumentStore mDbHelper;
    public final FeedbackService mFeedbackService;
    public final String mUserId;
    public final String mDocumentId;
    public final WorkerModel mWorkerModel;
    public static final int INITIAL_COUNT = 0;
    public final Object mSyncLock = new Object();

    public final ExecutorService mExecutor;
    /**
     * Futures tracked across threads; removeFinishedFutures prunes the ones that have completed.
     */
    public final List<Future> mPendingFutures;

    /**
     * Create a new FeedbackSync object for launching syncs against a document.
     * @param dbHelper Initialized DocumentStore.
     */
    public FeedbackSync(final DocumentStore dbHelper, final FeedbackService feedbackService, final String userId, final String documentId,
            final WorkerModel workerModel)
    {
        mDbHelper = dbHelper;
        mFeedbackService = feedbackService;
        mUserId = userId;
        mDocumentId = documentId;
        mWorkerModel = workerModel;
        mExecutor = Executors.newSingleThreadExecutor();
        // The synchronized wrapper makes single add and remove calls thread-safe, but iterating it
        // still needs a snapshot, as removeFinishedFutures takes.
        mPendingFutures = Collections.synchronizedList(new LinkedList<Future>());
    }

    /**
     * Deletes overall comments which are marked for deletion.
     */
    public final void syncDeletedOverallComments(SyncState state)
    {
        // An earlier transient failure in this pass skips the deletes and leaves the rows flagged,
        // so the next sync retries them.
        if (state.retryNeeded) {
            return;
        }
        List<CommentMetadata> commentsToDelete;
        // The lookup and query run under the store lock. The result is the overall comments of
        // this document's version that are flagged ToBeDeleted.
        synchronized (mDbHelper.lock) {
            commentsToDelete = null;
            try {
                // The document version row is keyed by the document id; the comment rows are
                // matched against that row.
                DocumentVersionDao documentVersion = mDbHelper.documentVersionDao().queryForId(mDocumentId);
                if (documentVersion != null) {
                    QueryBuilder<OverallCommentDao, String> queryBuilder = mDbHelper.overallCommentDao().queryBuilder();
                    Where<OverallCommentDao, String> whereClause = queryBuilder.where();
                    whereClause.eq("DocumentVersion", documentVersion);
                    whereClause.and();
                    whereClause.eq("ToBeDeleted", Boolean.TRUE);
                    List<OverallCommentDao> rows = queryBuilder.query();
                    commentsToDelete = CollectionConverter.convertAll(rows, new OverallCommentDao.OverallCommentConverter());
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
            }
        }
        // Every delete request is started before any is awaited, so the calls can overlap. Each
        // future is keyed by comment id so that the matching local row can be removed when it
        // settles.
        Map<String, Future<?>> creates = new HashMap<String, Future<?>>();
        for (CommentMetadata comment : commentsToDelete) {
            Future<?> future = mFeedbackService.deleteOverallComment(mUserId, mDocumentId, comment.getCommentId()).callAsync();
            creates.put(comment.getCommentId(), future);
        }
        for (Map.Entry<String, Future<?>> entry : creates.entrySet()) {
            try {
                // get() blocks until this delete finishes. Only after it succeeds are changed set
                // and the local row removed.
                entry.getValue().get();
                state.changed = true;
                mDbHelper.deleteOverallComments(entry.getKey());
            } catch (ExecutionException executionException) {
                if (executionException.getCause() instanceof HttpsStatusCodeException) {
                    HttpsStatusCodeException httpsStatusCodeException = (HttpsStatusCodeException) executionException.getCause();
                    // A 404 means the service no longer has the comment, so the local row is
                    // removed without setting changed or counting a failure.
                    if (httpsStatusCodeException.getCode() == HttpStatus.SC_NOT_FOUND) {
                        // It's already been deleted on the service, we can delete locally
                        Log.w("com.amazon.zocalo.androidclient.bl.FeedbackSync",
                                "404: Overall comment to delete was not found on service, clearing it from DB");
                        mDbHelper.deleteOverallComments(entry.getKey());
                    } else {
                        // A retryable status keeps the row flagged and sets retryNeeded; the loop
                        // still awaits the other futures, so later successes are still recorded.
                        if (httpsStatusCodeException.shouldRetry()) {
                            Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Transient sync error: ", executionException);
                            state.retryNeeded = true;
                        } else {
                            Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Fatal error deleting, not retrying",
                                    executionException);
                            // A non-retryable status is counted for the delete-failure toast, and
                            // the local row is dropped so the delete is not tried again.
                            state.failedDeleteCount++;
                            mDbHelper.deleteOverallComments(entry.getKey());
                        }
                    }
                } else if (executionException.getCause() instanceof DocumentLockedForCommentsException) {
                    Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync",
                            "Cannot delete Overall comments since the document is locked for feedback", executionException);
                    // When the document is locked, the row stays flagged for deletion and only the
                    // flag is set.
                    state.documentLocked = true;
                } else {
                    Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "ExcecutionException", executionException);
                    // Any other cause of the failed call is handled like a transient error.
                    state.retryNeeded = true;
                }
            } catch (Exception duhexseption) {
                Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Exception: ", duhexseption);
                state.retryNeeded = true;
            }
        }
    }

    /**
     * Deletes annotations which are marked for deletion.
     */
    public final void syncDeletedAnnotations(SyncState state)
    {
        // Same early exit as the overall-comment deletes: a prior transient failure leaves the
        // annotation rows flagged for the next pass.
        if (state.retryNeeded) {
            return;
        }

        // clean-up annotation deletions
        List<Annotation> annotationsToDelete;
        // Same query shape as for overall comments, run against the annotation table: rows of this
        // document's version flagged ToBeDeleted.
        synchronized (mDbHelper.lock) {
            annotationsToDelete = null;
            try {
                DocumentVersionDao documentVersion = mDbHelper.documentVersionDao().queryForId(mDocumentId);
                if (documentVersion != null) {
                    QueryBuilder<AnnotationCommentDao, String> queryBuilder = mDbHelper.annotationCommentDao().queryBuilder();
                    Where<AnnotationCommentDao, String> whereClause = queryBuilder.where();
                    whereClause.eq("DocumentVersion", documentVersion);
                    whereClause.and();
                    whereClause.eq("ToBeDeleted", Boolean.TRUE);
                    List<AnnotationCommentDao> rows = queryBuilder.query();
                    annotationsToDelete = CollectionConverter.convertAll(rows, new AnnotationCommentDao.AnnotationToCommentConverter());
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
            }
        }
        // All annotation deletes start before any is awaited, keyed by annotation id, so the
        // requests can run concurrently.
        Map<String, Future<?>> deletes = new HashMap<String, Future<?>>();
        for (Annotation annotation : annotationsToDelete) {
            Future<?> future = mFeedbackService
                    .deleteAnnotation(mUserId, mDocumentId, annotation.getAnnotationId())
                    .callAsync();
            deletes.put(annotation.getAnnotationId(), future);
        }
        for (Map.Entry<String, Future<?>> entry : deletes.entrySet()) {
            try {
                // Blocks until this delete settles. On success the annotation's local comment rows
                // are removed and changed is set.
                entry.getValue().get();
                state.changed = true;
                mDbHelper.deleteAnnotationComments(entry.getKey());
            } catch (ExecutionException executionException) {
                if (executionException.getCause() instanceof HttpsStatusCodeException) {
                    HttpsStatusCodeException httpsStatusCodeException = (HttpsStatusCodeException) executionException.getCause();
                    // A 404 is treated as already deleted: the local rows are cleared without
                    // marking the pass as changed.
                    if (httpsStatusCodeException.getCode() == HttpStatus.SC_NOT_FOUND) {
                        // It's already been deleted on the service, we can delete locally
                        Log.w("com.amazon.zocalo.androidclient.bl.FeedbackSync",
                                "404: Annotation to delete was not found on service, clearing it from DB");
                        mDbHelper.deleteAnnotationComments(entry.getKey());
                    } else {
                        // A retryable status keeps the flagged rows and stops the later steps, but
                        // the remaining futures in this loop are still awaited.
                        if (httpsStatusCodeException.shouldRetry()) {
                            // Transient error, retry next sync
                            Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Retrying", executionException);
                            state.retryNeeded = true;
                        } else {
                            // Fatal error deleting, dropping on floor
                            Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Fatal error deleting, not retrying",
                                    executionException);
                            // A non-retryable failure is counted toward the delete-failure toast,
                            // and the rows are removed so they do not block future passes.
                            state.failedDeleteCount++;
                            mDbHelper.deleteAnnotationComments(entry.getKey());
                        }
                    }
                } else if (executionException.getCause() instanceof DocumentLockedForCommentsException) {
                    Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync",
                            "Cannot delete annotations since the document is locked for feedback", executionException);
                    // The locked case leaves the annotation flagged, so it is tried again on a
                    // later pass.
                    state.documentLocked = true;
                } else {
                    Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Excecution exception", executionException);
                    // Unknown causes are treated as transient.
                    state.retryNeeded = true;
                }
            } catch (Exception duhexception) {
                Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Exception", duhexception);
                state.retryNeeded = true;
            }
        }
    }

    /**
     * Fetches the latest set of (remote) overall comments and annotations. Replaces the local store with this updated version.
     */
    public final void fetchAndStoreAllComments(SyncState state, PaginatedAllCommentsResponseHandler callback)
    {
        // After a transient failure, the caller gets what is stored locally, and the store is not
        // replaced with service data.
        if (state.retryNeeded) {
            loadLocalFeedback(callback);
        } else if (state.pullFeedback) {
            // Without a network connection the local rows are served instead, so the callback
            // still gets onSuccess.
            if (!AppUtils.isNetworkAvailable()) {
                loadLocalFeedback(callback);
            } else {
                List<OverallComment> overallComments = new ArrayList<OverallComment>();
                List<com.amazon.zocalo.androidclient.model.Annotation> annotations =
                        new ArrayList<com.amazon.zocalo.androidclient.model.Annotation>();

                // A null marker requests the first page, and the loop stops when a page returns a
                // null marker. For example, pages returning markers A, B and then null make three
                // calls: with null, A and B.
                String pageMarker = null;
                OverallCommentCollection overallCommentsPage;
                do {
                    try {
                        overallCommentsPage = mFeedbackService.getOverallComments(mUserId, mDocumentId, pageMarker).call();
                        pageMarker = overallCommentsPage.getPageMarker();
                        overallComments.addAll(overallCommentsPage);
                    } catch (HttpsStatusCodeException e) {
                        // Any failure ends progress, reports the exception and returns at once.
                        // Pages already gathered are dropped and the store is left unchanged.
                        mWorkerModel.finishProgress();
                        callback.onError(e);
                        return;
                    } catch (Exception e) {
                        mWorkerModel.finishProgress();
                        callback.onError(e);
                        return;
                    }
                } while (pageMarker != null);

                // The marker is reset so that annotation paging starts again from the first page
                // instead of reusing the last overall-comment marker.
                pageMarker = null;
                AnnotationCollection annotationPage;
                do {
                    try {
                        annotationPage = mFeedbackService.getAnnotations(mUserId, mDocumentId, pageMarker).call();
                        pageMarker = annotationPage.getPageMarker();
                        annotations.addAll(annotationPage);
                    } catch (HttpsStatusCodeException e) {
                        mWorkerModel.finishProgress();
                        callback.onError(e);
                        return;
                    } catch (Exception e) {
                        mWorkerModel.finishProgress();
                        callback.onError(e);
                        return;
                    }
                } while (pageMarker != null);

                // Now update the db
                synchronized (mDbHelper.lock) {
                    // The fetched lists replace this document's local feedback inside one database
                    // transaction, held under the store lock.
                    ReplaceAnnotationsTask replaceAnnotationsTask = new ReplaceAnnotationsTask(mDbHelper, mDocumentId, overallComments,
                            annotations);
                    try {
                        TransactionManager.callInTransaction(mDbHelper.connectionSource, replaceAnnotationsTask);
                    } catch (SQLException se) {
                        // If the transaction fails, the store keeps its old rows, but the callback
                        // below still receives the freshly fetched lists.
                        Logger.error("k.b", "The old data will still exist", se);
                    }
                }
                mWorkerModel.finishProgress();
                callback.onSuccess(overallComments, annotations);
            }
        } else {
            // Neither a retry nor a pull is needed, so only the progress indicator is finished.
            mWorkerModel.finishProgress();
        }
    }

    /**
     * Iterates over a copy, because removing from the synchronized list while iterating it
     * directly would throw ConcurrentModificationException.
     */
    public final void removeFinishedFutures()
    {
        for (Future future : new LinkedList<Future>(mPendingFutures)) {
            if (future.isDone() || future.isCancelled()) {
                mPendingFutures.remove(future);
            }
        }
    }

    public final void showSyncErrors(SyncState state)
    {
        // A missing document version row reuses the multiple-upload-failure message.
        if (!state.documentFound) {
            ToastMessage.showShortResource(R.string.failed_to_upload_multiple_comments);
        }
        // The locked case shows one toast and posts to the bus. Because of the else below, failure
        // counts and publishFailed are not reported in the same pass.
        if (state.documentLocked) {
            ToastMessage.showShortResource(R.string.failed_to_upload_feedback_disabled);
            SyncState.UI_HANDLER.post(new IdHolder(mUserId));
        } else {
            // Counts choose singular or plural wording: failedDeleteCount 1 shows the
            // single-comment message, 3 shows the multiple one, and 0 shows nothing.
            if (state.failedDeleteCount == 1) {
                ToastMessage.showShortResource(R.string.failed_to_delete_single_comment);
            } else if (state.failedDeleteCount > 1) {
                ToastMessage.showShortResource(R.string.failed_to_delete_multiple_comments);
            }
            if (state.createdCount == 1) {
                ToastMessage.showShortResource(R.string.failed_to_upload_single_comment);
            } else if (state.createdCount > 1) {
                ToastMessage.showShortResource(R.string.failed_to_upload_multiple_comments);
            }
            if (state.publishFailed) {
                ToastMessage.showShortResource(R.string.failed_to_publish);
            }
        }
    }

    // Must not be called from the main thread
    public final void loadLocalFeedback(final PaginatedAllCommentsResponseHandler callback)
    {
        // A null callback skips everything, including finishProgress.
        if (callback != null) {
            List<CommentMetadata> overallComments;
            // The overall comments come out newest first, because ORMLite's orderBy with false
            // sorts createdDate descending.
            synchronized (mDbHelper.lock) {
                overallComments = null;
                try {
                    DocumentVersionDao documentVersion = mDbHelper.documentVersionDao().queryForId(mDocumentId);
                    if (documentVersion != null) {
                        QueryBuilder<OverallCommentDao, String> queryBuilder = mDbHelper.overallCommentDao().queryBuilder()
                                .orderBy("createdDate", false);
                        Where<OverallCommentDao, String> whereClause = queryBuilder.where();
                        whereClause.eq("DocumentVersion", documentVersion);
                        whereClause.and();
                        // Rows waiting for deletion are excluded, so comments the user removed
                        // locally stay hidden before the service confirms.
                        whereClause.eq("ToBeDeleted", Boolean.FALSE);
                        overallComments = CollectionConverter.convertAll(queryBuilder.query(),
                                new OverallCommentDao.OverallCommentConverter());
                    }
                } catch (SQLException e) {
                    Logger.error("k.b", "SQL Exception ", e);
                }
            }
            List<Annotation> annotations = null;
            // Annotations are read in a separate locked block and ordered by ascending page.
            synchronized (mDbHelper.lock) {
                try {
                    DocumentVersionDao documentVersion = mDbHelper.documentVersionDao().queryForId(mDocumentId);
                    if (documentVersion != null) {
                        QueryBuilder<AnnotationCommentDao, String> queryBuilder = mDbHelper.annotationCommentDao().queryBuilder()
                                .orderBy("page", true);
                        Where<AnnotationCommentDao, String> whereClause = queryBuilder.where();
                        whereClause.eq("DocumentVersion", documentVersion);
                        whereClause.and();
                        whereClause.eq("ToBeDeleted", Boolean.FALSE);
                        List<AnnotationCommentDao> rows = queryBuilder.query();
                        annotations = CollectionConverter.convertAll(rows, new AnnotationCommentDao.AnnotationToCommentConverter());
                    }
                } catch (SQLException e) {
                    Logger.error("k.b", "SQL Exception", e);
                }
            }
            // Progress finishes before the callback. The stored rows are converted into the model
            // types that the service path also delivers, tagged with this user and document.
            mWorkerModel.finishProgress();
            callback.onSuccess(CollectionConverter.convertAll(overallComments, new FeedbackFactory.ConvertOverallComment(mUserId, mDocumentId)),
                    CollectionConverter.convertAll(annotations, new FeedbackFactory.ConvertAnnotation(mUserId, mDocumentId)));
        }
    }

    /**
     * Calls publish document and acts on the result. This sets a flag: pullFeedback in the state, if we need to reload feedback from the service.
     */
    public final void publishDocument(SyncState state)
    {
        if (state.retryNeeded) {
            // Don't publish now, wait until we've successfully backed up feedback
            return;
        }
        try {
            // The call is made synchronously.
            new PublishAnnotation(mUserId, mDocumentId).call();
            // A successful publish forces a pull, so the published feedback is fetched back from
            // the service in the same pass.
            state.pullFeedback = true;
            state.changed = true;
            // The document version is cleared only after the publish succeeds; every failure path
            // below leaves it in place.
            mDbHelper.clearDocumentVersion(mDocumentId);
        } catch (IOException e) {
            // Transient error, do not publish document and do not wipe document version
            state.retryNeeded = true;
            return;
        } catch (DocumentLockedForCommentsException e) {
            Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync",
                    "Failed to upload Overall comment since document is locked for comments", e);
            state.documentLocked = true;
            return;
        } catch (HttpsStatusCodeException httpsStatusCodeException) {
            // A retryable status just defers the publish to the next sync.
            if (httpsStatusCodeException.shouldRetry()) {
                state.retryNeeded = true;
                return;
            } else {
                Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Fatal error publishing feedback",
                        httpsStatusCodeException);
                // A non-retryable status reports the publish failure and resets the publish status
                // inside a transaction under the store lock. The task's Boolean result is not
                // used.
                state.publishFailed = true;
                synchronized (mDbHelper.lock) {
                    try {
                        ResetPublishStatusTask publishTask = new ResetPublishStatusTask(mDbHelper, mDocumentId);
                        TransactionManager.callInTransaction(mDbHelper.connectionSource, publishTask).booleanValue();
                    } catch (SQLException e) {
                        Logger.error("k.b", "SQLException", e);
                    }
                }
                return;
            }
        }
    }

    /**
     * Uploads new overall comments.
     */
    public final void uploadNewOverallComments(SyncState state)
    {
        // Skips uploads after a transient failure, so these comments stay unsynced.
        if (state.retryNeeded) {
            return;
        }
        // next get the new overall comments and upload them
        List<CommentMetadata> newOverallComments;
        // Selects this document version's overall comments whose IsSynced flag is false, meaning
        // not yet accepted by the service.
        synchronized (mDbHelper.lock) {
            newOverallComments = null;
            try {
                DocumentVersionDao documentVersion = mDbHelper.documentVersionDao().queryForId(mDocumentId);
                if (documentVersion != null) {
                    QueryBuilder<OverallCommentDao, String> queryBuilder = mDbHelper.overallCommentDao().queryBuilder();
                    Where<OverallCommentDao, String> whereClause = queryBuilder.where();
                    whereClause.eq("DocumentVersion", documentVersion);
                    whereClause.and();
                    whereClause.eq("IsSynced", Boolean.FALSE);
                    List<OverallCommentDao> rows = queryBuilder.query();
                    newOverallComments = CollectionConverter.convertAll(rows, new OverallCommentDao.OverallCommentConverter());
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
            }
        }
        // Overall comments are uploaded one at a time and each call blocks, unlike annotations,
        // whose requests all start first.
        for (CommentMetadata comment : newOverallComments) {
            try {
                com.amazon.zocalo.androidclient.model.OverallComment newFeedback = FeedbackFactory.newOverallComment(comment, mUserId, mDocumentId);
                mFeedbackService.createFeedback(newFeedback).call();
                state.pullFeedback = true;
                state.changed = true;
                // The comment is marked synced only after the service accepts it, so a crash
                // before this point means the upload is repeated.
                mDbHelper.markOverallCommentSynced(comment.getCommentId());
            } catch (HttpsStatusCodeException httpsStatusCodeException) {
                // On a retryable status the loop stops at once, leaving this comment and every
                // later one unsynced for the next pass.
                if (httpsStatusCodeException.shouldRetry()) {
                    state.retryNeeded = true;
                    // Transient error, stop uploading, leaving the current Overall comment marked as out of sync
                    return;
                }
                Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Fatal error uploading feedback",
                        httpsStatusCodeException);
                // A non-retryable status counts as a failed upload and deletes the local comment,
                // so it will not be retried.
                state.createdCount++;
                mDbHelper.deleteOverallComments(comment.getCommentId());
            } catch (DocumentLockedForCommentsException e) {
                Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync",
                        "Failed to upload Overall comment since document is locked for comments", e);
                state.documentLocked = true;
                // When the document is locked, the comment is deleted locally as well, and the
                // loop moves on to the next comment.
                mDbHelper.deleteOverallComments(comment.getCommentId());
            } catch (Exception exception) {
                Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Stopping sync: ", exception);
                // Any other exception stops the uploads and marks the pass for retry.
                state.retryNeeded = true;
                return;
            }
        }
    }

    /**
     * Uploads new local annotations.
     */
    public final void uploadNewAnnotations(SyncState state)
    {
        // A transient failure earlier in the pass skips creating the annotations.
        if (state.retryNeeded) {
            return;
        }
        // Rows come from the store's own query with true as its second argument;
        // uploadPublishedAnnotations passes false.
        List<Annotation> newAnnotations = mDbHelper.getAnnotationComments(mDocumentId, true);
        // Every create request is started before any is awaited, each keyed by annotation id so
        // the local row can be updated afterwards.
        Map<String, Future<?>> futures = new HashMap<String, Future<?>>();
        for (Annotation newAnnotation : newAnnotations) {
            String annotationId = newAnnotation.getAnnotationId();
            com.amazon.zocalo.androidclient.model.Annotation feedbackAnnotation = FeedbackFactory.newAnnotation(newAnnotation, mUserId,
                    mDocumentId);
            Future<?> future = mFeedbackService.createFeedback(feedbackAnnotation).callAsync();
            futures.put(annotationId, future);
        }

        // Mark each annotation as created in the DB
        for (Map.Entry<String, Future<?>> entry : futures.entrySet()) {
            try {
                entry.getValue().get();
                state.pullFeedback = true;
                state.changed = true;
                // The annotation is marked created only after the service accepts it, which keeps
                // it out of the next pass's upload set.
                mDbHelper.markAnnotationCreated(entry.getKey());
            } catch (ExecutionException e) {
                if (e.getCause() instanceof HttpsStatusCodeException) {
                    HttpsStatusCodeException httpsStatusCodeException = (HttpsStatusCodeException) e.getCause();
                    if (httpsStatusCodeException.shouldRetry()) {
                        // Transient error, try again next sync
                        state.retryNeeded = true;
                    } else {
                        // Not going to make progress by retrying, report the error to the user
                        Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Failed to upload annotation", e);
                        // Counted as a failed upload and deleted locally, so it is not retried.
                        state.createdCount++;
                        mDbHelper.deleteAnnotationComments(entry.getKey());
                    }
                } else if (e.getCause() instanceof DocumentLockedForCommentsException) {
                    Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync",
                            "Failed to upload annotation because the Document is locked for feedback", e);
                    state.documentLocked = true;
                    // Here a locked document also deletes the local annotation;
                    // uploadPublishedAnnotations keeps it instead.
                    mDbHelper.deleteAnnotationComments(entry.getKey());
                } else {
                    Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "ExecutionException", e);
                    // Unknown causes are treated as transient.
                    state.retryNeeded = true;
                }
            } catch (Exception exception) {
                // Catches an InterruptedException from get() and failures of the local update;
                // retryNeeded then stops the later steps.
                Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Exception", exception);
                state.retryNeeded = true;
            }
        }

    }

    /**
     * Uploads all published local annotations, and if there are any, publishes the document. If there are no published annotations, this calls
     * publishDocument if unpublished annotations exist.
     */
    public final void uploadPublishedAnnotations(SyncState state)
    {
        // After a transient failure nothing is uploaded or published this pass.
        if (state.retryNeeded) {
            return;
        }
        // This list is only tested for emptiness, to decide whether a publish is needed when there
        // are no published rows.
        List<Annotation> unPublishedAnnotations = mDbHelper.getAnnotationComments(mDocumentId, false);
        List<Annotation> publishedAnnotations;

        // Published rows are those of this document version with CreationStatus
        // CREATED_LOCALLY_ONLY and a PublishStatus other than DRAFT; not() negates only the
        // following eq.
        synchronized (mDbHelper.lock) {
            publishedAnnotations = new ArrayList<Annotation>();
            try {
                DocumentVersionDao documentVersion = mDbHelper.documentVersionDao().queryForId(mDocumentId);
                if (documentVersion != null) {
                    QueryBuilder<AnnotationCommentDao, String> unpublishedCommentsQueryBuilder = mDbHelper.annotationCommentDao()
                            .queryBuilder();
                    Where<AnnotationCommentDao, String> whereClause = unpublishedCommentsQueryBuilder
                            .where()
                            .eq("DocumentVersion", documentVersion)
                            .and()
                            .eq("CreationStatus", AnnotationCommentDao.AnnotationCreationStatus.CREATED_LOCALLY_ONLY)
                            .and()
                            .not() // You can have draft annotations modified locally but that doesn't mean they should be published!
                            .eq("PublishStatus", AnnotationCommentDao.AnnotationPublishStatus.DRAFT);
                    List<AnnotationCommentDao> rows = whereClause.query();
                    publishedAnnotations = CollectionConverter.convertAll(rows, new AnnotationCommentDao.AnnotationToCommentConverter());
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
            }
        }

        // There are three cases. With no published rows and some rows in the other list, the
        // document is published directly. With neither, nothing happens. With published rows, they
        // are uploaded first and then the document is published, but publishDocument returns at
        // once if any upload set retryNeeded.
        if (publishedAnnotations.isEmpty()) {
            if (!unPublishedAnnotations.isEmpty()) {
                // We don't have published annotations, but we do have unpublished.
                publishDocument(state);
            }
        }
        else
        {
            // All create requests start before any is awaited, keyed by annotation id.
            Map<String, Future<?>> futures = new HashMap<String, Future<?>>();
            for (Annotation newAnnotation : publishedAnnotations) {
                com.amazon.zocalo.androidclient.model.Annotation feedbackAnnotation = FeedbackFactory.newAnnotation(newAnnotation, mUserId,
                        mDocumentId);
                Future<?> future = mFeedbackService.createFeedback(feedbackAnnotation)
                        .callAsync();
                futures.put(newAnnotation.getAnnotationId(), future);
            }

            // Mark each annotation as created in the DB and then publish the document
            for (Map.Entry<String, Future<?>> entry : futures.entrySet()) {
                try {
                    entry.getValue().get();
                    state.pullFeedback = true;
                    state.changed = true;
                    // Marks the row created so that the next pass's published-row query, which
                    // needs CREATED_LOCALLY_ONLY, no longer selects it.
                    mDbHelper.markAnnotationCreated(entry.getKey());
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof HttpsStatusCodeException) {
                        HttpsStatusCodeException httpsStatusCodeException = (HttpsStatusCodeException) e.getCause();
                        if (httpsStatusCodeException.shouldRetry()) {
                            // Transient error, try again next sync
                            state.retryNeeded = true;
                        } else {
                            // Not going to make progress by retrying, report the error to the user
                            Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Failed to upload annotation", e);
                            state.createdCount++;
                            // A non-retryable upload failure drops the row locally and counts it
                            // for the upload-failure toast.
                            mDbHelper.deleteAnnotationComments(entry.getKey());
                        }
                    } else if (e.getCause() instanceof DocumentLockedForCommentsException) {
                        Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync",
                                "Cannot upload published annotations since the document is locked for feedback", e);
                        // When the document is locked, the row is kept. The publish below still
                        // runs and will most likely also see the lock.
                        state.documentLocked = true;
                    } else {
                        Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "ExecutionException", e);
                        // Unknown causes are treated as transient, which also stops the publish
                        // below.
                        state.retryNeeded = true;
                    }
                } catch (Exception exception) {
                    Logger.error("com.amazon.zocalo.androidclient.bl.FeedbackSync", "Exception", exception);
                    state.retryNeeded = true;
                }
            }

            // Since we have newly created published annotations, let's publish the doc!
            publishDocument(state);
        }
    }

    /**
     * Synchronized on this instance so that two passes over the same document cannot interleave.
     * It blocks on network calls and so must run off the main thread.
     */
    public final synchronized void sync(final PaginatedAllCommentsResponseHandler callback, SyncMode syncMode)
    {
        AppUtils.assertNotOnMainThread();

        // A fresh state for each pass, so counts and flags never carry over between syncs.
        SyncState state = new SyncState(syncMode);

        boolean documentFound;
        synchronized (mDbHelper.lock) {
            try {
                // A missing row or a query error both count as document not found, which skips
                // every upload and delete step.
                documentFound = mDbHelper.documentVersionDao().idExists(mDocumentId);
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
                documentFound = false;
            }
        }
        // Each step checks retryNeeded first. For example, if syncDeletedAnnotations hits a
        // retryable status, the three upload steps return immediately and the fetch serves local
        // rows.
        if (documentFound) {
            syncDeletedOverallComments(state);
            syncDeletedAnnotations(state);
            uploadPublishedAnnotations(state);
            uploadNewOverallComments(state);
            uploadNewAnnotations(state);
        } else {
            // The flag makes showSyncErrors show the upload-failure message. The fetch below still
            // runs according to the mode.
            state.documentFound = false;
        }

        showSyncErrors(state);

        // Only fatal failures suppress onUploadComplete. A pass that ends with retryNeeded true or
        // documentLocked true but zero counts still reports the upload as complete.
        boolean newFeedbackCreated = state.createdCount > 0 || state.failedDeleteCount > 0 || state.publishFailed;
        if (!newFeedbackCreated) {
            callback.onUploadComplete();
        }

        // Always runs last. It delivers onSuccess or onError, or only finishes progress when no
        // pull is needed.
        fetchAndStoreAllComments(state, callback);

        if (state.changed) {
            // Scheduled only when the service actually changed, with a delay of 2000 milliseconds.
            new ActivityListRefreshTask(null, "FeedBackSync", mUserId).callAsyncWithDelay(2000L);
        }
    }
}
