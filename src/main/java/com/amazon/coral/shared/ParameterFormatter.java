package com.amazon.coral.shared;

import org.apache.logging.log4j.message.ParameterizedMessage;

/**
 * The {} placeholder formatting of the loggers here, which is log4j's: this name only forwards to
 * log4j's public ParameterizedMessage.
 */
final class ParameterFormatter {

    private ParameterFormatter() {
    }

    static int countArgumentPlaceholders(String messagePattern) {
        return ParameterizedMessage.countArgumentPlaceholders(messagePattern);
    }

    static String format(String messagePattern, Object[] arguments) {
        return ParameterizedMessage.format(messagePattern, arguments);
    }
}
