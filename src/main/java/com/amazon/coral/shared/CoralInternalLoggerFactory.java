package com.amazon.coral.shared;

/**
 * Hands out the framework's loggers. They write through java.util.logging, which every JVM has.
 */
public final class CoralInternalLoggerFactory {

    private CoralInternalLoggerFactory() {
    }

    public static CoralInternalLogger getLogger(Class<?> clazz) {
        return new JulLogger(clazz.getName());
    }
}
