/*
 * Dialog that asks the user to confirm discarding the locked version of a resource. newInstance
 * packs the folder id, resource id, name and draft flag into the fragment arguments, and onCreate
 * reads them back under the same keys. onViewCreated puts the resource name into the title and
 * body text. submitName sends a discard request for the resource id with a result callback, and
 * every input passes validation.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ViewStateProvider;
import com.amazon.zocalo.androidclient.service.DiscardRequest;
import com.amazon.zocalo.androidclient.service.ResultCallback;

import app.document.DocumentLoader;
import app.util.ToastMessage;

import org.jetbrains.annotations.NotNull;

/**
 * A DialogFragment that discards the locked version of a resource. Reads the resource from
 * the passed in arguments and passes it along to the API request.
 */
public final class DeleteLockedVersionDialogFragment extends SingleInputDialogFragment
{
    public String parentFolderId;
    public String resourceId;
    public String resourceName;
    /**
     * Set in onAttach only when the host activity is a ViewStateProvider; otherwise it stays null.
     */
    public DocumentLoader documentModelProvider;
    public boolean draftVersion;

    public DeleteLockedVersionDialogFragment()
    {
        super(R.string.delete_locked_version_dialog_title,
            R.layout.delete_locked_version_dialog);
    }

    /**
     * Values go into arguments rather than fields so that onCreate can restore them when the
     * framework recreates the fragment; the keys must match the ones read in onCreate.
     */
    public static DeleteLockedVersionDialogFragment newInstance(
        final String parentFolderId, final String resourceId,
        final String resourceName, final boolean draftVersion)
    {
        Bundle bundle = new Bundle();
        bundle.putString("ParentFolderIdKey", parentFolderId);
        bundle.putString("ResourceIdKey", resourceId);
        bundle.putString("ResourceNameKey", resourceName);
        bundle.putBoolean("IsDraftVersionKey", draftVersion);

        DeleteLockedVersionDialogFragment deleteLockedVersionDialogFragment = new DeleteLockedVersionDialogFragment();
        deleteLockedVersionDialogFragment.setArguments(bundle);
        return deleteLockedVersionDialogFragment;
    }

    /**
     * Accepts every input, including empty text.
     */
    @Override
    public final boolean isValidName(final String name)
    {
        return true;
    }

    @Override
    public final void showValidationError(final String error)
    {
        ToastMessage.showShort("Invalid message");
    }

    @Override
    public final void submitName(final String name)
    {
        // The typed text is ignored: the discard is keyed only by resourceId, and the
        // ResultCallback receives the outcome.
        new DiscardRequest(resourceId, null).
            callWithHandler(new ResultCallback(this, 1));
    }

    @Override
    public void onAttach(@NotNull Context context)
    {
        super.onAttach(context);
        if (getActivity() instanceof ViewStateProvider) {
            documentModelProvider = ((ViewStateProvider)getActivity()).getViewState();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments, all fields keep their defaults: null strings and false.
        if (arguments != null) {
            parentFolderId = arguments.getString("ParentFolderIdKey");
            resourceId = arguments.getString("ResourceIdKey");
            resourceName = arguments.getString("ResourceNameKey");
            draftVersion = arguments.getBoolean("IsDraftVersionKey");
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // When resourceName is null, the unformatted resource string is shown instead of one with
        // the name inserted; the body text below follows the same rule.
        titleView.setText(resourceName != null
            ? getString(R.string.delete_locked_version_dialog_title, resourceName)
            : getString(R.string.delete_locked_version_dialog_title));
        TextView textView = (TextView) view.findViewById(R.id.text_view);
        textView.setText(resourceName != null
            ? getString(R.string.delete_locked_version_dialog_text_view, resourceName)
            : getString(R.string.delete_locked_version_dialog_text_view));
    }
}
