/*
 * Handles the end of a background request started from a folder popup, with the action code
 * picking the branch. Code 0 takes a permissions result and has the popup's menu rebuilt on the
 * main thread. Codes 1 and 2 add the folder to, or drop it from, the application's shared
 * favoriteIds set, and code 3 reports a deletion. Any other code, which the click listener sends
 * as 4 for leaving a share, reports the removal and submits an offline-document check to a
 * background executor. Every branch first passes the error to a helper and goes on only when that
 * helper reports no failure.
 */
package app.fileactions;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.service.DeleteFolderRequest;
import com.amazon.zocalo.androidclient.service.FavoriteRequest;
import com.amazon.zocalo.androidclient.service.ServiceRequestCall;
import com.amazon.zocalo.androidclient.service.UnfavoriteRequest;
import com.amazon.zocalo.androidclient.ui.popupmenu.FolderActionsPopUp;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import payloads.StringTripleEvent;
import payloads.KeyValuePair;
import payloads.StringTriple;
import payloads.TitleSubtitle;

import app.util.TaskExecutors;
import app.util.ToastMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * Result handler for folder popup requests; {@code action} selects the request type.
 */
public final class FolderActionsCallback implements BackgroundTask.ResultHandler {
    /**
     * Read once per execute call: 0 to 3 each have their own branch and every other value takes
     * the default branch.
     */
    public final int action;
    /**
     * Supplies the documentId and folderName used in the failure log, in the favorites set and in
     * every event that is posted.
     */
    public final FolderActionsPopUp popup;

    public FolderActionsCallback(FolderActionsPopUp popup, int action) {
        this.action = action;
        this.popup = popup;
    }

    @Override
    public final void execute(Object result, Exception error) {
        FolderActionsPopUp folderActionsPopUp = this.popup;
        switch (this.action) {
            case 0:
                ResourcePermissionsModel resourcePermissionsModel = (ResourcePermissionsModel) result;
                // On a failure logFailure returns true and the menu is left unchanged; the
                // permissions model is read only after a success.
                if (!BackgroundTask.logFailure("com.amazon.zocalo.androidclient.ui.popupmenu.FolderActionsPopUp", "GetResourcePermissions failed for folder" + folderActionsPopUp.documentId, error)) {
                    Set<FolderActionsPopUp.FolderActionsAllowed> allowedFolderActionsForCurrentUser = resourcePermissionsModel.getAllowedFolderActionsForCurrentUser();
                    // PopupTaskRunnable kind 1 stores the allowed folder actions on the popup and
                    // calls populateMenu; it is handed to the main thread.
                    AppUtils.runOnMainThreadAndWait(new PopupTaskRunnable(folderActionsPopUp, 1, allowedFolderActionsForCurrentUser, resourcePermissionsModel));
                }
                return;
            case 1:
                if (!FavoriteRequest.showErrorOnException(error)) {
                    String documentId = folderActionsPopUp.documentId;
                    HashSet favoriteIds = WorkDocsApplication.favoriteIds;
                    // favoriteIds is shared application state, so every change takes its lock.
                    // Adding an id that is already present changes nothing.
                    synchronized (favoriteIds) {
                        favoriteIds.add(documentId);
                    }
                    ToastMessage.showShortResource(R.string.favorite_succeeded);
                    WorkDocsApplication.bus.post(new StringTripleEvent(folderActionsPopUp.folderName, documentId, "FOLDER"));
                }
                return;
            case 2:
                if (!UnfavoriteRequest.showErrorOnException(error)) {
                    String documentId = folderActionsPopUp.documentId;
                    HashSet favoriteIds = WorkDocsApplication.favoriteIds;
                    synchronized (favoriteIds) {
                        // Removing an id that is not in the set leaves it unchanged; the same lock
                        // as in the favorite branch guards the change.
                        favoriteIds.remove(documentId);
                    }
                    ToastMessage.showShortResource(R.string.unfavorite_succeeded);
                    // Favorite and unfavorite post different event types with the same name, id
                    // and FOLDER fields, so listeners can tell them apart by type.
                    WorkDocsApplication.bus.post(new TitleSubtitle(folderActionsPopUp.folderName, documentId, "FOLDER"));
                }
                return;
            case 3:
                if (!DeleteFolderRequest.showErrorOnException(error)) {
                    // A deletion posts only the folder name and id, with no resource type.
                    WorkDocsApplication.bus.post(new KeyValuePair(folderActionsPopUp.folderName, folderActionsPopUp.documentId));
                }
                return;
            default:
                if (!ServiceRequestCall.showErrorOnException(error)) {
                    WorkDocsApplication.bus.post(new StringTriple(folderActionsPopUp.folderName, "FOLDER", folderActionsPopUp.documentId, null));
                    // The offline check runs through the shared executor, not inline on the thread
                    // that delivered this result.
                    TaskExecutors.getExecutor().submit(FolderActionsPopUp::verifyOfflineDocuments);
                }
                return;
        }
    }
}
