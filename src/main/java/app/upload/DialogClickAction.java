/*
 * Handles the click on a CustomDialog button according to actionType. Type 0 casts target,
 * itemName and extra into a rename confirmation and hands it to UploadFailureDialogs, which
 * dismisses the dialog itself. Every other type sends a permission-removal request for a principal
 * and then dismisses the dialog. The fields are untyped, so whoever builds the action must pair
 * each actionType with matching argument types, or the casts throw ClassCastException.
 */
package app.upload;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import app.people.PeopleAdapter;

import com.amazon.zocalo.androidclient.model.BackgroundTaskCallback;
import com.amazon.zocalo.androidclient.service.RemovePermissionRequest;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;

import java.io.Serializable;

public final class DialogClickAction implements CustomDialog.OnClickListener, Serializable {

  public final int actionType;
  public final Object target;
  public final String itemName;
  public final Object extra;

  public DialogClickAction(Object target, String itemName, Object extra, int actionType) {
    this.actionType = actionType;
    this.target     = target;
    this.itemName   = itemName;
    this.extra      = extra;
  }

  @Override
  public void onClick(Dialog dialog, int rspid) {
    switch (actionType) {
      case 0:
          UploadFailureDialogs.confirmRename((FileUploadItem) target,
              itemName,
              (AppCompatActivity) extra,
              dialog, rspid);
        break;
      default: {
        PeopleAdapter adapter = (PeopleAdapter) target;
        String principalId = (String) extra;
        // The adapter and principalId both go to the callback created with code 5, and the dialog
        // is dismissed as soon as the request call returns.
        new RemovePermissionRequest(itemName, principalId, null)
            .callWithHandler(new BackgroundTaskCallback(5, adapter, principalId));
        dialog.dismiss();
      }
    }
  }
}
