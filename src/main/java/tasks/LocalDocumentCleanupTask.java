package tasks;

import android.os.AsyncTask;

import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;

import app.storage.DocumentStore;

/**
 * After a document was deleted on the service, drops what is kept of it on the device: the
 * serialized metadata and permissions models and the local rows of its version.
 */
public final class LocalDocumentCleanupTask extends AsyncTask<LocalDocumentCleanupTask.DocumentRef, Void, Void> {

    public static final class DocumentRef {
        public final String documentId;
        public final String versionId;

        public DocumentRef(String documentId, String versionId) {
            this.documentId = documentId;
            this.versionId = versionId;
        }
    }

    @Override
    protected Void doInBackground(DocumentRef... refs) {
        LocalFileSystemManager localFiles = LocalFileSystemManager.getInstance();
        for (DocumentRef ref : refs) {
            localFiles.deleteDocumentMetadataModel(ref.documentId);
            localFiles.deleteDocumentPermissionsModel(ref.documentId);
            if (ref.versionId != null) {
                ServiceLocator.resolve(DocumentStore.class).clearDocumentVersion(ref.versionId);
            }
        }
        return null;
    }
}
