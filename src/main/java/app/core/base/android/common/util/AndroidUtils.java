package app.core.base.android.common.util;

import android.app.Activity;

/**
 * Activity helpers.
 */
public final class AndroidUtils {

    /**
     * Shows the activity as a floating dialog; call before super.onCreate(). A touch outside does
     * not close it, so its own Back handling stays the only way out.
     */
    public static void applyDialogStyle(final Activity activity) {
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_Dialog);
        activity.setFinishOnTouchOutside(false);
    }
}
