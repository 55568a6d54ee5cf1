/*
 * Opens a URL through an ACTION_VIEW intent. Any exception from starting the activity, such as no
 * app handling the URL, becomes a short toast and a log entry instead of propagating.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.amazon.zocalo.R;

public final class BrowserLauncher {
    public static void openUrl(FragmentActivity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastMessage.showShortResource(R.string.failed_to_resolve_default_browser);
            Logger.error("z.g", e.toString());
        }
    }
}
