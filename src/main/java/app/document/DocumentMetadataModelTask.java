package app.document;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.DocumentVersionMetadata;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.j256.ormlite.misc.TransactionManager;

import app.storage.AddDocumentTask;
import app.storage.DocumentStore;

import java.io.IOException;
import java.sql.SQLException;

import lombok.RequiredArgsConstructor;

import app.util.Logger;

/**
 * Retrieves the metadata model for a document or specific
 * revision, saves the model to the local file system if requested.
 */
@RequiredArgsConstructor
public final class DocumentMetadataModelTask implements BackgroundTask<DocumentMetadataModel> {

    /** The document to load the metadata model of. */
    public final String documentId;

    /** The specific version of the document to load the metadata model of. */
    public final String versionId;

    /** Whether or not to always save the results. */
    public final boolean forceSave;

    /**
     * Constructor.
     * @param documentId the ID of the document to get metadata for
     */
    public DocumentMetadataModelTask(final String documentId) {
        // Loads the latest version and saves only if a copy is already stored locally.
        this(documentId, null, false);
    }

    /**
     * Constructor.
     * @param documentId the ID of the document
     * @param revisionId  the ID of the document version to get metadata for.
     */
    public DocumentMetadataModelTask(final String documentId, final String revisionId) {
        this(documentId, revisionId, false);
    }

    @Override
    public DocumentMetadataModel call() throws IOException, HttpsStatusCodeException {
        final DocumentStore store = ServiceLocator.resolve(DocumentStore.class);
        final DocumentMetadataTask task = new DocumentMetadataTask(documentId, versionId);
        final DocumentMetadata metadata = task.call();
        final DocumentMetadataModel model = new DocumentMetadataModel(metadata, null);
        // Read after call(), because the task sets the draft flag while it runs.
        model.setHasDraftVersion(task.hasDraftVersion);

        // When not forced, an already saved permissions model for this document, not a saved
        // metadata model, is what triggers the save and the indexing.
        if (forceSave || LocalFileSystemManager.getInstance().existsDocumentPermissionsModel(documentId)) {
            final boolean saved = LocalFileSystemManager.getInstance().saveDocumentMetadataModel(documentId, model);
            if (!saved) {
                // A failed file save is only logged; the database indexing below still runs.
                Logger.warn("h.d", "Failed to save the documentMetadataModel to the local file system.");
            }

            // Index the document metadata in the local database. This is just the metadata for the
            // version ID we are using.
            final DocumentVersionMetadata version = metadata.getVersionMetadata();
            // Holding the store's lock keeps this write from running alongside other work that
            // synchronizes on the same lock.
            synchronized (store.lock) {
                version.getName();
                metadata.getId();
                if (version.getId() != null) {
                    version.getId();
                } else {
                    version.getVersionId();
                }

                // The add runs as one transaction. A SQLException is logged and the model is still
                // returned.
                try {
                    TransactionManager.callInTransaction(store.connectionSource,
                            new AddDocumentTask(store, metadata, version));
                } catch (SQLException e) {
                    Logger.error("k.b", "Unable to add document models", e);
                }
            }
        }
        return model;
    }
}
