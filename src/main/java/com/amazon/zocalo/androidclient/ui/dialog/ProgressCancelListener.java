/*
 * Cancels opening a document. It sets the opener's cancelled flag, which DownloadTaskStarter
 * checks before starting a download, then cancels, with interruption, each of the metadata,
 * permissions and download futures that exists.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import java.io.Serializable;

import lombok.AllArgsConstructor;

/**
 * A cancel listener that cancels all outstanding operations.
 */
@AllArgsConstructor
public final class ProgressCancelListener implements ProgressDialogFragment.OnCancelListener, Serializable
{
    public final DocumentOpener owner;

    @Override
    public void onCancel()
    {
        owner.cancelled = true;
        // Each future is null-checked because cancellation can arrive before that future has been
        // assigned; for example, downloadFuture is set only once DownloadTaskStarter starts a
        // task.
        if (owner.metadataFuture != null)
        {
            owner.metadataFuture.cancel(true);
        }
        if (owner.permissionsFuture != null)
        {
            owner.permissionsFuture.cancel(true);
        }
        if (owner.downloadFuture != null)
        {
            owner.downloadFuture.cancel(true);
        }
    }
}
