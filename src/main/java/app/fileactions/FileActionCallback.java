/*
 * Handles the completion of background requests started from the file actions pop-up, with
 * actionType choosing how the result or exception is treated. After a successful action, a branch
 * may update the shared favourites, show a toast, post an event on the application bus and, for
 * lock, check-in and discard, refresh the document. Case 2 chains a new permissions request whose
 * handler is another instance of this class with type 7. If that re-fetch fails, a local cleanup
 * task runs and the offline state is toggled for the document version. Any type other than 0 to 7
 * is treated as discard.
 */
package app.fileactions;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.OfflineManager;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.service.DeleteDocumentRequest;
import com.amazon.zocalo.androidclient.service.DiscardRequest;
import com.amazon.zocalo.androidclient.service.FavoriteRequest;
import com.amazon.zocalo.androidclient.service.GetResourcePermissions;
import com.amazon.zocalo.androidclient.service.ServiceRequestCall;
import com.amazon.zocalo.androidclient.service.UnfavoriteRequest;
import com.amazon.zocalo.androidclient.ui.popupmenu.FileActionsPopUp;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import app.document.DocumentRefreshTask;
import tasks.LocalDocumentCleanupTask;
import app.util.ToastMessage;

import payloads.StringPairNotice;
import payloads.StringPairEvent;
import payloads.StringTripleEvent;
import payloads.NamedFlag;
import payloads.StringTriple;
import payloads.TitleSubtitle;
import payloads.UrlTitlePair;

import java.util.Set;

public final class FileActionCallback implements BackgroundTask.ResultHandler
{
    /**
     * Selects the branch in execute(). Values 0 to 7 have their own cases, and any other value
     * falls to the discard branch.
     */
    public final int actionType;
    public final FileActionsPopUp popup;

    public FileActionCallback(final FileActionsPopUp popup, final int actionType)
    {
        this.actionType = actionType;
        this.popup = popup;
    }

    @Override
    public void execute(final Object result, final Exception exception)
    {
        // Each branch reads the ids for its requests and events from this pop-up.
        final FileActionsPopUp popup = this.popup;
        switch (this.actionType)
        {
            case 0: // Permissions loaded: populate the pop-up
                final ResourcePermissionsModel model = (ResourcePermissionsModel) result;
                // If logFailure returns true, the failure was logged and the pop-up is left
                // unpopulated. The result is cast before this check but only read after it.
                if (BackgroundTask.logFailure("com.amazon.zocalo.androidclient.ui.popupmenu.FileActionsPopUp",
                        "GetResourcePermissions" + " failed for document " + popup.documentId, exception))
                {
                    return;
                }
                final Set<FileActionsPopUp.FileActionsAllowed> intersect =
                        model.getAllowedFileActionsForCurrentUser();
                // The pop-up update goes through the main-thread helper, together with the allowed
                // action set and the full permissions model.
                AppUtils.runOnMainThreadAndWait(new PopupTaskRunnable(popup,
                        0, intersect, model));
                break;
            case 7: // Permissions re-fetched after case 2
                // Only a failed re-fetch causes cleanup and an offline toggle for this document
                // version; a successful one does nothing.
                if (exception != null)
                {
                    new LocalDocumentCleanupTask().execute(
                            new LocalDocumentCleanupTask.DocumentRef(popup.documentId, popup.versionId));
                    ServiceLocator.resolve(OfflineManager.class)
                            .toggleOffline(popup.documentId, popup.versionId);
                }
                break;
            case 1: // Delete
                // Every branch after case 7 runs its success steps only when its
                // showErrorOnException call returns false.
                if (!DeleteDocumentRequest.showErrorOnException(exception))
                {
                    // Posts the parent and document ids as the deletion event.
                    WorkDocsApplication.bus.post(new UrlTitlePair(popup.parentId, popup.documentId));
                }
                break;
            case 2: // Post the document event and re-fetch its permissions
                if (!ServiceRequestCall.showErrorOnException(exception))
                {
                    WorkDocsApplication.bus.post(new StringTriple(
                            popup.parentId, "DOCUMENT", popup.documentId, popup.versionId));
                    // The type 7 handler processes the result of this permissions request.
                    new GetResourcePermissions(popup.documentId).
                    callWithHandler(new FileActionCallback(popup, 7));
                }
                break;
            case 5: // Favorite
                if (!FavoriteRequest.showErrorOnException(exception))
                {
                    // favoriteIds is shared, so each update locks on the collection itself.
                    // Other code touching it must do the same.
                    synchronized (WorkDocsApplication.favoriteIds)
                    {
                        WorkDocsApplication.favoriteIds.add(popup.documentId);
                    }
                    // The id is added before the toast and the event, so listeners running later
                    // see the updated favourites.
                    ToastMessage.showShortResource(R.string.favorite_succeeded);
                    WorkDocsApplication.bus.post(new StringTripleEvent(
                            popup.parentId, popup.documentId, "DOCUMENT"));
                }
                break;
            case 6: // Unfavorite
                if (!UnfavoriteRequest.showErrorOnException(exception))
                {
                    // Uses the same lock as the favorite branch before removing the id.
                    synchronized (WorkDocsApplication.favoriteIds)
                    {
                        WorkDocsApplication.favoriteIds.remove(popup.documentId);
                    }
                    ToastMessage.showShortResource(R.string.unfavorite_succeeded);
                    WorkDocsApplication.bus.post(new TitleSubtitle(
                            popup.parentId, popup.documentId, "DOCUMENT"));
                }
                break;
            case 3: // Lock
                // This overload takes the failure message resource for the lock action.
                if (!ServiceRequestCall.showErrorOnException(exception, R.string.lock_failure))
                {
                    ToastMessage.showShortResource(R.string.lock_success);
                    WorkDocsApplication.bus.post(new StringPairEvent(popup.parentId, popup.documentId));
                    // After a successful lock, and likewise after check-in or discard, the
                    // document is refreshed asynchronously.
                    new DocumentRefreshTask(popup.parentId, popup.documentId).callAsync();
                }
                break;
            case 4: // Check in
                if (!ServiceRequestCall.showErrorOnException(exception,
                        R.string.check_in_failure))
                {
                    ToastMessage.showShortResource(R.string.check_in_success);
                    WorkDocsApplication.bus.post(new StringPairNotice(popup.parentId, popup.documentId));
                    new DocumentRefreshTask(popup.parentId, popup.documentId).callAsync();
                }
                break;
            default: // Discard
                // isDraft() selects the error and success wording, and it is also carried in the
                // posted event.
                if (!DiscardRequest.showErrorOnException(exception, popup.isDraft()))
                {
                    DiscardRequest.showSuccessMessage(popup.isDraft());
                    WorkDocsApplication.bus.post(new NamedFlag(
                            popup.parentId, popup.documentId, popup.isDraft()));
                    new DocumentRefreshTask(popup.parentId, popup.documentId).callAsync();
                }
                break;
        }
    }
}
