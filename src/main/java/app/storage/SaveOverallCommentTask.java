package app.storage;

import com.amazon.zocalo.androidclient.model.OverallComment;

import java.util.concurrent.Callable;

import dao.DocumentVersionDao;
import dao.OverallCommentDao;
import dao.UserDao;

/**
 * Stores an overall comment made on this device under its version, marked as not yet synced. An
 * existing row with the same id is updated.
 */
public final class SaveOverallCommentTask implements Callable {
    public final DocumentStore store;
    public final String versionId;
    public final OverallComment overallComment;

    public SaveOverallCommentTask(DocumentStore store, String versionId, OverallComment overallComment) {
        this.store = store;
        this.versionId = versionId;
        this.overallComment = overallComment;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        DocumentStore store = this.store;
        DocumentVersionDao version = store.documentVersionDao().queryForId(this.versionId);
        UserDao userDao = new UserDao(overallComment.getContributor());
        store.userDao().createOrUpdate(userDao);
        store.overallCommentDao().createOrUpdate(new OverallCommentDao(overallComment, version, userDao, false));
        return null;
    }
}
