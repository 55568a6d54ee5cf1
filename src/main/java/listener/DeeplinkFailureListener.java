package listener;

import android.app.Dialog;

import com.amazon.zocalo.androidclient.deeplinking.DeeplinkingResolverActivity;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;

/**
 * The button of the deep-link failure dialog: closes the dialog and the resolver activity.
 */
public final class DeeplinkFailureListener implements CustomDialog.OnClickListener {
    public final transient DeeplinkingResolverActivity activity;
    public final int which;

    public DeeplinkFailureListener(DeeplinkingResolverActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(final Dialog dialog, final int n) {
        dialog.dismiss();
        activity.finish();
    }
}
