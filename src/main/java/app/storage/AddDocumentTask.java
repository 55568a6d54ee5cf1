/*
 * Stores one document with a new version of it, replacing the document's other stored versions
 * while keeping the active one and carrying the offline flag forward. Owner and contributor user
 * rows are written before the rows that reference them. The document row is upserted, then the old
 * versions are read, pruned and replaced by the new version row. Any exception is logged and
 * rethrown to the caller.
 */
package app.storage;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.DocumentVersionMetadata;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import dao.DocumentDao;
import dao.DocumentVersionDao;
import dao.UserDao;
import app.util.Logger;

public final class AddDocumentTask implements Callable {
    public final DocumentStore store;
    public final DocumentMetadata document;
    public final DocumentVersionMetadata version;

    public AddDocumentTask(DocumentStore store, DocumentMetadata document, DocumentVersionMetadata version) {
        this.store = store;
        this.document = document;
        this.version = version;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        DocumentVersionMetadata version = this.version;
        DocumentMetadata document = this.document;
        DocumentStore store = this.store;
        try {
            UserDao userDao = new UserDao(document.getOwner());
            // The owner row is written only when findUser finds no row at all, so an existing user
            // row is left as it is here.
            if (store.findUser(userDao.getId()) == null) {
                store.userDao().createOrUpdate(userDao);
            }
            DocumentDao documentDao = new DocumentDao(document, userDao);
            store.documentDao().createOrUpdate(documentDao);
            // All stored versions are read before the delete below, because the offline flag and
            // the active version have to be taken from them first.
            List<DocumentVersionDao> query = store.documentVersionDao().queryBuilder().where().eq("Document", documentDao).query();
            Iterator<DocumentVersionDao> iterator = query.iterator();
            boolean offline = false;
            DocumentVersionDao activeVersion = null;
            // If any stored version is offline, the new one is marked offline too; if several are
            // active, the last one iterated is kept.
            while (iterator.hasNext()) {
                DocumentVersionDao storedVersion = iterator.next();
                if (storedVersion.isOffline()) {
                    offline = true;
                }
                if (storedVersion.isDocumentActive()) {
                    activeVersion = storedVersion;
                }
            }
            DeleteBuilder<DocumentVersionDao, String> deleteBuilder = store.documentVersionDao().deleteBuilder();
            Where<DocumentVersionDao, String> where = deleteBuilder.where();
            where.eq("Document", documentDao);
            // With no active version, every version of this document is deleted; otherwise rows
            // sharing the active version's created value survive. Example: three stored versions,
            // one active, means two are removed.
            if (query.size() != 0 && activeVersion != null) {
                where.and().not().eq("created", activeVersion.getCreated());
            }
            deleteBuilder.delete();
            UserDao contributor = new UserDao(version.getContributor());
            // The contributor is skipped when it is the owner, already handled above, or when a
            // row for it already exists.
            if (!contributor.getId().equals(userDao.getId()) && store.findUser(contributor.getId()) == null) {
                store.userDao().createOrUpdate(contributor);
            }
            DocumentVersionDao newVersion = new DocumentVersionDao(version, documentDao, contributor);
            // offline was gathered before the delete, so a re-added document keeps its offline
            // state.
            newVersion.setOffline(offline);
            store.documentVersionDao().createOrUpdate(newVersion);
            return null;
        } catch (Exception e) {
            Logger.error("k.b", "Unable to add document models", e);
            throw e;
        }
    }
}
