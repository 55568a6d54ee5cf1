package storage;

import com.amazon.zocalo.androidclient.dao.AnnotationCommentDao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.concurrent.Callable;

import app.storage.DocumentStore;
import dao.DocumentVersionDao;

/**
 * Moves a version's DRAFT annotations to PUBLISHED_LOCALLY_ONLY, so the next sync publishes them.
 * The inverse of app.storage.ResetPublishStatusTask: FALSE with nothing changed for an unknown
 * version id, TRUE otherwise.
 */
public final class MarkForPublishCallable implements Callable {
    public final DocumentStore store;
    public final String documentVersionId;

    public MarkForPublishCallable(DocumentStore documentStore, String documentVersionId) {
        this.store = documentStore;
        this.documentVersionId = documentVersionId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        DocumentStore documentStore = this.store;
        DocumentVersionDao version = documentStore.documentVersionDao().queryForId(this.documentVersionId);
        if (version == null) {
            return Boolean.FALSE;
        }
        UpdateBuilder<AnnotationCommentDao, String> updateBuilder = documentStore.annotationCommentDao().updateBuilder();
        updateBuilder.where().eq("DocumentVersion", version).and().eq("PublishStatus", AnnotationCommentDao.AnnotationPublishStatus.DRAFT);
        updateBuilder.updateColumnValue("PublishStatus", AnnotationCommentDao.AnnotationPublishStatus.PUBLISHED_LOCALLY_ONLY);
        updateBuilder.update();
        return Boolean.TRUE;
    }
}
