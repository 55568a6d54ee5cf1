package com.amazon.ditto.read;

import com.amazon.ditto.TypeContext;

/**
 * Both implementations in this package reject an argument count that differs from
 * context.constructorArgumentCount.
 */
public interface ObjectFactory {
    /**
     * Builds a new object based off of the type context and the arguments.
     *
     * @param context An object containing all information from a model required for parsing
     * @param arguments Any arguments being used to construct the object
     * @return A newly constructed instance of a model
     */
    Object newObject(final TypeContext context, final Object... arguments);
}
