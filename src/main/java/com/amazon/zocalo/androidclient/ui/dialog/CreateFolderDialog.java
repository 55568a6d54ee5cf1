/*
 * Collects a folder name, validates it as a file name, and sends a CreateFolder request under
 * parentFolderId. onCreate reads that id from the "FolderIdKey" argument and leaves it null when
 * there are no arguments. CreateFolderHandler receives the result: a returned folder is posted to
 * the main thread as TaskDispatcher code 9 together with the handler, and each failure path shows
 * a short toast. The hosting activity is bound as CreateFolderDialogListener in onAttach; a
 * context that does not implement it only logs an error.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import androidx.annotation.Nullable;

import com.amazon.aws.gorillaboy.CreateFolderResponse;
import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.Folder;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.CreateFolder;
import com.amazon.zocalo.androidclient.service.LoggingActionHandler;

import lombok.AllArgsConstructor;

import app.util.FileUtils;
import app.util.Logger;
import app.util.ToastMessage;

public final class CreateFolderDialog extends SingleInputDialogFragment
{
    public static final int DEFAULT_VALUE = 0;

    public String parentFolderId;

    /**
     * Callback interface for notifying the activity that a new folder was created.
     */
    public interface CreateFolderDialogListener
    {
        /**
         * Notification that a new folder was created.
         * 
         * @param folder The folder that was created.
         */
        void onFolderCreated(final Folder folder);
    }

    public CreateFolderDialogListener callback;
    
    public CreateFolderDialog()
    {
        super(R.string.create_folder_dialog_title, R.layout.create_folder_dialog);
    }
    
    @Override
    public void submitName(String name)
    {
        // The handler captures the name and the current callback at submit time. Its messages and
        // listener therefore stay fixed, even though the base class dismisses the dialog right
        // after this call returns.
        CreateFolderHandler handler = new CreateFolderHandler(name, callback);
        new CreateFolder(parentFolderId, name).callWithHandler(handler);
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
        // Blank input gets the empty-name text; anything else that failed validation is reported
        // as having invalid symbols, with the name filled into the format string.
        if(name.isEmpty())
        {
            errorMessage = AppUtils.getStringById(R.string.create_folder_failure_empty_name_msg);
        }
        else
        {
            errorMessage = AppUtils.getStringById(R.string.create_folder_failure_invalid_symbols_msg);
        }

        ToastMessage.showLong(String.format(errorMessage, name));
    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);

        try
        {
            callback = (CreateFolderDialogListener) context;
        }
        catch(ClassCastException e)
        {
            Logger.error(CreateFolderDialog.class.getName(), context.toString() + " must implement CreateFolderDialogListener");
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if(arguments != null)
        {
            parentFolderId = arguments.getString("FolderIdKey");
        }
    }
    
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated, which assigns inputField. It limits typed folder names
        // to 128 characters.
        inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(128) });
    }

    /**
     * Implementation of request handling callback.
     */
    @AllArgsConstructor
    public final class CreateFolderHandler extends LoggingActionHandler
    {
        /**
         * The folder name the user entered, formatted into each error toast except the throttling
         * one.
         */
        public final String name;

        public final CreateFolderDialogListener listener;

        @Override
        public void onSuccess(final Object result)
        {
            final CreateFolderResponse folderResponse = (CreateFolderResponse) result;
            // The superclass sees the response before anything else happens. A response whose
            // folder is null posts nothing, so no one hears of the creation.
            super.onSuccess(folderResponse);
            final Folder folder = folderResponse.getFolder();
            if(folder != null)
            {
                AppUtils.postToMainThread(new TaskDispatcher(9, this, folder));
            }
        }

        @Override
        public void onError(final Exception exception)
        {
            super.onError(exception);
            String errorMessage;
            // Only EntityAlreadyExistsException gets the already-exists text; every other
            // exception gets the generic failure text. Both are formatted with the name.
            if(exception instanceof EntityAlreadyExistsException)
            {
                errorMessage = AppUtils.getStringById(R.string.create_folder_failure_msg_already_exists);
            }
            else
            {
                errorMessage = AppUtils.getStringById(R.string.create_folder_failure_msg);
            }

            ToastMessage.showShort(String.format(errorMessage, name));
        }

        @Override
        public void onServiceError(final HttpsStatusCodeException exception)
        {
            super.onServiceError(exception);

            // A throttled response gets a retry-later message without the name; any other service
            // error falls back to the generic failure text formatted with the name.
            if (exception.wasThrottled())
            {
                ToastMessage.showShort(WorkDocsApplication.instance.getString(R.string.servers_busy_retry_folder_creation_later));
            }
            else
            {
                String errorMessage = AppUtils.getStringById(R.string.create_folder_failure_msg);
                ToastMessage.showShort(String.format(errorMessage, name));
            }
        }

        @Override
        public void onLostNetworkConnectionError()
        {
            super.onLostNetworkConnectionError();
            // Lost connectivity has its own message, also formatted with the folder name.
            String errorMessage = AppUtils.getStringById(R.string.create_folder_failure_no_internet_msg);
            ToastMessage.showShort(String.format(errorMessage, name));
        }
    }
}
