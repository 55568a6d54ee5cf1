/*
 * Builds model objects through a shared method-handle factory, then attaches a fresh
 * unknown-events extension when the object supports one. This gives the lossless field handler
 * somewhere to record unrecognized fields.
 */
package com.amazon.ditto.read;

import com.amazon.coral.reflect.UnknownEventsExtensionInternalHelper;
import com.amazon.coral.value.unknownevents.UnknownEventsExtensionImpl;
import com.amazon.ditto.TypeContext;

public class LosslessObjectFactory implements ObjectFactory {
    private static final MethodHandleObjectFactory fallback = new MethodHandleObjectFactory();

    @Override
    public Object newObject(final TypeContext context, final Object... arguments) {
        if (arguments.length != context.constructorArgumentCount) {
            throw new IllegalArgumentException("Provided argument length doesn't match constructor");
        }

        final Object obj = fallback.newObject(context, arguments);
        // No extension is attached when the context has an after-read modifier.
        if (context.afterReadModifier == null &&
                UnknownEventsExtensionInternalHelper.supportsExtension(obj)) {
            UnknownEventsExtensionInternalHelper.setUnknownEventsExtension(obj, new UnknownEventsExtensionImpl());
        }
        return obj;
    }
}
