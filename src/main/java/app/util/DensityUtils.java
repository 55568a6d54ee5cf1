package app.util;

import android.content.Context;
import android.util.TypedValue;
import android.webkit.WebView;

/**
 * Screen-density conversion and loading of HTML held in string resources.
 */
public final class DensityUtils {

    /** Converts density-independent pixels to pixels for the context's display. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Shows the HTML of the string resource in the WebView. */
    public static void loadHtml(WebView webView, int htmlResId) {
        webView.loadDataWithBaseURL(null, webView.getContext().getString(htmlResId), "text/html", "utf-8", null);
    }
}
