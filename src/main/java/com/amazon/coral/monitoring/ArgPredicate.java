/*
 * Applies one of several tests to the tested object, chosen by kind and using the fixed argument.
 */
package com.amazon.coral.monitoring;

import java.io.Serializable;
import java.util.function.Predicate;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.net.URIBuilder;
import org.apache.logging.log4j.message.MessageFactory;
import org.apache.logging.log4j.spi.LoggerRegistry;

public final class ArgPredicate implements Predicate {
    public final int kind;
    public final Serializable argument;

    public ArgPredicate(final Serializable argument, final int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final boolean test(final Object object) {
        switch (kind) {
            case 0:
                // The check runs from the argument's side, so it is true when the argument begins
                // with the object; for example, argument "com.amazon.coral" and object
                // "com.amazon" gives true.
                return ((String) argument).startsWith((String) object);
            case 1:
                return URIBuilder.c((String) argument, (NameValuePair) object);
            case 2:
                return URIBuilder.b((String) argument, (NameValuePair) object);
            case 3:
                return URIBuilder.a((String) argument, (NameValuePair) object);
            // Any kind outside 0 to 3, including negative values, falls through to this branch.
            default:
                return LoggerRegistry.b((Class) argument, (MessageFactory) object);
        }
    }
}
