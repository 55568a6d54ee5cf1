/*
 * Writes formatted messages to the Android log under the simple name of the class, turning each
 * DPLevel into a log priority. When a message has a cause, its stack trace goes out as a second
 * entry at the same priority.
 */
package com.amazon.dp.logger;

import android.util.Log;

import messages.FormattedMessage;

/**
 * Logger that writes to the Android log, tagged with the simple name of the class it was made
 * for.
 */
public class DPLogger extends DPLoggerBase {
    private final String tag;

    public DPLogger(Class<?> clazz) {
        this.tag = clazz.getSimpleName();
    }

    @Override
    public boolean isLoggable(DPLevel level) {
        // Android decides whether this tag is enabled at the mapped priority.
        return Log.isLoggable(tag, priority(level));
    }

    @Override
    public void write(DPLevel level, FormattedMessage message) {
        Log.println(priority(level), tag, message.message);
        if (message.cause != null) {
            Log.println(priority(level), tag, Log.getStackTraceString(message.cause));
        }
    }

    private static int priority(DPLevel level) {
        switch (level) {
            case FATAL:
                // FATAL becomes ASSERT, Android's highest priority.
                return Log.ASSERT;
            case ERROR:
                return Log.ERROR;
            case WARN:
                return Log.WARN;
            case INFO:
                return Log.INFO;
            case DEBUG:
                return Log.DEBUG;
            default:
                // Any level not listed above falls back to VERBOSE, the lowest priority.
                return Log.VERBOSE;
        }
    }
}
