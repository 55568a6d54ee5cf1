package com.amazon.ditto.read;

import com.amazon.ditto.TypeContext;

/**
 * Interface that allows getting {@link TypeContext}s for custom coral shapes. TypeResolvers are
 * responsible for handling the namespace behaviors of {@link #getTypeContext} and {@link #popNamespace()}.
 */
public interface TypeResolver {
    /**
     * Gets a type context, which gives logic to reading coral shapes.
     * @param clazz         Class to read
     * @param ditto         Data source attempting to read the type
     * @param program       Program to read from
     * @param pc            Initial program counter to start at
     * @return A {@link TypeContext} with logic to resolve the coral shape.
     */
    TypeContext getTypeContext(Class<?> clazz, DataSource ditto, byte[] program, int pc);

    /**
     * Pops the namespace entered by {@link #getTypeContext}.
     */
    void popNamespace();

    /**
     * Resets the TypeResolver.
     */
    void reset();
}
