/*
 * Refreshes one document version's comments from the given lists: stored rows that came from the
 * service are removed, then the given overall comments and annotations are inserted with their
 * contributors. Annotations created or published only locally, or marked for deletion, and overall
 * comments not yet synced are kept, which preserves local edits. Errors are logged and rethrown to
 * the caller.
 */
package app.storage;

import com.amazon.zocalo.androidclient.dao.AnnotationCommentDao;
import com.amazon.zocalo.androidclient.model.Annotation;
import com.amazon.zocalo.androidclient.model.OverallComment;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import dao.DocumentVersionDao;
import dao.OverallCommentDao;
import dao.UserDao;
import app.util.Logger;

public final class ReplaceAnnotationsTask implements Callable {
    public final DocumentStore store;
    public final String versionId;
    public final List comments;
    public final List annotations;

    public ReplaceAnnotationsTask(DocumentStore store, String versionId, List comments, List annotations) {
        this.store = store;
        this.versionId = versionId;
        this.comments = comments;
        this.annotations = annotations;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        List annotations = this.annotations;
        List comments = this.comments;
        DocumentStore store = this.store;
        try {
            DocumentVersionDao version = store.documentVersionDao().queryForId(this.versionId);
            DeleteBuilder<AnnotationCommentDao, String> deleteBuilder = store.annotationCommentDao().deleteBuilder();
            // and(3) joins the three preceding ne clauses and and(2) joins that group with the
            // version match, so a row is deleted only if all three statuses differ and the version
            // matches. A CREATED_LOCALLY_ONLY annotation fails the first test and is kept.
            Where<AnnotationCommentDao, String> where = deleteBuilder.where();
            where.ne("CreationStatus", AnnotationCommentDao.AnnotationCreationStatus.CREATED_LOCALLY_ONLY);
            where.ne("PublishStatus", AnnotationCommentDao.AnnotationPublishStatus.PUBLISHED_LOCALLY_ONLY);
            where.ne("ToBeDeleted", Boolean.TRUE);
            where.and(3);
            where.eq("DocumentVersion", version);
            where.and(2);
            deleteBuilder.delete();
            DeleteBuilder<OverallCommentDao, String> commentDeleteBuilder = store.overallCommentDao().deleteBuilder();
            Where<OverallCommentDao, String> commentWhere = commentDeleteBuilder.where();
            // Only synced overall comments are removed; unsynced ones stay until they are marked
            // synced.
            commentWhere.eq("DocumentVersion", version);
            commentWhere.and();
            commentWhere.eq("IsSynced", Boolean.TRUE);
            commentDeleteBuilder.delete();
            comments.size();
            // Each contributor is upserted before its comment so the comment row can reference it;
            // createIfNotExists leaves a kept local row with the same id unchanged.
            for (OverallComment overallComment : (List<OverallComment>) comments) {
                UserDao userDao = new UserDao(overallComment.getContributor());
                store.userDao().createOrUpdate(userDao);
                store.overallCommentDao().createIfNotExists(new OverallCommentDao(overallComment, version, userDao));
            }
            annotations.size();
            for (Annotation annotation : (List<Annotation>) annotations) {
                UserDao contributor = new UserDao(annotation.getContributor());
                store.userDao().createOrUpdate(contributor);
                // Status strings map as "DELETED" to DELETED, "DRAFT" to DRAFT, and any other
                // string to PUBLISHED_ON_SERVICE; a null status throws here and goes to the catch
                // below.
                AnnotationCommentDao.AnnotationPublishStatus annotationPublishStatus = annotation.getAnnotationStatus().equals("DELETED") ? AnnotationCommentDao.AnnotationPublishStatus.DELETED : annotation.getAnnotationStatus().equals("DRAFT") ? AnnotationCommentDao.AnnotationPublishStatus.DRAFT : AnnotationCommentDao.AnnotationPublishStatus.PUBLISHED_ON_SERVICE;
                store.annotationCommentDao().createIfNotExists(new AnnotationCommentDao(annotation, version, contributor, annotationPublishStatus));
            }
            return null;
        } catch (Exception e) {
            Logger.error("k.b", "Add failed", e);
            throw e;
        }
    }
}
