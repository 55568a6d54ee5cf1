/*
 * Routes a finished background task's result, or its failure, to a follow-up chosen by kind, with
 * arg2 and arg3 carrying that follow-up's context. Kind 3 finishes a rename: when the request's
 * showErrorOnException check returns false, it posts the rename on the application bus and starts
 * refreshes. Kind 4 hands the completion results to a listener on the main thread. Other kinds
 * post a people follow-up on the main thread unless an error is shown.
 */
package com.amazon.zocalo.androidclient.model;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.service.RenameDocumentRequest;
import com.amazon.zocalo.androidclient.service.RenameFolderRequest;
import com.amazon.zocalo.androidclient.service.ServiceRequestCall;
import com.amazon.zocalo.androidclient.ui.dialog.RenameDialogFragment;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.amazon.zocalo.androidclient.view.AsyncMultiAutoCompleteTextView;

import app.document.ActivityListRefreshTask;
import app.document.DocumentRefreshTask;
import app.document.FolderMetadataTask;
import app.fileactions.PopupTaskRunnable;
import payloads.StringPair;
import app.people.PeopleAdapter;

import java.util.Collection;

/**
 * Background task result handler that runs one of several actions, selected by kind.
 */
public final class BackgroundTaskCallback
  implements BackgroundTask.ResultHandler
{
  public final int kind;
  public final Object arg2;
  public final Object arg3;
  
  public BackgroundTaskCallback(int kind, Object arg2, Object arg3)
  {
    this.kind = kind;
    this.arg2 = arg2;
    this.arg3 = arg3;
  }
  
  /**
   * result is the task result and ex the failure, null on success; arg2 and arg3 must match the types
   * the chosen case casts to.
   */
  @Override
  public final void execute(Object result, Exception ex)
  {
    // Any kind other than 3 and 4 goes to the default case, which expects a PeopleAdapter and a
    // String.
    switch (kind) {
      case 3:
      {
        RenameDialogFragment dialog = (RenameDialogFragment)arg2;
        String newName = (String)arg3;
        // The exact string "DOCUMENT" picks the document check; any other resource type value uses
        // the folder check.
        if (dialog.resourceType.equals("DOCUMENT") ? !RenameDocumentRequest.showErrorOnException(ex, newName) : !RenameFolderRequest.showErrorOnException(ex, newName))
        {
          WorkDocsApplication.bus.post(new StringPair(dialog.parentFolderId, dialog.resourceType, dialog.resourceId, newName));
          // A document gets a refresh now and an activity list refresh 2000 ms later, while a
          // folder only gets a metadata refresh.
          if (dialog.resourceType.equals("DOCUMENT"))
          {
            new DocumentRefreshTask(dialog.documentModelProvider, dialog.parentFolderId, dialog.resourceId).callAsync();
            new ActivityListRefreshTask(dialog.documentModelProvider, dialog.parentFolderId, dialog.resourceId).callAsyncWithDelay(2000L);
          }
          else
          {
            new FolderMetadataTask(dialog.parentFolderId, dialog.resourceId).callAsync();
          }
        }
        return;
      }
      case 4:
      {
        AsyncMultiAutoCompleteTextView.CompletionListener listener = (AsyncMultiAutoCompleteTextView.CompletionListener)arg2;
        String query = (String)arg3;
        // The cast runs before ex is checked, so a null result on failure still casts without
        // error, and results is used only on success.
        Collection results = (Collection)result;
        if (ex == null)
        {
          AppUtils.postToMainThread(new PopupTaskRunnable(listener, 3, query, results));
        }
        return;
      }
      default:
      {
        PeopleAdapter adapter = (PeopleAdapter)arg2;
        String text = (String)arg3;
        // Unlike the other cases, result is ignored here; only the error check on ex decides
        // whether the follow-up runs.
        if (!ServiceRequestCall.showErrorOnException(ex)) {
          AppUtils.postToMainThread(new TaskDispatcher(17, adapter, text));
        }
        return;
      }
    }
  }
}
