/*
 * Passes each call to the android.util.Log method of the same level with the same tag; callers
 * hand in exception messages from getMessage(), which can be null.
 */
package app.util;

import android.util.Log;

/**
 * Logging helpers that log a null message as an empty string.
 */
public final class Logger {

    public static void error(final String tag, final String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }

    /**
     * Also passes the throwable, so Log records its stack trace.
     */
    public static void error(final String tag, final String msg, final Throwable tr) {
        Log.e(tag, msg == null ? "" : msg, tr);
    }

    public static void info(final String tag, final String msg) {
        Log.i(tag, msg == null ? "" : msg);
    }

    public static void warn(final String tag, final String msg) {
        Log.w(tag, msg == null ? "" : msg);
    }

    public static void debug(final String tag, final String msg) {
        Log.d(tag, msg == null ? "" : msg);
    }
}
