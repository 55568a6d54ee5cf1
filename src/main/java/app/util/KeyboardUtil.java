/*
 * Flips the soft keyboard through the activity's input method service, but only while the given
 * dialog has a focused view.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

/**
 * Utility class to handle device keyboard
 */
public final class KeyboardUtil {

    /**
     * Toggles keyboard state
     */
    public static void toggleKeyboard(final Dialog dialog, final FragmentActivity activity) {
        final InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null dialog, or one with nothing focused, leaves the keyboard as it is.
        if ((dialog != null) && (dialog.getCurrentFocus() != null)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
}
