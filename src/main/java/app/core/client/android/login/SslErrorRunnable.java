/*
 * Builds a dialog whose title and message come from the certificate-error string resources and
 * shows it as a fragment over the given activity.
 */
package app.core.client.android.login;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;

/**
 * Shows the certificate-error dialog over the activity; run on the main thread.
 */
public final class SslErrorRunnable implements Runnable {
    public final AppCompatActivity activity;

    public SslErrorRunnable(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final CustomDialog.Builder builder = new CustomDialog.Builder();
        builder.setTitleResId(R.string.ssl_certerror_title);
        builder.setMessageResId(R.string.ssl_certerror_message);
        // The negative button is hidden; the dialog only reports the error.
        builder.hideNegativeButton();
        // The tag "SSLError" names the fragment within the activity's fragment manager.
        builder.create().show(activity.getSupportFragmentManager(), "SSLError");
    }
}
