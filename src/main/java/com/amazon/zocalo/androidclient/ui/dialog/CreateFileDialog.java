/*
 * Asks for a file name in a single-input dialog and accepts it only when FileUtils.isValidFileName
 * does, then hands it to the hosting activity through CreateFileDialogCallbackListener. The
 * callback is taken from the context in onAttach. If the context does not implement the interface,
 * an error is logged and callback stays null.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import androidx.annotation.Nullable;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;

import app.util.FileUtils;
import app.util.Logger;
import app.util.ToastMessage;

public final class CreateFileDialog extends SingleInputDialogFragment
{
    /**
     * Callback interface for creating a file with the entered name.
     */
    public interface CreateFileDialogCallbackListener
    {
        void createFile(final String fileName);
    }

    public CreateFileDialogCallbackListener callback;
    
    public CreateFileDialog()
    {
        super(R.string.create_file_dialog_title, R.layout.create_file_dialog);
    }

    @Override
    public void submitName(final String name)
    {
        callback.createFile(name);
    }

    @Override
    public boolean isValidName(final String name)
    {
        return FileUtils.isValidFileName(name);
    }

    @Override
    public void showValidationError(final String name)
    {
        String errorMessage;
        // An empty name gets its own message; any other rejected name is reported as containing
        // invalid symbols. In both cases the name is formatted into the message text.
        if(name.isEmpty())
        {
            errorMessage = AppUtils.getStringById(R.string.create_file_failure_empty_name_msg);
        }
        else
        {
            errorMessage = AppUtils.getStringById(R.string.create_file_failure_invalid_symbols_msg);
        }

        ToastMessage.showLong(String.format(errorMessage, name));
    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);

        try
        {
            callback = (CreateFileDialogCallbackListener) context;
        }
        catch(ClassCastException e)
        {
            Logger.error(CreateFileDialog.class.getName(), context.toString() + " must implement CreateFileDialogCallbackListener");
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated must run first because the base class finds and assigns inputField
        // there. setFilters replaces any filters the field already had, leaving only the
        // 128-character cap.
        inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(128) });
    }
}
