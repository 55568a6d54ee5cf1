/*
 * Dialog that sends an access request for a resource, with an optional message. The resource id
 * comes from the fragment arguments, and the hosting context is expected to implement
 * RequestAccessListener. Every input is accepted, and submitName sends the request with a result
 * callback.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.service.RequestAccessRequest;
import com.amazon.zocalo.androidclient.service.ResultCallback;

import app.util.Logger;
import app.util.ToastMessage;

public final class RequestAccessDialogFragment extends SingleInputDialogFragment
{
    public static final int defaultRequestCode = 0;

    /**
     * Null when the hosting context does not implement RequestAccessListener; the failed cast is
     * only logged.
     */
    public RequestAccessListener requestAccessListener;

    public String resourceId;

    public RequestAccessDialogFragment()
    {
        super(R.string.request_access_dialog_title, R.layout.request_access_dialog);
    }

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
        String message = name;
        if (message.isEmpty()) {
            // Fall back to the hint text when no message was entered.
            message = AppUtils.getStringById(R.string.request_access_dialog_hint);
        }

        // The message is never empty at this point, because the hint text replaces an empty entry.
        new RequestAccessRequest(resourceId, message).callWithHandler(new ResultCallback(this, 2));
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try {
            requestAccessListener = (RequestAccessListener)context;
        } catch (ClassCastException e) {
            Logger.error(RequestAccessDialogFragment.class.getName(),
                context.toString() + " must implement RequestAccessDialogListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Callers must supply the id under ResourceIdKey; without arguments, resourceId stays
        // null.
        if (arguments != null) {
            resourceId = arguments.getString("ResourceIdKey");
        }
    }

    public interface RequestAccessListener
    {
    }
}
