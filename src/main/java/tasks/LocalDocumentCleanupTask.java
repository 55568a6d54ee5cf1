package tasks;

import android.os.AsyncTask;

import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;

/**
 * After a document was deleted on the server, deletes its local metadata and permissions files.
 */
public final class LocalDocumentCleanupTask extends AsyncTask<LocalDocumentCleanupTask.DocumentRef, Void, Void> {

    @Override
    protected Void doInBackground(DocumentRef... refs) {
        LocalFileSystemManager manager = LocalFileSystemManager.getInstance();
        for (DocumentRef ref : refs) {
            manager.deleteDocumentMetadataModel(ref.documentId);
            manager.deleteDocumentPermissionsModel(ref.documentId);
        }
        return null;
    }

    /** The deleted document and its version. */
    public static final class DocumentRef {
        public final String documentId;
        public final String versionId;

        public DocumentRef(String documentId, String versionId) {
            this.documentId = documentId;
            this.versionId = versionId;
        }
    }
}
