/*
 * Turns every annotation of one document version that is PUBLISHED_LOCALLY_ONLY back into DRAFT
 * with a single update statement. It returns false only when the version id is not found, and true
 * otherwise, even when no row changed.
 */
package app.storage;

import com.amazon.zocalo.androidclient.dao.AnnotationCommentDao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.concurrent.Callable;

import dao.DocumentVersionDao;

public final class ResetPublishStatusTask implements Callable<Boolean> {
    public final DocumentStore store;
    public final String documentVersionId;

    public ResetPublishStatusTask(DocumentStore store, String documentVersionId) {
        this.store = store;
        this.documentVersionId = documentVersionId;
    }

    @Override // java.util.concurrent.Callable
    public final Boolean call() throws Exception {
        DocumentStore store = this.store;
        DocumentVersionDao version = store.documentVersionDao().queryForId(this.documentVersionId);
        if (version == null) {
            return Boolean.FALSE;
        }
        UpdateBuilder<AnnotationCommentDao, String> updateBuilder = store.annotationCommentDao().updateBuilder();
        // Matching on the version row leaves other versions' annotations untouched, and rows in
        // any other publish status keep it.
        updateBuilder.where().eq("DocumentVersion", version).and().eq("PublishStatus", AnnotationCommentDao.AnnotationPublishStatus.PUBLISHED_LOCALLY_ONLY);
        updateBuilder.updateColumnValue("PublishStatus", AnnotationCommentDao.AnnotationPublishStatus.DRAFT);
        updateBuilder.update();
        return Boolean.TRUE;
    }
}
