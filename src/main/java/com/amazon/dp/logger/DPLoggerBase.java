package com.amazon.dp.logger;

import messages.FormattedMessage;

/**
 * Base class that defines a logging interface whose implementations delegate to a concrete
 * logging implementation.
 */
public abstract class DPLoggerBase {
    /**
     * Used to specify the level a log line should be produced at.
     */
    public enum DPLevel {
        /**
         * Ordered from most to least severe. isLoggable alone decides which levels are written.
         */
        FATAL,
        ERROR,
        WARN,
        INFO,
        DEBUG,
        TRACE,
        VERBOSE
    }

    /**
     * Returns true if the given level should be logged.
     */
    public abstract boolean isLoggable(DPLevel level);

    /**
     * Writes a log line. This is only called if {@link #isLoggable} returned true for the level.
     */
    public abstract void write(DPLevel level, FormattedMessage message);
    
    /**
     * Logs a debug message.
     */
    public final void debug(String tag, String format, Object... args) {
        // There are no FATAL or TRACE shortcuts; call log with the level directly.
        log(DPLevel.DEBUG, tag, format, args);
    }

    /**
     * Logs a verbose message.
     */
    public final void verbose(String tag, String format, Object... args) {
        log(DPLevel.VERBOSE, tag, format, args);
    }

    /**
     * Logs a warning message.
     */
    public final void warn(String tag, String format, Object... args) {
        log(DPLevel.WARN, tag, format, args);
    }

    /**
     * Logs an error message.
     */
    public final void error(String tag, String format, Object... args) {
        log(DPLevel.ERROR, tag, format, args);
    }

    /**
     * Logs an informational message.
     */
    public final void info(String tag, String format, Object... args) {
        log(DPLevel.INFO, tag, format, args);
    }

    /**
     * Every shortcut routes here. The message is built from tag, format and args, and write
     * receives it only when isLoggable returns true.
     */
    public final void log(DPLevel level, String tag, String format, Object... args) {
        FormattedMessage message = new FormattedMessage(tag, format, args);
        if (!isLoggable(level)) {
            return;
        }
        write(level, message);    
    }
    
}
