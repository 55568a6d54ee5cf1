package com.amazon.zocalo.androidclient.ui.dialog;

import com.amazon.zocalo.R;
import app.util.ToastMessage;
import com.amazon.zocalo.androidclient.service.ServiceRequestCall;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

/**
 * Handles the results of the share and unshare requests started by the share link dialog.
 * On success the dialog's models are refreshed and a confirmation message is shown.
 */
public final class ShareResultCallback implements BackgroundTask.ResultHandler {
    /** Selects the handled request: 0 = unshare, any other value = share */
    public final int mode;
    /** The share link dialog associated with the task */
    public final ShareLinkDialog dialog;

    /**
     * Create an instance of the share result callback handler with the specified type of task.
     * @param dialog The share link dialog associated with the task
     * @param mode 0 = unshare result, any other value = share result
     */
    public ShareResultCallback(final ShareLinkDialog dialog, final int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void execute(final Object result, final Exception exception) {
        if (mode == 0) {
            // A true result means the exception was already shown to the user, so the refresh and
            // the success message run only when the unshare request succeeded.
            if (!ServiceRequestCall.showErrorOnException(exception)) {
                dialog.refreshAfterChange();
                // Only the exact type "DOCUMENT" gets the file message; any other resource type
                // gets the folder message.
                if (dialog.resourceType.equals("DOCUMENT")) {
                    ToastMessage.showShortResource(R.string.file_unshare_success);
                } else {
                    ToastMessage.showShortResource(R.string.folder_unshare_success);
                }
            }
        } else {
            // Same flow as the unshare branch, but with the share messages.
            if (!ServiceRequestCall.showErrorOnException(exception)) {
                dialog.refreshAfterChange();
                if (dialog.resourceType.equals("DOCUMENT")) {
                    ToastMessage.showShortResource(R.string.file_share_success);
                } else {
                    ToastMessage.showShortResource(R.string.folder_share_success);
                }
            }
        }
    }
}
