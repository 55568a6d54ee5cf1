package app.storage;

import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.concurrent.Callable;

import dao.DocumentDao;
import dao.DocumentVersionDao;

/**
 * Sets the offline flag of every stored version of a document. It returns FALSE with nothing
 * changed for an unknown document id, and TRUE otherwise.
 */
public final class UpdateFlagTask implements Callable<Boolean> {
    public final DocumentStore store;
    public final String documentId;
    public final boolean offline;

    public UpdateFlagTask(DocumentStore documentStore, String str, boolean z) {
        this.store = documentStore;
        this.documentId = str;
        this.offline = z;
    }

    @Override // java.util.concurrent.Callable
    public final Boolean call() throws Exception {
        DocumentStore documentStore = this.store;
        DocumentDao queryForId = documentStore.documentDao().queryForId(this.documentId);
        if (queryForId == null) {
            return Boolean.FALSE;
        }
        UpdateBuilder<DocumentVersionDao, String> updateBuilder = documentStore.documentVersionDao().updateBuilder();
        updateBuilder.where().eq("Document", queryForId);
        updateBuilder.updateColumnValue("IsOffline", this.offline);
        updateBuilder.update();
        return Boolean.TRUE;
    }
}
