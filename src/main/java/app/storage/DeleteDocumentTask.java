/*
 * Removes the overall comments and annotation comments attached to one document version, leaving
 * the version row itself in place. The result is true whether or not the version was found.
 */
package app.storage;

import com.amazon.zocalo.androidclient.dao.AnnotationCommentDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.concurrent.Callable;

import dao.DocumentVersionDao;
import dao.OverallCommentDao;

public final class DeleteDocumentTask implements Callable<Boolean> {
    public final DocumentStore store;
    public final String versionId;

    public DeleteDocumentTask(DocumentStore store, String versionId) {
        this.store = store;
        this.versionId = versionId;
    }

    @Override // java.util.concurrent.Callable
    public final Boolean call() throws Exception {
        DocumentStore store = this.store;
        DocumentVersionDao version = store.documentVersionDao().queryForId(this.versionId);
        // Both deletes match on the version row object, so they run only when the id lookup
        // returns a row; an unknown id deletes nothing.
        if (version != null) {
            DeleteBuilder<OverallCommentDao, String> commentDeleteBuilder = store.overallCommentDao().deleteBuilder();
            commentDeleteBuilder.where().eq("DocumentVersion", version);
            commentDeleteBuilder.delete();
            DeleteBuilder<AnnotationCommentDao, String> annotationDeleteBuilder = store.annotationCommentDao().deleteBuilder();
            annotationDeleteBuilder.where().eq("DocumentVersion", version);
            annotationDeleteBuilder.delete();
        }
        return Boolean.TRUE;
    }
}
