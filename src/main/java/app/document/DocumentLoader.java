package app.document;

import com.amazon.zocalo.androidclient.model.ActivityModel;
import com.amazon.zocalo.androidclient.model.AnnotationIndexDocument;
import com.amazon.zocalo.androidclient.model.AnnotationIndexModel;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;

import app.storage.DocumentStore;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;

import lombok.Generated;

import app.util.TaskExecutors;

/**
 * Wraps the loads of a document's metadata, permissions, activity and
 * annotation index. Each load is started once and its future is shared until
 * it is refreshed.
 */
public final class DocumentLoader {
    /** The lock over the shareable instance. */
    public static final Object INSTANCE_LOCK = new Object();

    /** The shared instance. */
    public static DocumentLoader instance;

    /** The object that this load's synchronization will run over. */
    @Generated
    public final Object[] futuresLock = new Object[0];

    /** The lock for modifying the description future. */
    public final Object documentLock = new Object();

    /** The lock for modifying the permissions future. */
    public final Object permissionsLock = new Object();

    /** The lock for modifying the activity future. */
    public final Object activityLock = new Object();

    /** The lock for modifying the annotation index future. */
    public final Object indexLock = new Object();

    /** The lock for modifying the pending tasks list. */
    public final Object pendingLock = new Object();

    /** The document ID of the document to load. */
    public final String documentId;

    /** The version ID of the document to load. */
    public String versionId;

    /** Pluggable tag to be attached to all event results from this loader. */
    public final String tag;

    /** The current document description load. */
    public Future<DocumentMetadataModel> documentFuture;

    /** The current permissions load. */
    public Future<ResourcePermissionsModel> permissionsFuture;

    /** The current activity list load. */
    public Future<List<ActivityModel>> activityFuture;

    /** The current annotation index document load. */
    public Future<AnnotationIndexDocument> indexFuture;

    /** The stored annotation index model. */
    public AnnotationIndexModel annotationIndexModel;

    /** The list of pending tasks. */
    public final LinkedList<Future<?>> pendingTasks;

    /**
     * Construct a document loader with an existing tag and document ID.
     *
     * @param documentStore The store to use for the local cache.
     * @param tag           The tag corresponding to the document ID and activity tab pane.
     * @param documentId    The document ID of the document to load.
     * @param versionId     the version ID of the document to load.
     */
    public DocumentLoader(final DocumentStore documentStore, final String tag, final String documentId,
                           final String versionId) {
        this.tag = tag;
        this.documentId = documentId;
        this.versionId = versionId;
        this.pendingTasks = new LinkedList<Future<?>>();
    }

    /**
     * Retrieve a future for the activity of the document. If one doesn't
     * exist yet, it is created now and started in a background thread. The
     * future will contain the list of activity of the document.
     *
     * @return The future that will contain all activity for the document.
     */
    public Future<List<ActivityModel>> getActivityFuture() {
        synchronized (activityLock) {
            if (activityFuture == null) {
                activityFuture = TaskExecutors.getExecutor().submit(new DocumentLoadCallable(this, 1));
                synchronized (pendingLock) {
                    pendingTasks.add(activityFuture);
                }
            }
            return activityFuture;
        }
    }

    /**
     * Retrieve a future for the annotation index document for this document.
     * If one doesn't exist yet, it is created now and started in a background
     * thread.
     *
     * @return The future that will contain the annotation index document.
     */
    public Future<AnnotationIndexDocument> getIndexFuture() {
        synchronized (indexLock) {
            if (indexFuture == null) {
                indexFuture = TaskExecutors.getExecutor().submit(new DocumentLoadCallable(this, 2));
                synchronized (pendingLock) {
                    pendingTasks.add(indexFuture);
                }
            }
            return indexFuture;
        }
    }

    /**
     * Retrieve a future for the description of the document. If one doesn't
     * exist yet, it is created now and started in a background thread.
     *
     * @return The future that will contain the current metadata of the document.
     */
    public Future<DocumentMetadataModel> getDocumentFuture() {
        synchronized (documentLock) {
            if (documentFuture == null) {
                documentFuture = TaskExecutors.getExecutor().submit(new DocumentLoadCallable(this, 0));
                synchronized (pendingLock) {
                    pendingTasks.add(documentFuture);
                }
            }
            return documentFuture;
        }
    }

    /**
     * Retrieve a future for the permissions of the document. If one doesn't
     * exist yet, it is created now and started in a background thread.
     *
     * @return The future that will contain the current permission model of the document.
     */
    public Future<ResourcePermissionsModel> getPermissionsFuture() {
        synchronized (permissionsLock) {
            if (permissionsFuture == null) {
                permissionsFuture = TaskExecutors.getExecutor().submit(new DocumentLoadCallable(this,
                        3));
                synchronized (pendingLock) {
                    pendingTasks.add(permissionsFuture);
                }
            }
            return permissionsFuture;
        }
    }

    /**
     * Drop the current activity future and start a new one. This will
     * force an update of the activity data.
     *
     * @return The new activity future.
     */
    public Future<List<ActivityModel>> refreshActivityFuture() {
        synchronized (activityLock) {
            if (activityFuture != null) {
                synchronized (pendingLock) {
                    pendingTasks.remove(activityFuture);
                }
                activityFuture = null;
            }
            return getActivityFuture();
        }
    }

    /**
     * Drop the current document future and start a new one. This will
     * force an update of the metadata.
     *
     * @return The new document future.
     */
    public Future<DocumentMetadataModel> refreshDocumentFuture() {
        synchronized (documentLock) {
            if (documentFuture != null) {
                synchronized (pendingLock) {
                    pendingTasks.remove(documentFuture);
                }
                documentFuture = null;
            }
            return getDocumentFuture();
        }
    }

    /**
     * Drop the current permissions future and start a new one. This will
     * force an update of the permissions.
     *
     * @return The new permissions future.
     */
    public Future<ResourcePermissionsModel> refreshPermissionsFuture() {
        synchronized (permissionsLock) {
            if (permissionsFuture != null) {
                synchronized (pendingLock) {
                    pendingTasks.remove(permissionsFuture);
                }
                permissionsFuture = null;
            }
            return getPermissionsFuture();
        }
    }

    /**
     * Reload the metadata and the permissions. The loads post their results on the bus.
     */
    public void refresh() {
        refreshDocumentFuture();
        refreshPermissionsFuture();
    }
}
