/*
 * Single result handler for the viewer's document service calls, with the case chosen by the index
 * given at construction. Each case first lets the request's `showErrorOnException` helper report a
 * failure and stop. On success it shows a toast and posts a change event carrying the parent
 * folder and document ids. Four of the seven cases also refresh the underlying document. The
 * result value itself is not used.
 */
package app.viewer.callbacks;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.service.DeleteDocumentRequest;
import com.amazon.zocalo.androidclient.service.DiscardRequest;
import com.amazon.zocalo.androidclient.service.FavoriteRequest;
import com.amazon.zocalo.androidclient.service.ServiceRequestCall;
import com.amazon.zocalo.androidclient.service.UnfavoriteRequest;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;

import app.util.ToastMessage;

import payloads.NamedFlag;
import payloads.StringPairEvent;
import payloads.StringPairNotice;
import payloads.StringPairSignal;
import payloads.StringTripleEvent;
import payloads.TitleSubtitle;
import payloads.UrlTitlePair;

import java.util.HashSet;

public final class ViewerRequestCallback implements BackgroundTask.ResultHandler {

    /**
     * 0 and 1 add or remove the favorite, 2 reports the feedback setting, 3 locks, 4 checks in,
     * and 5 deletes. Any other value is handled as a discard.
     */
    public final int index;
    public final PDFViewer viewer;

    public ViewerRequestCallback(final PDFViewer viewer, final int index) {
        this.index = index;
        this.viewer = viewer;
    }

    @Override
    public final void execute(final Object result, final Exception exception) {
        final int index = this.index;
        final PDFViewer viewer = this.viewer;
        switch (index) {
            case 0:
                Void nullPayload = (Void) result;
                viewer.getClass();
                // A true result ends the case with no state change, toast or event.
                if (FavoriteRequest.showErrorOnException(exception)) {
                    break;
                }
                final String documentId = viewer.documentId;
                // favoriteIds is a shared static set, so the update locks on the set itself.
                // It is changed before the event is posted, so subscribers see the new favorite
                // state.
                final HashSet favoriteIds = WorkDocsApplication.favoriteIds;
                synchronized (favoriteIds) {
                    favoriteIds.add(documentId);
                }
                ToastMessage.showShortResource(R.string.favorite_succeeded);
                WorkDocsApplication.bus.post(new StringTripleEvent(viewer.parentFolderId, viewer.documentId,
                        "DOCUMENT"));
                break;
            case 1:
                nullPayload = (Void) result;
                viewer.getClass();
                if (UnfavoriteRequest.showErrorOnException(exception)) {
                    break;
                }
                final String documentId2 = viewer.documentId;
                final HashSet favoriteIds2 = WorkDocsApplication.favoriteIds;
                // Removal uses the same lock as the add in case 0. Removing an id that is absent
                // changes nothing.
                synchronized (favoriteIds2) {
                    favoriteIds2.remove(documentId2);
                }
                ToastMessage.showShortResource(R.string.unfavorite_succeeded);
                // Case 1 posts a `TitleSubtitle` where case 0 posts a `StringTripleEvent`, each
                // with the folder id, the document id and the "DOCUMENT" type.
                WorkDocsApplication.bus.post(new TitleSubtitle(viewer.parentFolderId, viewer.documentId,
                        "DOCUMENT"));
                break;
            case 2:
                nullPayload = (Void) result;
                // Case 2 checks the exception itself and picks messages from the current comment
                // lock state. Locked shows the disable texts and unlocked the enable texts, for
                // both failure and success.
                if (exception != null) {
                    ServiceRequestCall.showErrorOnException(exception,
                            viewer.areCommentsLocked() ? R.string.disable_feedback_failure
                                                       : R.string.enable_feedback_failure);
                    break;
                }
                if (viewer.areCommentsLocked()) {
                    ToastMessage.showShortResource(R.string.disable_feedback_success);
                } else {
                    ToastMessage.showShortResource(R.string.enable_feedback_success);
                }
                viewer.bus.post(
                        new StringPairSignal(viewer.parentFolderId, viewer.documentId));
                // refresh follows the event on the success paths of cases 2, 3 and 4 and the
                // discard case. Favorite changes and delete do not refresh.
                viewer.underlayDocument.refresh();
                break;
            case 3:
                nullPayload = (Void) result;
                viewer.getClass();
                if (ServiceRequestCall.showErrorOnException(exception, R.string.lock_failure)) {
                    break;
                }
                ToastMessage.showShortResource(R.string.lock_success);
                viewer.bus.post(new StringPairEvent(viewer.parentFolderId, viewer.documentId));
                viewer.underlayDocument.refresh();
                break;
            case 4:
                nullPayload = (Void) result;
                viewer.getClass();
                if (ServiceRequestCall.showErrorOnException(exception, R.string.check_in_failure)) {
                    break;
                }
                ToastMessage.showShortResource(R.string.check_in_success);
                viewer.bus.post(new StringPairNotice(viewer.parentFolderId, viewer.documentId));
                viewer.underlayDocument.refresh();
                break;
            case 5:
                nullPayload = (Void) result;
                viewer.getClass();
                // A deleted document only gets its event; there is no toast or refresh.
                if (DeleteDocumentRequest.showErrorOnException(exception)) {
                    break;
                }
                viewer.bus.post(new UrlTitlePair(viewer.parentFolderId, viewer.documentId));
                break;
            default:
                nullPayload = (Void) result;
                // `isLockedVersion` chooses the error text, the success text and the event's flag.
                if (DiscardRequest.showErrorOnException(exception, viewer.isLockedVersion())) {
                    break;
                }
                DiscardRequest.showSuccessMessage(viewer.isLockedVersion());
                viewer.bus.post(new NamedFlag(viewer.parentFolderId, viewer.documentId,
                        viewer.isLockedVersion()));
                viewer.underlayDocument.refresh();
                break;
        }
    }
}
