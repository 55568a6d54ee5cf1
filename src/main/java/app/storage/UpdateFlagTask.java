package app.storage;

import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.concurrent.Callable;

import dao.DocumentVersionDao;

/**
 * Sets the offline flag of a stored document version (OfflineManager hands it the version id). It
 * returns FALSE with nothing changed for an unknown version id, and TRUE otherwise.
 */
public final class UpdateFlagTask implements Callable<Boolean> {
    public final DocumentStore store;
    public final String versionId;
    public final boolean offline;

    public UpdateFlagTask(DocumentStore store, String versionId, boolean offline) {
        this.store = store;
        this.versionId = versionId;
        this.offline = offline;
    }

    @Override // java.util.concurrent.Callable
    public final Boolean call() throws Exception {
        DocumentStore store = this.store;
        if (store.documentVersionDao().queryForId(this.versionId) == null) {
            return Boolean.FALSE;
        }
        UpdateBuilder<DocumentVersionDao, String> updateBuilder = store.documentVersionDao().updateBuilder();
        updateBuilder.where().idEq(this.versionId);
        updateBuilder.updateColumnValue("IsOffline", this.offline);
        updateBuilder.update();
        return Boolean.TRUE;
    }
}
