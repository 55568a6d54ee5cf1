package app.core.client.android.login;

import com.amazon.zocalo.androidclient.login.LoginActivity;

/**
 * Tells the user that loading failed and is being retried: shows the error page in the login
 * activity's WebView; run on the main thread.
 */
public final class RetryNoticeRunnable implements Runnable {
    public final LoginActivity activity;

    public RetryNoticeRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showErrorSplash();
    }
}
