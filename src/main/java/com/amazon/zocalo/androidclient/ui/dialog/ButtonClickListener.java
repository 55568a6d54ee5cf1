/*
 * Forwards a tap on a custom dialog button to a listener stored in the dialog's builder. A which
 * of 0 calls the positive listener with BUTTON_POSITIVE; any other value, not only 1, calls the
 * negative listener with BUTTON_NEGATIVE.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

import lombok.AllArgsConstructor;

/**
 * Callback for when the dialog's button tapped.
 */
@AllArgsConstructor
public final class ButtonClickListener implements View.OnClickListener
{
    public final CustomDialog dialog;

    public final int which;

    @Override
    public void onClick(final View view)
    {
        switch (which)
        {
            case 0:
                dialog.builder.positiveButtonListener.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
                break;
            default:
                dialog.builder.negativeButtonListener.onClick(dialog.getDialog(), DialogInterface.BUTTON_NEGATIVE);
                break;
        }
    }
}
