/*
 * Runs one background load for a DocumentLoader, chosen by mode, and its result completes the
 * future that the loader keeps. The metadata, activity and permissions loads fetch from the
 * service when a network is available, with saving forced, and otherwise read the copy on the
 * local file system. Each of these posts a result event with the loader's tag on the application
 * bus before throwing any error, so subscribers also hear about failures. The annotation index
 * load depends on the version ID that the metadata load writes back into the loader.
 */
package app.document;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.ActivityModel;
import com.amazon.zocalo.androidclient.model.AnnotationIndexModel;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;

import payloads.ActivityListResult;
import payloads.DocumentMetadataResult;
import payloads.PermissionsResult;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Callable;

import lombok.SneakyThrows;

/**
 * Runs one of the loads of a DocumentLoader, selected by its mode:
 * 0 document metadata, 1 activity list, 2 annotation index document,
 * anything else resource permissions.
 */
public final class DocumentLoadCallable implements Callable {
    /** The mode of this metadata load. */
    public final int mode;

    /** The document loader that this load belongs to. */
    public final DocumentLoader loader;

    public DocumentLoadCallable(final DocumentLoader loader, final int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    @SneakyThrows
    public Object call() {
        // The default branch sits before cases 0 and 1 but is only taken for modes without a
        // label, such as 3 from getPermissionsFuture.
        switch (mode) {
            case 2:
                // The annotation index needs a version ID, which the document load provides.
                if (loader.versionId == null) {
                    loader.getDocumentFuture().get();
                }
                // The model is kept on the loader, and the call blocks until the nested future
                // yields the annotation index document.
                AnnotationIndexModel aim = AnnotationIndexModel.getModel(loader.documentId, loader.versionId);
                loader.annotationIndexModel = aim;
                return aim.createAnnotationIndexDocumentForTTS().get();
            default: {
                final boolean isNetworkAvailable = AppUtils.isNetworkAvailable();
                ResourcePermissionsModel resourcePermissionsModel = null;
                IOException error = null;
                if (isNetworkAvailable) {
                    try {
                        ResourcePermissionsTask task = new ResourcePermissionsTask(
                                "DOCUMENT",
                                loader.documentId, true);
                        resourcePermissionsModel = task.call();
                    } catch (IOException e) {
                        error = e;
                    }

                } else {
                    resourcePermissionsModel = LocalFileSystemManager.
                            getInstance().loadDocumentPermissionsModel(loader.documentId);
                    // When offline with nothing cached, an UnknownHostException is set as the
                    // error to report no connectivity.
                    if (resourcePermissionsModel == null) {
                        error = new UnknownHostException();
                    }
                }
                PermissionsResult result = new PermissionsResult(loader.tag,
                        "DOCUMENT", loader.documentId,
                        resourcePermissionsModel, error);
                // The result is posted before any error is thrown, so subscribers see a caught
                // failure too; only IOException is caught, so other exceptions leave without a
                // post.
                WorkDocsApplication.bus.post(result);
                if (error != null) {
                    throw error;
                }
                return resourcePermissionsModel;
            }
            case 0: {
                final boolean isNetworkAvailable = AppUtils.isNetworkAvailable();
                DocumentMetadataModel documentMetadataModel = null;
                IOException error = null;

                // Without a network, load the document from the local file system.
                // If it is not available either, report no connectivity.
                if (isNetworkAvailable) {
                    try {
                        DocumentMetadataModelTask dmmt = new
                                DocumentMetadataModelTask(loader.documentId,
                                loader.versionId, true);
                        documentMetadataModel = dmmt.call();
                    } catch (IOException e) {
                        error = e;
                    }
                } else {
                    documentMetadataModel = LocalFileSystemManager.getInstance()
                            .loadDocumentMetadataModel(loader.documentId);
                    if (documentMetadataModel == null) {
                        error = new UnknownHostException();
                    }
                }
                // The version ID is filled in only when none was given, so a loader opened on a
                // specific version keeps it; the mode 2 load reads this value.
                if (documentMetadataModel != null && loader.versionId == null) {
                    loader.versionId = documentMetadataModel.getMetadata()
                            .getLatestVersionMetadata().getId();
                }
                DocumentMetadataResult result = new DocumentMetadataResult(loader.tag,
                        loader.documentId, documentMetadataModel, error);
                WorkDocsApplication.bus.post(result);
                if (error != null) {
                    throw error;
                }
                return documentMetadataModel;
            }
            case 1: {
                final boolean isNetworkAvailable = AppUtils.isNetworkAvailable();
                IOException error = null;
                List<ActivityModel> data = null;

                if (isNetworkAvailable) {
                    try {
                        // forceSave true makes ActivityListTask write the list to the local file
                        // system even when no copy existed, which the offline branch below reads.
                        ActivityListTask listTask =
                                new ActivityListTask(loader.documentId, true);
                        data = listTask.call();
                    } catch (IOException e) {
                        error = e;
                    }
                } else {
                    data = LocalFileSystemManager.getInstance()
                            .loadActivityList(loader.documentId);
                    if (data == null) {
                        error = new UnknownHostException();
                    }
                }
                ActivityListResult result = new ActivityListResult(loader.tag,
                        loader.documentId, data, error);
                WorkDocsApplication.bus.post(result);
                if (error != null) {
                    throw error;
                }
                return data;
            }
        }
    }
}
