package com.amazon.coral.reflect;

/**
 * Constructs mutators and accessors for the given object.
 */
public interface ObjectManipulatorFactory {

    /**
     * Returns an accessor for getting the cursory properties of
     * the given object.
     */
    public ObjectAccessor newAccessor(Object object);

    /**
     * Returns a mutator for constructing an instance of the given class.
     * The construction approach of using a mutator means that constructors
     * with parameters are not supported using this interface.
     */
    public ObjectMutator newMutator(Class<?> clazz);

}
