package app.storage;

import com.amazon.zocalo.androidclient.dao.AnnotationCommentDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.concurrent.Callable;

import dao.DocumentVersionDao;
import dao.OverallCommentDao;

/**
 * Removes all overall comments and annotations of one version, but the version row itself stays.
 * An unknown id does nothing.
 */
public final class DeleteDocumentTask implements Callable<Boolean> {
    public final DocumentStore store;
    public final String versionId;

    public DeleteDocumentTask(DocumentStore documentStore, String str) {
        this.store = documentStore;
        this.versionId = str;
    }

    @Override // java.util.concurrent.Callable
    public final Boolean call() throws Exception {
        DocumentStore store = this.store;
        DocumentVersionDao queryForId = store.documentVersionDao().queryForId(this.versionId);
        if (queryForId != null) {
            // Both deletes filter only on the version, so drafts, unsynced rows and local-only
            // rows are removed as well.
            DeleteBuilder<OverallCommentDao, String> deleteBuilder = store.overallCommentDao().deleteBuilder();
            deleteBuilder.where().eq("DocumentVersion", queryForId);
            deleteBuilder.delete();
            DeleteBuilder<AnnotationCommentDao, String> deleteBuilder2 = store.annotationCommentDao().deleteBuilder();
            deleteBuilder2.where().eq("DocumentVersion", queryForId);
            deleteBuilder2.delete();
        }
        return Boolean.TRUE;
    }
}
