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

    public SaveOverallCommentTask(DocumentStore documentStore, String str, OverallComment overallComment) {
        this.store = documentStore;
        this.versionId = str;
        this.overallComment = overallComment;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        DocumentStore store = this.store;
        DocumentVersionDao queryForId = store.documentVersionDao().queryForId(this.versionId);
        UserDao userDao = new UserDao(overallComment.getContributor());
        store.userDao().createOrUpdate(userDao);
        store.overallCommentDao().createOrUpdate(new OverallCommentDao(overallComment, queryForId, userDao, false));
        return null;
    }
}
