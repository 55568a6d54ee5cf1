/*
 * Runs one of several unrelated actions chosen by an integer opcode, using two untyped arguments
 * that are stored at construction and only interpreted inside run(). Each case casts firstArg and
 * secondArg to the pair of types that opcode needs, so a caller must pair the opcode with matching
 * argument types or run() throws a ClassCastException. The actions cover sending a file,
 * forwarding service results, updating fragments, dialogs, adapters and progress bars, and
 * recording metrics. Cases 10 and 15 do their slower step inline and hand their UI step to
 * AppUtils.postToMainThread; the others act directly on their arguments.
 */
package com.amazon.zocalo.androidclient;

import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.Folder;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.deeplinking.DeeplinkingResolverActivity;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.model.PaginatedTeamSpacesManager;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.DownloadDocumentVersion;
import com.amazon.zocalo.androidclient.service.ServiceActionHandler;
import com.amazon.zocalo.androidclient.service.ServiceRequestCall;
import com.amazon.zocalo.androidclient.ui.dialog.CreateFolderDialog;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;
import com.amazon.zocalo.androidclient.ui.dialog.DocumentOpener;
import com.amazon.zocalo.androidclient.ui.dialog.ProgressDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.ShareDialog;
import com.amazon.zocalo.androidclient.ui.dialog.ShareLinkDialog;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem;
import com.amazon.zocalo.androidclient.ui.people.GroupPeopleItem;
import com.amazon.zocalo.androidclient.ui.people.PeopleBaseItem;
import com.amazon.zocalo.androidclient.ui.people.ShareLinkPeopleItem;
import com.amazon.zocalo.androidclient.ui.people.UserPeopleItem;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;
import com.amazon.zocalo.androidclient.whatsnew.WhatsNewData;
import com.amazon.zocalo.androidclient.whatsnew.WhatsNewManager;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.ui.PdfFragment;

import app.document.ActivityListRefreshTask;
import app.document.DocumentMetadataModelTask;
import documentlist.DocumentItem;
import listener.DeeplinkFailureListener;
import app.util.Logger;
import metrics.MetricsRecorder;
import payloads.TextSelectionHolder;
import app.people.PeopleAdapter;
import share.FileSendEvent;
import share.GetVersionHandler;
import share.SendFileRequest;
import share.SendFileSubscriber;
import share.ShareCache;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects which case of run() executes, and so fixes the types firstArg and secondArg must
     * have.
     */
    public final int opcode;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Stores the values unchecked; nothing is cast or validated until run().
     */
    public TaskDispatcher(final int ops, final Object first, final Object second) {
        opcode = ops;
        firstArg = first;
        secondArg = second;
    }

    /**
     * We use a switch table to determine which task to dispatch.
     */
    @Override
    public final void run() {
        // Every branch casts its arguments to the types that opcode expects. Any opcode without
        // its own case does nothing.
        switch (opcode) {
            // Sends a document version through the subscriber's bus, using a copy from the share
            // cache when copyForSending returns a file and downloading the version otherwise.
            case 8: {
                SendFileSubscriber subscriber = (SendFileSubscriber) firstArg;
                SendFileRequest request = (SendFileRequest) secondArg;
                String documentId = request.documentId;
                ShareCache cache = subscriber.cache;
                String versionId = request.versionId;
                String fileName = request.fileName;
                File file = cache.copyForSending(documentId, versionId, fileName);
                // A cached file with a null bus falls through to the next branch, so it is only
                // logged and no event is posted.
                if (file != null && subscriber.bus != null) {
                    // The file is already cached, so hand it out right away.
                    Uri uriForFile = FileProvider.getUriForFile(WorkDocsApplication.instance,
                            "com.amazon.zocalo.androidclient.fileprovider", file);
                    FileSendEvent event = new FileSendEvent(true, false);
                    event.progress = 100;
                    event.fileUri = uriForFile;
                    subscriber.bus.post(event);
                } else if (subscriber.bus == null) {
                    Logger.info("s.h", "Bus not set");
                } else {
                    // GetVersionHandler gets the same document ID, version ID, file name and bus,
                    // so it can report the downloaded file to the same subscriber.
                    new DownloadDocumentVersion(documentId, versionId).callWithHandler(
                            new GetVersionHandler(documentId, versionId, fileName, subscriber.bus));
                }
                break;
            }
            case 13:
                BackgroundTask.notifyServiceError((ServiceActionHandler) firstArg,
                        (HttpsStatusCodeException) secondArg);
                break;
            case 0: {
                FolderListFragment fragment =
                        (FolderListFragment) firstArg;
                // Replaces the text of the fragment's instruction message view.
                String status = (String) secondArg;
                fragment.instructionMessageView.setText(status);
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) firstArg;
                LeftMenuItem.LeftMenuItemKind kind = (LeftMenuItem.LeftMenuItemKind) secondArg;
                activity.getLeftMenuFragment().setMenuItemChecked(kind, true);
                break;
            }
            case 2:
                PendingUploadsResponseHandler
                        .updateAdapterContents(
                                (PendingUploadsFragment.PendingUploadsFolderManager) firstArg,
                                (List) secondArg);
                break;
            case 6:
                ((PaginatedFolderManager) firstArg).setUsers((Hashtable) secondArg);
                break;
            case 16: {
                PDFViewer viewer = (PDFViewer) firstArg;
                TextSelectionHolder holder = (TextSelectionHolder) secondArg;
                TextSelection selection = holder.value;
                // The selection carried in the holder wins; only when it is null is the PDF
                // fragment asked, and with no fragment nothing is shown.
                if (selection != null) {
                    viewer.showTextSelectionPopup(selection);
                } else {
                    // Fall back to the selection currently held by the PDF fragment.
                    PdfFragment fragment = viewer.pdfFragment;
                    if (fragment != null) {
                        viewer.showTextSelectionPopup(fragment.getTextSelection());
                    }
                }
                break;
            }
            case 18:
                WhatsNewManager.showWhatsNewDialog((AppCompatActivity) firstArg,
                                                    (WhatsNewData) secondArg);
                break;
            case 3: {
                DeeplinkingResolverActivity activity = (DeeplinkingResolverActivity) firstArg;
                DocumentItem item = (DocumentItem) secondArg;
                // The "DeepLink" string is passed to the details dialog as the caller's label.
                item.showDetailsDialog(activity, "DeepLink");
                break;
            }
            case 4: {
                DeeplinkingResolverActivity activity = (DeeplinkingResolverActivity) firstArg;
                String message = (String) secondArg;
                CustomDialog.Builder builder = new CustomDialog.Builder();
                builder.setTitleResId(R.string.deeplinking_failed_title);
                builder.setMessage(message);
                // Because the dialog cannot be cancelled, the neutral button with its
                // DeeplinkFailureListener is the way out of it.
                builder.setNotCancelable();
                builder.setNeutralButton(R.string.deeplinking_failed_dialog_neutral_button,
                        new DeeplinkFailureListener(activity, 0));
                builder.create().show(activity.getSupportFragmentManager(), "DeeplinkFailure");
                activity.errorsSuppressed = true;
                break;
            }
            case 14:
                BackgroundTask.notifySuccess((ServiceActionHandler) firstArg,
                        secondArg);
                break;
            case 5:
                MetricsRecorder.record((Operation) firstArg, (MetricEvent) secondArg);
                break;
            case 15: {
                PDFViewer viewer = (PDFViewer) firstArg;
                MenuItem item = (MenuItem) secondArg;
                // The toggle runs on the dispatcher's thread and returns the new state; the local
                // is effectively final so the lambda can update the menu item on the main thread.
                boolean availableOffline = viewer.offlineManager.toggleOffline(
                        viewer.documentId, viewer.versionId);
                AppUtils.postToMainThread(() -> PDFViewer.showOfflineAvailability(item, availableOffline));
                break;
            }
            case 7:
                ((PaginatedTeamSpacesManager) firstArg).applyUsersToFragment((Hashtable) secondArg);
                break;
            case 9: {
                CreateFolderDialog.CreateFolderHandler handler =
                        (CreateFolderDialog.CreateFolderHandler) firstArg;
                Folder folder = (Folder) secondArg;
                // Passes the created folder straight to the dialog's listener.
                handler.listener.onFolderCreated(folder);
                break;
            }
            case 10: {
                ShareDialog dialog = (ShareDialog) firstArg;
                String documentId = (String) secondArg;
                boolean online = AppUtils.isNetworkAvailable();
                DocumentMetadata metadata = null;
                DocumentMetadataModel model;
                // Online, the metadata is fetched and any exception is logged and treated as no
                // result; offline, no request is made. Either way a null model falls back to the
                // local copy, and if that is null too, metadata stays null.
                if (online) {
                    try {
                        model = new DocumentMetadataModelTask(documentId).call();
                    } catch (Exception e) {
                        Logger.error("ShareDialog", "Network request failed", e);
                        model = null;
                    }
                } else {
                    model = null;
                }
                // Fall back to the locally stored metadata.
                if (model == null) {
                    model = LocalFileSystemManager.getInstance().loadDocumentMetadataModel(documentId);
                }
                if (model != null) {
                    metadata = model.getMetadata();
                }
                // Feedback is enabled only when commentsLocked is exactly the string "false"; null
                // metadata, a null field or any other value such as "true" disables it.
                if (metadata != null && metadata.getCommentsLocked() != null
                        && metadata.getCommentsLocked().equals("false")) {
                    dialog.feedbackDisabled = Boolean.FALSE;
                } else {
                    dialog.feedbackDisabled = Boolean.TRUE;
                }
                if (!dialog.feedbackDisabled) {
                    // Nothing is posted when feedback is disabled; otherwise a DispatchingRunnable
                    // for the dialog with code 6 is queued on the main thread.
                    AppUtils.postToMainThread(new DispatchingRunnable(dialog, 6));
                }
                break;
            }
            case 11: {
                ShareLinkDialog dialog = (ShareLinkDialog) firstArg;
                Exception e = (Exception) secondArg;
                // The progress overlay is hidden before the dialog is dismissed, and then the
                // error for the exception is shown.
                dialog.progressOverlayContainer.setVisibility(View.GONE);
                dialog.dismiss();
                ServiceRequestCall.showErrorOnException(e);
                break;
            }
            case 12: {
                DocumentOpener opener = (DocumentOpener) firstArg;
                PropertyChangeEvent event = (PropertyChangeEvent) secondArg;
                ProgressDialogFragment progressDialog = opener.progressDialog;
                // The event's new value must be a Double fraction; for example 0.456 becomes 45.6
                // and rounds to 46. A null progress bar skips the update.
                int progress = (int) Math.round(((Double) event.getNewValue()).doubleValue() * 100.0);
                ProgressBar progressBar = progressDialog.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                break;
            }
            case 17: {
                PeopleAdapter adapter = (PeopleAdapter) firstArg;
                String memberId = (String) secondArg;
                // Removes at most one member: the first user, group or share-link item whose ID
                // matches; items of other kinds are never removed, even with a matching ID.
                Iterator iterator = adapter.items.iterator();
                while (iterator.hasNext()) {
                    PeopleBaseItem item = (PeopleBaseItem) iterator.next();
                    if ((item instanceof UserPeopleItem
                            || item instanceof GroupPeopleItem
                            || item instanceof ShareLinkPeopleItem) && item.getId().equals(memberId)) {
                        iterator.remove();
                        break;
                    }
                }
                // Called whether or not an item was removed.
                adapter.notifyDataSetChanged();
                // For documents only, the activity list is refreshed after a 2000 ms delay, using
                // the adapter's permissions service, owner ID and resource ID.
                if (adapter.resourceType.equals("DOCUMENT")) {
                    new ActivityListRefreshTask(adapter.permissionsService, adapter.ownerId,
                            adapter.resourceId).callAsyncWithDelay(2000L);
                }
                break;
            }
        }
    }
}
