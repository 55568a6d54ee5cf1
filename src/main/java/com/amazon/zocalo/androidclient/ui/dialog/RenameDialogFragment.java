/*
 * Dialog that renames a document or folder. newInstance stores the ids, name and type as
 * arguments, and onCreate reads them back. onViewCreated fills the input with the current name,
 * selects the part before the extension and raises the keyboard. isValidName checks the trimmed
 * input and stores a formatted message that showValidationError then displays, and submitName
 * sends a document or folder rename request depending on the type.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.ViewStateProvider;
import com.amazon.zocalo.androidclient.model.BackgroundTaskCallback;
import com.amazon.zocalo.androidclient.service.RenameDocumentRequest;
import com.amazon.zocalo.androidclient.service.RenameFolderRequest;

import app.document.DocumentLoader;
import app.util.FileUtils;
import app.util.ToastMessage;

import org.jetbrains.annotations.NotNull;

public final class RenameDialogFragment extends SingleInputDialogFragment
{
    public String parentFolderId;
    public String resourceId;
    public String resourceName;
    public String resourceType;
    /**
     * Filled by isValidName and read by showValidationError; null means the last check passed.
     */
    public String validationError;

    /**
     * Set only when the host activity is a ViewStateProvider.
     */
    public DocumentLoader documentModelProvider;

    public RenameDialogFragment()
    {
        super(R.string.rename_dialog_title, R.layout.rename_dialog);
    }

    /**
     * These key strings must match the ones read in onCreate exactly, including their spelling.
     */
    public static RenameDialogFragment newInstance(
        final String parentFolderId, final String resourceId,
        final String resourceName, final String resourceType)
    {
        Bundle bundle = new Bundle();
        bundle.putString("ParentFolderIdKey", parentFolderId);
        bundle.putString("ResurceIdKey", resourceId);
        bundle.putString("ResurceNameKey", resourceName);
        bundle.putString("ResurceTypeKey", resourceType);

        RenameDialogFragment dialog = new RenameDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final boolean isValidName(final String name)
    {
        // Checks run on the trimmed name in this order: empty, invalid symbols, then, for
        // documents only, a matching extension; the first failure wins.
        final String newName = name.trim();

        // Cleared first so that a message from an earlier call cannot make a valid name fail.
        validationError = null;

        int msgId = -1;
        if (newName.isEmpty()) {
            msgId = R.string.rename_failure_empty_name_msg;
        } else if (!FileUtils.isValidFileName(newName)) {
            msgId = R.string.rename_failure_invalid_symbols_msg;
        } else if (resourceType.equals("DOCUMENT")) {
            // Ensure that the new extension is the same as the old one.
            // (Use "" rather than null to avoid messing around.)
            String oldExt = FileUtils.getFileExtension(resourceName);
            // A null extension on either side is treated as empty, so two names that both lack an
            // extension compare equal.
            if (oldExt == null) {
                oldExt = "";
            }

            String newExt = FileUtils.getFileExtension(newName);
            if (newExt == null) {
                newExt = "";
            }

            if (!oldExt.equals(newExt)) {
                msgId = R.string.rename_failure_extension_mismatch_msg;
            }
        }

        // If we found a problem, generate validationError to pass
        // to showValidationError().
        if (msgId > 0) {
            final String msg = AppUtils.getStringById(msgId);
            validationError = String.format(msg, newName);
        }

        return (validationError == null);
    }

    @Override
    public final void showValidationError(final String error)
    {
        // Ignores its argument and shows the message stored by isValidName, so it only makes sense
        // after a failed isValidName call.
        ToastMessage.showLong(validationError);
    }

    @Override
    public final void submitName(final String name)
    {
        // Trimmed again so that the name sent matches the one that was validated.
        final String newName = name.trim();
        BackgroundTaskCallback callback = new BackgroundTaskCallback(3, this, newName);
        // Any type other than DOCUMENT is renamed as a folder.
        if (resourceType.equals("DOCUMENT")) {
            new RenameDocumentRequest(resourceId, newName).callWithHandler(callback);
        } else {
            new RenameFolderRequest(resourceId, newName).callWithHandler(callback);
        }
    }

    @Override
    public void onAttach(@NotNull Context context)
    {
        super.onAttach(context);

        // If the activity provides a view state, keep its document model
        if (getActivity() instanceof ViewStateProvider) {
            documentModelProvider = ((ViewStateProvider)getActivity()).getViewState();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            parentFolderId = arguments.getString("ParentFolderIdKey");
            resourceId = arguments.getString("ResurceIdKey");
            resourceName = arguments.getString("ResurceNameKey");
            resourceType = arguments.getString("ResurceTypeKey");
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Caps the input at 250 characters; the filter also applies to the setText below, so a
        // longer current name is cut.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
        inputField.setText(resourceName);
        inputField.requestFocus();
        // Show IME after the view is created.
        Context context = getActivity();
        Dialog dialog = getDialog();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced open only when a dialog exists.
        if (dialog != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        // Rename selects everything except the file extension
        if (resourceName.length() > 0) {
            final String extension;
            if (resourceType.equals("DOCUMENT")) {
                extension = FileUtils.getFileExtension(resourceName);
            } else {
                extension = null;
            }
            if (extension != null) {
                // The selection stops before the dot and the extension: for a 10-character name
                // with a 3-character extension it spans 0 to 6.
                inputField.setSelection(0, inputField.getText().length() - (
                    extension.length() + 1));
            } else {
                // Folders, and documents without an extension, get the whole name selected.
                inputField.setSelection(0, inputField.getText().length());
            }
        }
    }
}
