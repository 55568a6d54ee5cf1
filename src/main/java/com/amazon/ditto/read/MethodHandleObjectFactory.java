/*
 * Creates model objects by invoking the constructor method handle from the type context, after it
 * checks that the number of arguments matches the constructor.
 */
package com.amazon.ditto.read;

import com.amazon.ditto.TypeContext;
import com.amazon.spicy.util.Throwables;

public class MethodHandleObjectFactory implements ObjectFactory {
    @Override
    public Object newObject(final TypeContext context, final Object... arguments) {
        if (arguments.length != context.constructorArgumentCount) {
            throw new IllegalArgumentException("Provided argument length doesn't match constructor");
        }

        try {
            // A zero-argument constructor takes the plain invoke path; otherwise
            // invokeWithArguments spreads the array across the parameters.
            if (context.constructorArgumentCount != 0) {
                return context.constructor.invokeWithArguments(arguments);
            }
            return context.constructor.invoke();
        } catch (final Throwable t) {
            throw Throwables.sneakyThrow(t);
        }
    }
}
