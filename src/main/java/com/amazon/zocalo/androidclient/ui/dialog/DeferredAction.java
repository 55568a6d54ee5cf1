/*
 * Runnable whose kind picks the action. Only kind 0 is handled; any other kind returns without
 * doing anything. For kind 0, target is a DocumentOpener, emitter is the error message, and
 * forceDownload decides whether the error dialog offers a download button.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.DispatchingRunnable;
import lombok.AllArgsConstructor;

/**
 * kind decides how run reads target, emitter and forceDownload. Kind 0 shows the document error
 * dialog for a DocumentOpener.
 */
@AllArgsConstructor
public final class DeferredAction implements Runnable
{
    public final Object target;

    public final int kind;

    public final Object emitter;

    public final boolean forceDownload;

    @Override
    public final void run()
    {
        switch(this.kind)
        {
            case 0:
            {
                DocumentOpener documentOpener = (DocumentOpener) this.target;
                String message = (String) this.emitter;
                boolean offerDownload = this.forceDownload;
                if(documentOpener.progressDialog != null)
                {
                    // If the opener has a progress dialog, dispatcher code 8 for the opener is
                    // posted to the main looper 50 ms later rather than run inline.
                    DispatchingRunnable dispatchingRunnable = new DispatchingRunnable(documentOpener, 8);
                    Handler handler = new Handler(AppUtils.app.getMainLooper());
                    handler.postDelayed(dispatchingRunnable, 50L);
                }
                CustomDialog.Builder builder = new CustomDialog.Builder();
                builder.titleResId = R.string.progress_dialog_cannot_view_document;
                builder.message = message;
                // With a download offer, the positive button gets the download title and a
                // ButtonListener for the opener with code 1; without the offer, the positive
                // button is hidden.
                if(offerDownload)
                {
                    final DialogListeners.ButtonListener listener = new DialogListeners.ButtonListener(documentOpener, 1);
                    builder.positiveButtonTitleResId = R.string.progress_dialog_button_download;
                    builder.positiveButtonListener = listener;
                }
                else
                {
                    builder.hidePositiveButton = true;
                }

                // The opener's context must be an AppCompatActivity, since its support fragment
                // manager hosts the dialog under the tag "UnderlayError".
                builder.create().show(((AppCompatActivity) documentOpener.context).getSupportFragmentManager(), "UnderlayError");
                return;
            }
        }
    }
}
