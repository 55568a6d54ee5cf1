/*
 * Opens this app's store listing, trying a first URL prefix and falling back to a web prefix.
 */
package app.store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;

public final class StoreLauncher {
    public static CustomDialog dialog;
    /**
     * Must be set before openStoreLink, which reads it for the package name and uses it to start
     * activities.
     */
    public static Context context;

    /**
     * Each prefix has the package name appended; the web URL is used only when no activity can
     * handle the first one.
     */
    public static void openStoreLink(final String bsUrl, final String webUrl) {
        final String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bsUrl + packageName)));
        } catch (final ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl + packageName)));
        }
    }
}
