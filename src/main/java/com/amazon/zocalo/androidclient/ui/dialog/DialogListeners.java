package com.amazon.zocalo.androidclient.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.service.DownloadDocumentVersion;

import java.io.Serializable;

import app.download.DownloadHandler;
import app.metrics.FixedDeviceMetrics;

/**
 * Button listeners of the dialogs shown while a document is opened.
 */
public final class DialogListeners
{
    /**
     * The "Download" button of the cannot-view dialog: the document the opener could not show is
     * downloaded to the device instead, the same way the file menu's download does it.
     */
    public static final class ButtonListener implements CustomDialog.OnClickListener, Serializable
    {
        public final transient DocumentOpener opener;
        public final int kind;

        public ButtonListener(final DocumentOpener opener, final int kind)
        {
            this.opener = opener;
            this.kind = kind;
        }

        @Override
        public void onClick(final Dialog dialog, final int which)
        {
            ServiceLocator.resolve(FixedDeviceMetrics.class).recordOperation(Operation.DOCUMENT_DOWNLOAD_TO_LOCAL, 1);
            new DownloadDocumentVersion(opener.resourceId, opener.resourceVersionId)
                    .callWithHandler(new DownloadHandler((Activity) opener.context, opener.resourceName));
            dialog.dismiss();
        }
    }
}
