package com.amazon.zocalo.androidclient.ui.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.service.RequestUnlockRequest;
import com.amazon.zocalo.androidclient.service.ResultCallback;

import app.util.ToastMessage;

/**
 * Dialog for requesting unlock of a file.
 */
public final class RequestUnlockDialog extends InputDialogFragment {
    public static final int NO_FLAG = 0;
    private static final String PARENT_FOLDER_ID_KEY = "ParentFolderIdKey";
    private static final String RESOURCE_ID_KEY = "ResourceIdKey";
    private static final String RESOURCE_NAME_KEY = "ResourceNameKey";
    public String parentFolderId;
    public String resourceId;
    public String resourceName;

    /**
     * Factory method to create a new instance of the dialog.
     *
     * @param folderId folder id
     * @param resourceId resource id
     * @param resourceName file name
     *
     * @return a new instances of the dialog
     */
    public static RequestUnlockDialog newInstance(
            final String folderId, final String resourceId, final String resourceName) {
        // The values go into the arguments bundle rather than the fields, because the fragment
        // framework restores arguments when it recreates the dialog, and onCreate reads them back.
        final Bundle bundle = new Bundle();
        bundle.putString(PARENT_FOLDER_ID_KEY, folderId);
        bundle.putString(RESOURCE_ID_KEY, resourceId);
        bundle.putString(RESOURCE_NAME_KEY, resourceName);
        final RequestUnlockDialog dialog = new RequestUnlockDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public RequestUnlockDialog() {
        super(R.string.request_unlock_dialog_title, R.layout.request_unlock_dialog);
    }

    @Override
    public final boolean validate(final String input) {
        // Every input is accepted, including an empty one; onValidInput replaces an empty message
        // with a default text.
        return true;
    }

    @Override
    public final void onInvalidInput(final String input) {
        ToastMessage.showShort("Invalid message");
    }

    @Override
    public final void onValidInput(final String input) {
        final String message;
        // An empty message falls back to a formatted default that names the resource.
        if (input.isEmpty()) {
            message = getString(R.string.request_unlock_dialog_message, resourceName);
        } else {
            message = input;
        }

        // The request takes the checkbox's checked state, and its result is delivered through a
        // ResultCallback bound to this dialog.
        new RequestUnlockRequest(resourceId, message, inputCheckBox.isChecked())
                .callWithHandler(new ResultCallback(this, 3));
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedState) {
        super.onCreate(savedState);
        final Bundle arguments = getArguments();
        // Without arguments all three fields stay null.
        if (arguments != null) {
            parentFolderId = arguments.getString(PARENT_FOLDER_ID_KEY);
            resourceId = arguments.getString(RESOURCE_ID_KEY);
            resourceName = arguments.getString(RESOURCE_NAME_KEY);
        }
    }
}
