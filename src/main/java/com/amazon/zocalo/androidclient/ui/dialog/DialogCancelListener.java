package com.amazon.zocalo.androidclient.ui.dialog;

import java.io.Serializable;

import lombok.AllArgsConstructor;

/**
 * A serializable {@link AlertDialogFragment.OnCancelListener} bound to a dialog fragment.
 */
@AllArgsConstructor
public final class DialogCancelListener implements AlertDialogFragment.OnCancelListener, Serializable
{
    /**
     * Holds the fragment this listener is bound to. The field is set once, at construction.
     */
    public final AlertDialogFragment fragment;
}
