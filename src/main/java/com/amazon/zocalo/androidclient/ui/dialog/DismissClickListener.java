package com.amazon.zocalo.androidclient.ui.dialog;

import android.view.View;

import lombok.AllArgsConstructor;

/**
 * Callback for when the dialog's button is tapped.
 */
@AllArgsConstructor
public final class DismissClickListener implements View.OnClickListener
{
    public final AlertDialogFragment fragment;

    public final int which;

    @Override
    public void onClick(final View v)
    {
        // Every button dismisses the dialog. which is stored but not read here.
        fragment.dismiss();
    }
}
