package com.amazon.ditto.strategy;

import com.amazon.ditto.TypeContext;
import com.amazon.ditto.intern.InternTable;
import com.amazon.ditto.util.Constant;

/**
 * A Strategy determines how to serialize and deserialize POJOs.
 * This can involve determining local fields and their serialized representation as well as the
 * ordering of those fields.
 */
public interface Strategy {
    /**
     * Outputs the description of a class, which is used to identify the type when serializing it.
     *
     * This is strategy-specific, but
     *   - one element list is a "name"
     *   - two element lists are a "namespace" and a "name"
     *
     * This is closely associated with #resolveClass, though not necessarily symmetric.
     *
     * @param klazz the type for which the class description should be provided
     * @param table the internTable for this result to reside in
     * @return the classDescription which can be used to identify the type
     */
    Constant[] getClassDescription(Class<?> klazz, InternTable table);

    /**
     * Builds a TypeContext.Builder for the given class.
     *
     * As the return result is a builder, a strategy layered on another strategy may overwrite
     * anything that the other strategy has defined.
     *
     * @param klazz The class to build a TypeContext.Builder for
     * @param table the table to intern into, if needed
     * @return the builder
     */
    TypeContext.Builder getTypeContextBuilder(Class<?> klazz, InternTable table);

    /**
     * Find the class from a class description.
     *
     * @param constants A list of constants identifying this class - typically a namespace/shapename or just an opaque
     *                  id - this is up to the actual strategy to interpret.
     * @return The resolved class or <code>null</code> if it cannot be resolved.
     */
    Class<?> resolveClass(Constant... constants);
}
