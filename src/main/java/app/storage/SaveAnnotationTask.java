package app.storage;

import com.amazon.zocalo.androidclient.dao.AnnotationCommentDao;
import com.amazon.zocalo.androidclient.model.Annotation;

import java.util.concurrent.Callable;

import dao.DocumentVersionDao;
import dao.UserDao;

/**
 * Stores an annotation made on this device under its version, as created locally and in the
 * publish state its status names ("DRAFT" stays a draft, anything else waits to be published).
 * An existing row with the same id is updated.
 */
public final class SaveAnnotationTask implements Callable {
    public final DocumentStore store;
    public final String versionId;
    public final Annotation annotation;

    public SaveAnnotationTask(DocumentStore store, String versionId, Annotation annotation) {
        this.store = store;
        this.versionId = versionId;
        this.annotation = annotation;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        DocumentStore store = this.store;
        DocumentVersionDao version = store.documentVersionDao().queryForId(this.versionId);
        UserDao userDao = new UserDao(annotation.getContributor());
        store.userDao().createOrUpdate(userDao);
        AnnotationCommentDao.AnnotationPublishStatus publishStatus = "DRAFT".equals(annotation.getAnnotationStatus())
                ? AnnotationCommentDao.AnnotationPublishStatus.DRAFT
                : AnnotationCommentDao.AnnotationPublishStatus.PUBLISHED_LOCALLY_ONLY;
        store.annotationCommentDao().createOrUpdate(new AnnotationCommentDao(annotation, version, userDao,
                AnnotationCommentDao.AnnotationCreationStatus.CREATED_LOCALLY_ONLY, publishStatus));
        return null;
    }
}
