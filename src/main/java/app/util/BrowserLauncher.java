package app.util;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.amazon.zocalo.R;

public final class BrowserLauncher {
    public static void openUrl(FragmentActivity fragmentActivity, String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        // When no app can handle the URL, startActivity throws. Catching it shows a toast and logs
        // the error instead of crashing.
        try {
            fragmentActivity.startActivity(intent);
        } catch (Exception e) {
            ToastMessage.showShortResource(R.string.failed_to_resolve_default_browser);
            Logger.error("z.g", e.toString());
        }
    }
}
