/*
 * Routes clicks from three popup menus, with menuType choosing the cast: 0 treats the menu as a
 * file popup, 1 as a folder popup and any other value as a share popup. Each branch first fetches
 * the popup's list fragment and returns false when there is none. It then switches on the item id
 * to start a service request, show a dialog, launch a picker or open a nested share popup. File
 * requests report back through FileActionCallback and folder requests through
 * FolderActionsCallback, each tagged with an action code. A true return marks the click as
 * consumed.
 */
package app.fileactions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.FolderListFragment;
import com.amazon.zocalo.androidclient.FolderFragment;
import com.amazon.zocalo.androidclient.BaseActivity;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.service.CheckinRequest;
import com.amazon.zocalo.androidclient.service.DeleteDocumentRequest;
import com.amazon.zocalo.androidclient.service.DeleteFolderRequest;
import com.amazon.zocalo.androidclient.service.DiscardRequest;
import com.amazon.zocalo.androidclient.service.FavoriteRequest;
import com.amazon.zocalo.androidclient.service.LockRequest;
import com.amazon.zocalo.androidclient.service.RemovePermissionRequest;
import com.amazon.zocalo.androidclient.service.UnfavoriteRequest;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;
import com.amazon.zocalo.androidclient.ui.dialog.DocumentOpener;
import com.amazon.zocalo.androidclient.ui.dialog.DeleteLockedVersionDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.RenameDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.RequestUnlockDialog;
import com.amazon.zocalo.androidclient.ui.dialog.ShareDialog;
import com.amazon.zocalo.androidclient.ui.dialog.ShareLinkDialog;
import com.amazon.zocalo.androidclient.ui.dialog.PeopleDialogFragment;
import com.amazon.zocalo.androidclient.ui.popupmenu.FileActionsPopUp;
import com.amazon.zocalo.androidclient.ui.popupmenu.FolderActionsPopUp;
import com.amazon.zocalo.androidclient.ui.popupmenu.ShareActionsPopUp;
import com.amazon.zocalo.androidclient.upload.FilePicker;

import features.FeatureFlags;
import app.metrics2.MetricsTracker;
import share.SendFileController;
import app.metrics.UserMetrics;

/**
 * Shared click listener for the file (0), folder (1) and share (other) action popup menus.
 */
public final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Must match the popup's real class, because each branch casts menu to that class and a
     * mismatch throws ClassCastException.
     */
    public final int menuType;
    /**
     * Every branch reads its ids, names and fragment and anchor references from this popup.
     */
    public final PopupMenu menu;

    public PopupMenuClickListener(PopupMenu popup, int type) {
        menuType = type;
        menu = popup;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PopupMenu popupMenu = menu;
        int type = menuType;
        if (type == 0) {
            FileActionsPopUp fileActionsPopUp = (FileActionsPopUp) popupMenu;
            FolderListFragment fragment = fileActionsPopUp.fragmentRef.get();
            // Without a fragment the click is left unhandled, because the cases below need the
            // fragment or its activity.
            if (fragment == null) {
                return false;
            }
            FragmentActivity activity = fragment.getActivity();
            // Only the open case uses this operation, for its metrics record.
            Operation operation = Operation.ACTION_DOC_CLICK;
            switch (menuItem.getItemId()) {
                case R.id.action_upload_new_version:
                    // Up to Android 10 (Q), the app's own FilePicker intent carries the document,
                    // parent and version ids itself.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        activity.startActivityForResult(FilePicker.createIntent(activity, fileActionsPopUp.documentId, fileActionsPopUp.parentId, fileActionsPopUp.versionId, false), 54361);
                        return true;
                    }
                    // Newer releases use the system document picker, which accepts any MIME type
                    // and offers only items that can be opened as a stream.
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                    FolderListFragment pickerFragment = fileActionsPopUp.fragmentRef.get();
                    // The system intent carries none of the target ids, so they are stored on the
                    // fragment; if the reference is now empty or is not a FolderFragment, nothing
                    // is stored, but the picker still starts.
                    if (pickerFragment instanceof FolderFragment) {
                        FolderFragment folderFragment = (FolderFragment) pickerFragment;
                        folderFragment.pendingDocumentId = fileActionsPopUp.documentId;
                        folderFragment.pendingParentId = fileActionsPopUp.parentId;
                        folderFragment.pendingVersionId = fileActionsPopUp.versionId;
                    }
                    // This request code differs from the legacy picker's, which keeps the two
                    // activity results apart.
                    activity.startActivityForResult(intent, 54362);
                    return true;
                case R.id.action_unlock:
                    // There are three outcomes. If the current user does not hold the checkout,
                    // the delete-locked-version dialog opens. The user's own draft is checked in
                    // with code 4. The user's own non-draft lock is discarded with code 8, the
                    // same request that the discard item sends.
                    if (!fileActionsPopUp.isCheckedOutByCurrentUser()) {
                        DeleteLockedVersionDialogFragment.newInstance(fileActionsPopUp.parentId, fileActionsPopUp.documentId, fileActionsPopUp.documentName, fileActionsPopUp.isDraft()).show(activity.getSupportFragmentManager(), "DeleteLockedVersionDialog");
                        return true;
                    } else if (fileActionsPopUp.isDraft()) {
                        new CheckinRequest(fileActionsPopUp.documentId, null).callWithHandler(new FileActionCallback(fileActionsPopUp, 4));
                        return true;
                    } else {
                        new DiscardRequest(fileActionsPopUp.documentId, null).callWithHandler(new FileActionCallback(fileActionsPopUp, 8));
                        return true;
                    }
                case R.id.action_lock:
                    // Action codes passed to FileActionCallback are 3 for lock, 6 for unfavorite,
                    // 5 for favorite, 8 for discard, 1 for delete, 2 for leaving a share and 4 for
                    // check-in.
                    new LockRequest(fileActionsPopUp.documentId, null).callWithHandler(new FileActionCallback(fileActionsPopUp, 3));
                    return true;
                case R.id.action_unfavorite:
                    new UnfavoriteRequest(fileActionsPopUp.documentId, "DOCUMENT").callWithHandler(new FileActionCallback(fileActionsPopUp, 6));
                    return true;
                case R.id.action_favorite:
                    new FavoriteRequest(fileActionsPopUp.documentId, "DOCUMENT").callWithHandler(new FileActionCallback(fileActionsPopUp, 5));
                    return true;
                case R.id.action_discard:
                    new DiscardRequest(fileActionsPopUp.documentId, null).callWithHandler(new FileActionCallback(fileActionsPopUp, 8));
                    return true;
                case R.id.action_delete:
                    // The delete request goes out at once and names the version id as well as the
                    // document id.
                    new DeleteDocumentRequest(fileActionsPopUp.documentId, fileActionsPopUp.versionId).callWithHandler(new FileActionCallback(fileActionsPopUp, 1));
                    return true;
                case R.id.action_request_unlock:
                    RequestUnlockDialog.newInstance(fileActionsPopUp.parentId, fileActionsPopUp.documentId, fileActionsPopUp.documentName).show(activity.getSupportFragmentManager(), "RequestUnlockDialog");
                    return true;
                case R.id.action_more:
                    // With an action view set, the expand listener hides this item.
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                    menuItem.setActionView(new View(activity));
                    menuItem.setOnActionExpandListener(new ActionExpandListener());
                    // Reveals the discard item in the same popup; returning false reports the
                    // click as not consumed.
                    fileActionsPopUp.getMenu().findItem(R.id.action_discard).setVisible(true);
                    return false;
                case R.id.action_remove_from_share:
                    // The request removes the current user's own id with principal type USER,
                    // which takes this user out of the share.
                    new RemovePermissionRequest(fileActionsPopUp.documentId, CurrentUserModel.getInstance().getUserId(), "USER").callWithHandler(new FileActionCallback(fileActionsPopUp, 2));
                    return true;
                case R.id.action_rename:
                    RenameDialogFragment.newInstance(fileActionsPopUp.parentId, fileActionsPopUp.documentId, fileActionsPopUp.documentName, "DOCUMENT").show(activity.getSupportFragmentManager(), "RenameDialog");
                    return true;
                case R.id.action_download:
                    // The fragment is read again here; if it is gone, the click still counts as
                    // consumed, unlike the check at the top.
                    FolderListFragment downloadFragment = fileActionsPopUp.fragmentRef.get();
                    if (downloadFragment == null) {
                        return true;
                    }
                    FragmentActivity downloadActivity = downloadFragment.getActivity();
                    // The download runs only once write access is held.
                    if (!(ContextCompat.checkSelfPermission(downloadActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
                        // When a rationale is due, the explanatory dialog is shown alongside the
                        // permission request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(downloadActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder();
                            builder.setTitleResId(R.string.download_file_permission_title);
                            builder.setMessageResId(R.string.download_file_permission_message);
                            builder.hideNegativeButton();
                            builder.create().show(downloadActivity.getSupportFragmentManager(), "DownLoadFilePermisison");
                            ActivityCompat.requestPermissions(downloadActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2001);
                        } else {
                            ActivityCompat.requestPermissions(downloadActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2001);
                        }
                    } else {
                        fileActionsPopUp.downloadToLocal();
                    }
                    return true;
                case R.id.action_open:
                    new DocumentOpener(activity, fileActionsPopUp.documentId, null, fileActionsPopUp.creatorOwnerId, fileActionsPopUp.parentId, fileActionsPopUp.documentName).openDocument(false);
                    // The feature flag picks the metrics path. When it is on, the operation's name
                    // is tracked as an event; when it is off, UserMetrics records the operation
                    // with a count of 1.
                    if (ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")) {
                        ServiceLocator.resolve(MetricsTracker.class).track(operation.toString());
                    } else {
                        ServiceLocator.resolve(UserMetrics.class).recordOperation(operation, 1);
                    }
                    return true;
                case R.id.action_send:
                    // The controller gets the document id, version id and name together with the
                    // activity and the application bus, and starts sending at once.
                    new SendFileController(fileActionsPopUp.documentId, fileActionsPopUp.versionId, fileActionsPopUp.documentName, activity, WorkDocsApplication.bus).startSend();
                    return true;
                case R.id.action_share:
                    View anchor = fileActionsPopUp.anchorRef.get();
                    // With no anchor view the click is reported unhandled; otherwise the new share
                    // popup is stored in the fragment's sharePopup field and then shown.
                    if (anchor == null) {
                        return false;
                    }
                    (fragment.sharePopup = new ShareActionsPopUp(fragment, anchor, fileActionsPopUp.documentName, fileActionsPopUp.documentId, fileActionsPopUp.parentId, fileActionsPopUp.metadata, fileActionsPopUp.inShareView)).show();
                    return true;
                default:
                    return false;
            }
        } else if (type == 1) {
            FolderActionsPopUp folderActionsPopUp = (FolderActionsPopUp) popupMenu;
            FolderListFragment listFragment = folderActionsPopUp.fragmentRef.get();
            if (listFragment == null) {
                return false;
            }
            // The fragment must be attached to a BaseActivity here, or the cast fails.
            BaseActivity folderListActivity = (BaseActivity) listFragment.getActivity();
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    // Folder action codes match FolderActionsCallback's branches: 3 for delete, 2
                    // for unfavorite, 1 for favorite and 4 for leaving a share.
                    new DeleteFolderRequest(folderActionsPopUp.documentId).callWithHandler(new FolderActionsCallback(folderActionsPopUp, 3));
                    return true;
                case R.id.action_unfavorite:
                    new UnfavoriteRequest(folderActionsPopUp.documentId, "FOLDER").callWithHandler(new FolderActionsCallback(folderActionsPopUp, 2));
                    return true;
                case R.id.action_favorite:
                    new FavoriteRequest(folderActionsPopUp.documentId, "FOLDER").callWithHandler(new FolderActionsCallback(folderActionsPopUp, 1));
                    return true;
                case R.id.action_remove_from_share:
                    new RemovePermissionRequest(folderActionsPopUp.documentId, CurrentUserModel.getInstance().getUserId(), "USER").callWithHandler(new FolderActionsCallback(folderActionsPopUp, 4));
                    return true;
                case R.id.action_rename:
                    RenameDialogFragment.newInstance(folderActionsPopUp.folderName, folderActionsPopUp.documentId, folderActionsPopUp.folderId, "FOLDER").show(folderListActivity.getSupportFragmentManager(), "RenameDialog");
                    return true;
                case R.id.action_open:
                    // Opening hands this fragment and the folder's metadata to the activity's
                    // onFolderClicked instead of building anything here.
                    folderListActivity.onFolderClicked(listFragment, folderActionsPopUp.folderMetadata);
                    return true;
                case R.id.action_share:
                    View anchor = folderActionsPopUp.anchorRef.get();
                    // As in the file branch, a missing anchor gives false; otherwise the share
                    // popup is stored on listFragment.sharePopup and shown.
                    if (anchor == null) {
                        return false;
                    }
                    (listFragment.sharePopup = new ShareActionsPopUp(listFragment, anchor, folderActionsPopUp.folderId, folderActionsPopUp.documentId, folderActionsPopUp.folderName, folderActionsPopUp.folderMetadata, folderActionsPopUp.inShareView)).show();
                    return true;
                default:
                    return false;
            }
        } else {
            ShareActionsPopUp shareActionsPopUp = (ShareActionsPopUp) popupMenu;
            FolderListFragment listFragment = shareActionsPopUp.fragmentRef.get();
            if (listFragment == null) {
                return false;
            }
            // This cast has the same BaseActivity requirement as the folder branch.
            BaseActivity folderListActivity = (BaseActivity) listFragment.getActivity();
            // This flag has three states. It is null when there is no document metadata or its
            // commentsLocked value is null. Otherwise it is true only for the exact string "true",
            // so "TRUE" or "yes" gives false.
            Boolean feedbackDisabled = null;
            DocumentMetadata documentMetadata = shareActionsPopUp.documentMetadata;
            if (!(documentMetadata == null || documentMetadata.getCommentsLocked() == null)) {
                feedbackDisabled = Boolean.valueOf(documentMetadata.getCommentsLocked().equals("true"));
            }
            switch (menuItem.getItemId()) {
                case R.id.action_add_collaborators:
                    // The nullable flag is passed unchanged to the share dialog.
                    ShareDialog.newInstance(shareActionsPopUp.resourceName, shareActionsPopUp.resourceType, shareActionsPopUp.resourceId, shareActionsPopUp.creatorId, feedbackDisabled).show(folderListActivity.getSupportFragmentManager(), "ShareDialog");
                    return true;
                case R.id.action_manage_collaborators:
                    Bundle peopleArgs = new Bundle();
                    peopleArgs.putString("FolderFragmentIdKey", shareActionsPopUp.resourceName);
                    peopleArgs.putString("ResourceTypeKey", shareActionsPopUp.resourceType);
                    peopleArgs.putString("ResourceIdKey", shareActionsPopUp.resourceId);
                    // Optional values go into the bundle only when present, so a missing creator
                    // id or flag leaves its key absent.
                    if (shareActionsPopUp.creatorId != null) {
                        peopleArgs.putString("CreatorIdKey", shareActionsPopUp.creatorId);
                    }
                    if (feedbackDisabled != null) {
                        peopleArgs.putSerializable("IsFeedbackDisabledKey", feedbackDisabled);
                    }
                    PeopleDialogFragment peopleDialog = new PeopleDialogFragment();
                    peopleDialog.setArguments(peopleArgs);
                    peopleDialog.show(folderListActivity.getSupportFragmentManager(), "PeopleDialog");
                    return true;
                case R.id.action_manage_share_link:
                    // resourceType must be non-null here. DOCUMENT uses the factory with the
                    // document metadata; every other type builds folder arguments by hand.
                    if (shareActionsPopUp.resourceType.equals("DOCUMENT")) {
                        ShareLinkDialog.newInstance(shareActionsPopUp.resourceName, documentMetadata).show(folderListActivity.getSupportFragmentManager(), "ShareLinkDialog");
                    } else {
                        Bundle linkArgs = new Bundle();
                        linkArgs.putString("FolderFragmentIdKey", shareActionsPopUp.resourceName);
                        // The folder path always sends type FOLDER and reads the id and name from
                        // folderMetadata, which must then be non-null.
                        linkArgs.putString("ResourceTypeKey", "FOLDER");
                        FolderMetadata folderMetadata = shareActionsPopUp.folderMetadata;
                        linkArgs.putString("ResourceIdKey", folderMetadata.getId());
                        linkArgs.putString("ResourceNameKey", folderMetadata.getName());
                        ShareLinkDialog shareLinkDialog = new ShareLinkDialog();
                        shareLinkDialog.setArguments(linkArgs);
                        shareLinkDialog.show(folderListActivity.getSupportFragmentManager(), "ShareLinkDialog");
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
