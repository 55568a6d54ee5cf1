/*
 * Relays a dialog's key events to a static helper on the annotation creator input dialog fragment,
 * passing the wrapped fragment, the dialog, the key code and the event, and returns the helper's
 * boolean as the handled result. The wrapped fragment must be of that type, or the cast fails.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.pspdfkit.ui.AnnotationCreatorInputDialogFragment;

/**
 * Forwards dialog key events to the annotation creator input dialog fragment.
 */
public final class AnnotationDialogKeyListener implements DialogInterface.OnKeyListener {

    public final DialogFragment dialogFragment;

    public AnnotationDialogKeyListener(final DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        return AnnotationCreatorInputDialogFragment.c(
                (AnnotationCreatorInputDialogFragment) dialogFragment,
                dialog, keyCode, event);
    }
}
