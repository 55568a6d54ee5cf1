package app.core.client.android.login;

import com.amazon.zocalo.androidclient.login.LoginActivity;

/**
 * Replaces the sign-in page with the loading page once its tokens were read, while the user is
 * looked up; run on the main thread.
 */
public final class TokensReceivedRunnable implements Runnable {
    public final LoginActivity activity;

    public TokensReceivedRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showLoadingSplash();
    }
}
