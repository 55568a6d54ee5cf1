/*
 * Routes each dialog click to one of three static handlers, chosen by the integer id fixed at
 * construction; the button type is passed through unchanged.
 */
package com.amazon.zocalo.androidclient;

import android.app.Dialog;

import com.amazon.zocalo.androidclient.forceupdate.ForceUpdateDialogRunnable;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;

import java.io.Serializable;

/**
 * Dispatches dialog button clicks to the handler selected by its id.
 */
public final class DialogClickHandler implements CustomDialog.OnClickListener, Serializable {

  /**
   * Id 0 confirms logout and id 1 triggers the update-now action.
   */
  public final int handlerId;

  public DialogClickHandler(final int handlerId) {
    this.handlerId = handlerId;
  }

  @Override
  public void onClick(final Dialog dialog, final int positiveButtonType) {
    switch (this.handlerId) {
      case 0:
        SettingsFragment.confirmLogout(dialog, positiveButtonType);
        break;

      case 1:
        ForceUpdateDialogRunnable.onUpdateNowClicked(dialog, positiveButtonType);
        break;

      // Every other id, such as 2 or -1, falls through to the update-later action.
      default:
        ForceUpdateDialogRunnable.onUpdateLaterClicked(dialog, positiveButtonType);
        break;
    }
  }
}
