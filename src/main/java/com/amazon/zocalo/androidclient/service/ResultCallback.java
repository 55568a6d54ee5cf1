/*
 * Holds a target object and an int kind. When a background task finishes, it casts the target and
 * the result to the types that kind expects and hands them to the matching handler. Kinds 1 to 3
 * report the success or failure of a dialog request and, on success, post an event on the
 * application bus. Kinds 4 and 5 delegate to static handlers, kind 6 finishes an audio file load,
 * and kind 0 or any unknown kind goes to the what's-new handler. Kind and target must be paired
 * correctly, because a mismatched target fails its cast at run time.
 */
package com.amazon.zocalo.androidclient.service;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.aws.gorillaboy.DescribeResourcePermissionsResponse;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.ui.dialog.DeleteLockedVersionDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.RequestAccessDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.RequestUnlockDialog;
import com.amazon.zocalo.androidclient.ui.dialog.ShareLinkDialog;
import com.amazon.zocalo.androidclient.ui.popupmenu.FolderActionsPopUp;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.amazon.zocalo.androidclient.util.Util;
import com.amazon.zocalo.androidclient.whatsnew.WhatsNewData;
import com.amazon.zocalo.androidclient.whatsnew.WhatsNewManager;

import payloads.NamedFlag;
import payloads.StringEvent;
import payloads.StringPairSignal;
import payloads.AudioFileResult;

import app.document.DocumentRefreshTask;

import audioplayer.AudioFileLoader;

import app.util.ToastMessage;

public final class ResultCallback implements BackgroundTask.ResultHandler
{
    /**
     * Selects the branch in execute. Values 1 to 6 have their own branch, and every other value, 0
     * included, reaches the default.
     */
    public final int kind;
    public final Object target;

    public ResultCallback(final Object target, final int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    // Routes a background task result to the handler selected by kind
    @Override
    public void execute(final Object result, final Exception e)
    {
        switch (kind)
        {
            case 1:
                final DeleteLockedVersionDialogFragment deleteLockedVersionDialogFragment = (DeleteLockedVersionDialogFragment)target;
                // The success path runs only when showErrorOnException returns false. It posts the
                // folder, resource and draft version ids, then starts an async refresh of that
                // document.
                if (!DiscardRequest.showErrorOnException(e, deleteLockedVersionDialogFragment.draftVersion))
                {
                    DiscardRequest.showSuccessMessage(deleteLockedVersionDialogFragment.draftVersion);
                    WorkDocsApplication.bus.post(new NamedFlag(deleteLockedVersionDialogFragment.parentFolderId, deleteLockedVersionDialogFragment.resourceId, deleteLockedVersionDialogFragment.draftVersion));
                    new DocumentRefreshTask(deleteLockedVersionDialogFragment.documentModelProvider, deleteLockedVersionDialogFragment.parentFolderId, deleteLockedVersionDialogFragment.resourceId).callAsync();
                    break;
                }
                break;
            case 2:
                final RequestAccessDialogFragment requestAccessDialogFragment = (RequestAccessDialogFragment)target;
                // Here and in case 3, a true return from showErrorOnException ends the branch, so
                // the success toast and event follow only a false return.
                if (!ServiceRequestCall.showErrorOnException(e, R.string.request_access_failure))
                {
                    ToastMessage.showShortResource(R.string.request_access_success);
                    com.amazon.zocalo.androidclient.WorkDocsApplication.bus.post(new StringEvent(requestAccessDialogFragment.resourceId));
                    break;
                }
                break;
            case 3:
                final RequestUnlockDialog requestUnlockDialog = (RequestUnlockDialog)target;
                if (!ServiceRequestCall.showErrorOnException(e, R.string.request_unlock_failure))
                {
                    ToastMessage.showShortResource(R.string.request_unlock_success);
                    com.amazon.zocalo.androidclient.WorkDocsApplication.bus.post(new StringPairSignal(requestUnlockDialog.parentFolderId, requestUnlockDialog.resourceId));
                    break;
                }
                break;
            case 4:
                ShareLinkDialog.handleSaveResult((Util.VoidLambda)target, (Void)result, e);
                break;
            case 5:
                FolderActionsPopUp.onOfflineDocumentPermissions((DocumentModel)target, (DescribeResourcePermissionsResponse)result, e);
                break;
            case 6:
                final AudioFileLoader audioFileLoader = (AudioFileLoader)target;
                final GetAudioFileResponse getAudioFileResponse = (GetAudioFileResponse)result;
                // On failure the loader records the exception and clears started, and its listener
                // is told if one is set. On success the response is posted with the loader's file
                // and task ids and the "mp3" label.
                if (e != null)
                {
                    audioFileLoader.error = e;
                    audioFileLoader.started = false;
                    if (audioFileLoader.listener != null)
                    {
                        audioFileLoader.listener.onFailure();
                    }
                }
                else
                {
                    com.amazon.zocalo.androidclient.WorkDocsApplication.bus.post(new AudioFileResult(audioFileLoader.fileId, audioFileLoader.taskId, "mp3", getAudioFileResponse));
                }
                break;
            default:
                WhatsNewManager.handleWhatsNewResult((AppCompatActivity)target, (WhatsNewData)result, e);
                break;
        }
    }
}
