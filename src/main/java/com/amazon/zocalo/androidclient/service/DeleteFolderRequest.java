/*
 * Recycles a folder by sending a PATCH that sets its resource state to RECYCLED. Once that call
 * returns without an exception, it finds offline documents that lived in the folder and takes them
 * off the device. The follow-up is asynchronous and nested: OfflineDocumentModelManager loads the
 * offline documents, each document gets its own GetResourcePath call, and each path callback
 * decides whether to run LocalDocumentCleanupTask and OfflineManager.toggleOffline for that
 * document. call returns null as soon as the first lookup is started, so none of this cleanup need
 * be complete when it returns.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.ProhibitedStateException;
import com.amazon.aws.gorillaboy.ResourcePathComponent;
import com.amazon.aws.gorillaboy.UpdateFolderRequest;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.OfflineManager;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import tasks.LocalDocumentCleanupTask;
import app.text.StringUtils;
import app.util.Logger;
import app.util.TaskExecutors;

public class DeleteFolderRequest extends ServiceRequestCall<Void> {

    private static final String LOG_CLASS_NAME = DeleteFolderRequest.class.getName();
    @Getter
    private final String folderId;

    /**
     * Delete Folder
     *
     * @param folderId The ID of the folder that you want to delete.
     */
    public DeleteFolderRequest(final String folderId) {
        super(Void.class);

        this.folderId = folderId;

        // Unlike the document calls, this uses the api/v1/folders path and a PATCH of the folder's
        // state, not a DELETE.
        final ServiceRequest req =
                new ServiceRequest(RestVerb.PATCH, StringUtils.concat("api/v1/folders/", folderId));
        final UpdateFolderRequest reqBody = new UpdateFolderRequest();

        reqBody.setResourceState("RECYCLED");
        try {
            String jsonBody = JsonMapper.getUppercaseMapper().serialize(reqBody);
            req.setRequest(jsonBody);
        } catch (IOException e) {
            Logger.error(LOG_CLASS_NAME, "serialize request failed " + e);
        }

        setRequest(req);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

    @Override
    public Void call()
            throws IOException, HttpsStatusCodeException, EntityAlreadyExistsException,
            ProhibitedStateException {
        // Runs the PATCH first; if it throws, no offline cleanup starts.
        super.call();

        //  Iterate over offline docs
        final OfflineDocumentModelManager offlineDocumentModelManager =
                ServiceLocator.resolve(OfflineDocumentModelManager.class);
        // The list is requested sorted by DATE, but each document is handled on its own, so the
        // order does not change which documents are cleaned up.
        offlineDocumentModelManager
                .getOfflineDocumentsAsync(CurrentUserModel.SortByState.DATE)
                .callWithHandler(
                        (result, error) -> {

                            // When logFailure returns true for the error, the handler stops and no
                            // document is checked.
                            if (BackgroundTask.logFailure(LOG_CLASS_NAME,
                                    "Get Offline Documents failed", error)) {
                                return;
                            }

                            // The result is cast to a list of DocumentModel without a check. Each
                            // document gets an independent path lookup, so the callbacks may
                            // finish in any order.
                            for (final DocumentModel document : (List<DocumentModel>) result) {
                                //  If document's location is inside this folder, make it not offline

                                new GetResourcePath(document.getDocumentId()).callWithHandler(
                                        (pathResult, pathError) -> {
                                            if (pathError == null) {
                                                List<ResourcePathComponent> comps =
                                                        pathResult.getPath().getComponents();

                                                // A document counts as inside the folder when any
                                                // component of its resource path has the folder's
                                                // ID, at any depth. For a path root/A/B and folderId
                                                // A, found becomes true at A and the loop stops.
                                                boolean found = false;
                                                for (final ResourcePathComponent component : comps) {
                                                    if (component.getId().equals(folderId)) {
                                                        found = true;
                                                        break;
                                                    }
                                                }
                                                if (!found) {
                                                    return;
                                                }
                                            } else if (pathError instanceof HttpsStatusCodeException) {
                                                if (((HttpsStatusCodeException) pathError).getCode()
                                                        != HttpURLConnection.HTTP_NOT_FOUND) {
                                                    Logger.error(LOG_CLASS_NAME,
                                                            "GetResourcePath failed " + pathError);
                                                    return;
                                                }
                                            } else {
                                                // Errors that are not HTTP status errors are logged,
                                                // and the document is left as it is.
                                                Logger.error(LOG_CLASS_NAME,
                                                        "GetResourcePath failed " + pathError);
                                                return;
                                            }

                                            //  Document in folder (or gone); make not offline
                                            new LocalDocumentCleanupTask()
                                                    .execute(new LocalDocumentCleanupTask.DocumentRef(document.getDocumentId(), document.getVersionId()));
                                            // Cleanup is started before toggleOffline is called,
                                            // and both use the same document and version IDs.
                                            final OfflineManager offlineManager = ServiceLocator
                                                    .resolve(OfflineManager.class);
                                            offlineManager.toggleOffline(document.getDocumentId(),
                                                    document.getVersionId());
                                        });
                            }
                        });

        // Returns without waiting, so the asynchronous callbacks above may not have run yet.
        return null;
    }

    public static boolean showErrorOnException(Exception e) {
        // The unqualified call resolves to the inherited two-argument helper, here given the
        // folder-specific failure message.
        return showErrorOnException(e, R.string.delete_failed_folder);
    }

}
