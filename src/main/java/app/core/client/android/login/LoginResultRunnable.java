package app.core.client.android.login;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.login.LoginActivity;

/**
 * Handles a failed load of the sign-in page on a pool thread. A certificate failure is not
 * retried (the WebView client has already told the user); any other failure shows the error page,
 * waits for LoginActivity.tokenBackoff and loads the sign-in page again.
 */
public final class LoginResultRunnable implements Runnable {
    public final LoginActivity activity;
    public final boolean ssl;

    public LoginResultRunnable(LoginActivity activity, boolean ssl) {
        this.activity = activity;
        this.ssl = ssl;
    }

    @Override
    public final void run() {
        if (ssl) {
            return;
        }
        AppUtils.runOnMainThreadAndWait(new RetryNoticeRunnable(activity));
        try {
            LoginActivity.tokenBackoff.awaitNextDelay();
            activity.loadLoginPage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
