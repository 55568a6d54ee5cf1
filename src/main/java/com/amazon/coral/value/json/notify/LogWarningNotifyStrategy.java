/*
 * Logs each notification as a warning of the form "prefix - message" through a log4j Logger,
 * either one passed in or a logger shared by the class.
 */
package com.amazon.coral.value.json.notify;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logs a warning to a {@link Logger}.
 *
 */
public class LogWarningNotifyStrategy implements INotifyStrategy {
    private static Logger LOG = LogManager.getLogger(LogWarningNotifyStrategy.class);
    public static final String WARN_MESSAGE_TEMPLATE = "%s - %s";
    private final String _messagePrefix;
    private final Logger _logger;

    public LogWarningNotifyStrategy(final String messagePrefix) {
        this(messagePrefix, LOG);
    }
    public LogWarningNotifyStrategy(final String messagePrefix, final Logger logger) {
        // Both checks run at construction, so notify never formats with a null prefix or logs to a
        // null logger.
        if (messagePrefix == null) { throw new IllegalArgumentException("messagePrefix cannot be null"); }
        if (logger == null) { throw new IllegalArgumentException("logger cannot be null"); }
        _messagePrefix = messagePrefix;
        _logger = logger;
    }
    /**
     * {@inheritDoc}.
     *
     *
     * @param message the warning message
     */
    @Override
    public void notify(final String message) {
        // With prefix "Parser" and message "bad value" the logged text is "Parser - bad value".
        String logMessage = String.format(LogWarningNotifyStrategy.WARN_MESSAGE_TEMPLATE, _messagePrefix, message);
        _logger.warn(logMessage);
    }
}
