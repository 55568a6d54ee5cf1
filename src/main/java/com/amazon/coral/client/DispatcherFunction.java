/*
 * Forwards its single argument to one of three static methods chosen by kind and returns that
 * method's result; the argument type each method expects differs, so a mismatched input fails at
 * the cast.
 */
package com.amazon.coral.client;

import com.amazon.coral.service.CallConfiguration;

import java.util.function.Function;

/**
 * Function whose body is selected by {@code kind}.
 */
public final class DispatcherFunction implements Function {

    public final int kind;

    public DispatcherFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object arg0) {
        // kind 0 expects a CallConfiguration, 1 a ThreadContextAttachment, and any other value a
        // String.
        switch (this.kind) {
        case 0:
            return Dispatcher.threadContextAttachmentOptional((CallConfiguration) arg0);
        case 1:
            return Dispatcher.threadContextOptional((ThreadContextAttachment) arg0);
        default:
            return DispatcherFactory.newOperationMap((String) arg0);
        }
    }
}
