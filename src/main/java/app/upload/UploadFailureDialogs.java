package app.upload;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.model.PendingFileUploadsModelManager;
import com.amazon.zocalo.androidclient.ui.activity.DeprecationAwareActivity;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;
import com.amazon.zocalo.androidclient.upload.FileUploadService;
import com.amazon.zocalo.androidclient.upload.FileUploader;

import app.util.ToastMessage;

public final class UploadFailureDialogs {
    public static void confirmRename(FileUploadItem item, String submittedFileName,
                                     AppCompatActivity baseActivity,
                                     Dialog dialog, int rspId) {
        // Every rename confirmation goes through applyRename.
        applyRename(item, submittedFileName, baseActivity, dialog, rspId);
    }

    public static void showUploadFailureDialog(AppCompatActivity baseActivity,
                                               String fileName,
                                               int errorMessage) {

        // The removal of an earlier dialog shares this transaction with the show below, so only
        // one dialog with this tag is shown.
        FragmentTransaction ft = baseActivity.getSupportFragmentManager().beginTransaction();

        // Remove any existing error dialog explaining to the user why the upload failed
        Fragment errorDialogMsg = baseActivity.getSupportFragmentManager()
                                              .findFragmentByTag("UploadFailureDialog");

        if (errorDialogMsg != null) {
            ft.remove(errorDialogMsg);
        }

        // errorMessage is an upload error code. It is mapped to a message resource that is
        // formatted with the file name.
        String dialogMessage = baseActivity.getString(FileUploader.getErrorMessageResId(errorMessage), fileName);
        CustomDialog.Builder builder = new CustomDialog.Builder();

        builder.setTitleResId(R.string.file_upload_failure_dialog_title);
        builder.setMessage(dialogMessage);
        // The dialog shows a single acknowledgement button only.
        builder.hideNegativeButton();

        CustomDialog dialog = builder.create();

        // Tag the folder content error dialog so we can find it later
        dialog.show(ft, "UploadFailureDialog");
    }

    /**
     * Rename variant. The message is formatted with the submitted name and the item's original
     * name. Pressing OK queues the upload again under the submitted name.
     */
    public static void showUploadFailureRenameDialog(DeprecationAwareActivity baseActivity,
                                                     FileUploadItem fileUploadItem,
                                                      int errorMsg,
                                                      String fileName) {
        FragmentTransaction ft = baseActivity.getSupportFragmentManager().beginTransaction();

        // Remove any existing error dialog explaining to the user why the upload failed
        Fragment errorDialogMsg = baseActivity.getSupportFragmentManager()
                                              .findFragmentByTag("UploadFailureRenameDialog");

        if (errorDialogMsg != null) {
            ft.remove(errorDialogMsg);
        }

        // Create the message of the alert dialog
        String dialogMessage = baseActivity.getString(FileUploader.getErrorMessageResId(errorMsg),
                                                      fileName,
                                                      fileUploadItem.getName());

        // Setup the dialog builder to include the formatted message and click handler
        CustomDialog.Builder builder = new CustomDialog.Builder();

        builder.setTitleResId(R.string.file_upload_failure_dialog_title);

        builder.setMessage(dialogMessage);

        // Action type 0 sends the click to confirmRename with this item, name and activity.
        builder.setPositiveButton(R.string.alert_ok, new DialogClickAction(
                                    fileUploadItem,
                                    fileName,
                                    baseActivity,
                                    0));

        // Create, tag, and display the alert dialog
        CustomDialog dialog = builder.create();
        dialog.show(ft, "UploadFailureRenameDialog");
    }

    private static void applyRename(FileUploadItem fileUploadItem, String submittedFileName,
                                                    AppCompatActivity baseActivity,
                                                   DialogInterface dialog,
                                                   int rspId) {
        // The dialog is dismissed first, so it closes even when nothing gets queued.
        dialog.dismiss();

        String queuedMsg;
        int numItemsQueued = 0;

        if (fileUploadItem == null) {
            // Nothing to rename
            return;
        }

        // An empty source or a missing parent id queues nothing. source must not be null here.
        if (!fileUploadItem.getSource().isEmpty() &&
                fileUploadItem.getParentId() != null) {

            PendingFileUploadsModelManager pendingFileUploadsManager =
                    ServiceLocator.resolve(PendingFileUploadsModelManager.class);

            // Commit the pending upload to the local database
            fileUploadItem.setRenamedName(submittedFileName);

            // renamedName is set just before this call, so displayName() passes the submitted
            // name. A null result skips both the service call and the toast.
            if (pendingFileUploadsManager.createRenamedPendingUploadIfNotExists(
                                    fileUploadItem.getParentId(), fileUploadItem.getSource(),
                                    fileUploadItem.displayName(), fileUploadItem.getParentName(),
                                    fileUploadItem.getParentPath(), fileUploadItem.getUploadType()) != null) {
                numItemsQueued++;

                // Create a new intent for the file upload that has been renamed
                Intent fileRenameIntent = new Intent(baseActivity,
                                                     FileUploadService.class);
                // The service gets the item with its renamedName already set.
                fileRenameIntent.setAction("FILE_UPLOAD_RENAME");

                // Add the file upload item as an extra
                fileRenameIntent.putExtra("com.amazon.zocalo.androidclient.fileUploadItem", fileUploadItem);

                // Let the service know to queue the file upload task for processing
                FileUploadService.enqueueUpload(baseActivity, fileRenameIntent);
            }
        }

        // numItemsQueued is only ever 0 or 1 here. With 1 it picks the singular plural form, and
        // with 0 no toast is shown.
        if (numItemsQueued > 0) {
            Resources res = baseActivity.getResources();
            queuedMsg = res.getQuantityString(R.plurals.file_upload_queued_msg_plurals,
                                              numItemsQueued,
                                              Integer.valueOf(numItemsQueued));

            // Notify the user that the file upload has been queued
            ToastMessage.showShort(queuedMsg);
        }
    }
}
