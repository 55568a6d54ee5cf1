package com.amazon.zocalo.androidclient;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import lombok.AllArgsConstructor;
import app.util.DensityUtils;
import app.util.Logger;

public
abstract class SplashActivity extends AppCompatActivity {
    /** Minimum amount of time to show the splash screen, in milliseconds. */
    private static final long MIN_SPLASH_TIME = 1000L;

    /** Whether the splash task has already been started for this activity. */
    private boolean splashStarted;

    /** Called when the splash is complete. */
    public abstract void onSplashComplete();

    @Override
    public
    void onResume() {
        // This runs on every resume, so each return builds a fresh WebView; the timer starts only once.
        super.onResume();
        Logger.debug("com.amazon.zocalo.androidclient.e", "showSplash()");

        final WebView webView = new WebView(this);
        DensityUtils.loadHtml(webView, R.string.splash_html);
        setContentView(webView);

        if (!splashStarted) {
            splashStarted = true;
            new SplashTask(System.currentTimeMillis()).callAsync();
        }
    }

    /** Waits out the minimum splash time, then completes the splash. */
    @AllArgsConstructor
    public final
    class SplashTask implements BackgroundTask {
        public final long startTime;

        @Override
        public Object call()
                throws Exception {
            try {
                // Only the remaining time is slept. After 300 ms it sleeps 700 ms; after 1200 ms
                // the value is -200 and there is no sleep.
                long splashTime = MIN_SPLASH_TIME - (System.currentTimeMillis() - startTime);
                if (splashTime > 0L) {
                    Thread.sleep(splashTime);
                }

                onSplashComplete();

            } catch (InterruptedException e) {
                Logger.error(BackgroundTask.class.getName(), "Interrupted: " + e.getMessage());
                // Restores the interrupt flag. onSplashComplete is skipped on this path.
                Thread.currentThread().interrupt();
            }

            return null;
        }
    }
}
