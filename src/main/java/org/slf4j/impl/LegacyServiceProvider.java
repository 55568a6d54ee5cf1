/*
 * Supplies SLF4J with logger, marker and MDC factories taken from older static binder classes that
 * it looks up by name at runtime, falling back to no-op or basic factories when a binder is
 * absent. initialize() must run before the getters or toString, which otherwise see null fields.
 */
package org.slf4j.impl;

import org.slf4j.ILoggerFactory;
import org.slf4j.IMarkerFactory;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.NOPLoggerFactory;
import org.slf4j.helpers.NOPMDCAdapter;
import org.slf4j.spi.MDCAdapter;
import org.slf4j.spi.SLF4JServiceProvider;

public final class LegacyServiceProvider implements SLF4JServiceProvider {
    private ILoggerFactory loggerFactory;
    private IMarkerFactory markerFactory;
    private MDCAdapter mdcAdapter;

    /**
     * Loads the class, gets an instance from a static getSingleton() or, if that method is
     * missing, a static SINGLETON field, then calls the named no-argument method on that instance.
     * Any reflective failure, including a missing class, field or method or an exception thrown by
     * the invoked method, returns defaultValue.
     */
    private static <T> T getFactory(final String className, final String methodName, final T defaultValue) {
        try {
            Class clazz = Class.forName(className);
            Object instance = clazz;
            try {
                instance = clazz.getMethod("getSingleton").invoke(null);
            } catch (NoSuchMethodException e) {
                instance = clazz.getField("SINGLETON").get(null);
            }
            return (T) instance.getClass().getMethod(methodName).invoke(instance);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        }
    }

    @Override
    public ILoggerFactory getLoggerFactory() {
        return loggerFactory;
    }


    @Override
    public MDCAdapter getMDCAdapter() {
        return mdcAdapter;
    }

    @Override
    public IMarkerFactory getMarkerFactory() {
        return markerFactory;
    }

    @Override
    public String getRequestedApiVersion() {
        // The service-provider API version this provider reports to SLF4J.
        return "2.0.99";
    }

    @Override
    public void initialize() {
        loggerFactory = getFactory("org.slf4j.impl.StaticLoggerBinder", "getLoggerFactory", new NOPLoggerFactory());
        markerFactory = getFactory("org.slf4j.impl.StaticMarkerBinder", "getMarkerFactory", new BasicMarkerFactory());
        mdcAdapter = getFactory("org.slf4j.impl.StaticMDCBinder", "getMDCA", new NOPMDCAdapter());
    }

    @Override
    public String toString() {
        return String.format(
                "LegacyServiceProvider[%s, %s, %s]",
                loggerFactory.getClass(),
                markerFactory.getClass(),
                mdcAdapter.getClass()
        );
    }
}
