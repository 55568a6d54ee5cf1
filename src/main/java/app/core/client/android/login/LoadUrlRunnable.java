package app.core.client.android.login;

import com.amazon.zocalo.androidclient.login.LoginActivity;

/**
 * Loads a page into the login activity's WebView; run on the main thread.
 */
public final class LoadUrlRunnable implements Runnable {
    public final LoginActivity activity;
    public final String url;

    public LoadUrlRunnable(LoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        activity.getWebView().loadUrl(url);
    }
}
