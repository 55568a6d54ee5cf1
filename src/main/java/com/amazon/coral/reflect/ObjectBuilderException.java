package com.amazon.coral.reflect;

/**
 * Indicates an error in the ObjectBuilder's use of a class.
 */
public class ObjectBuilderException extends RuntimeException {

    /**
     * Unchecked, so callers of newObject need not declare it.
     */
    public ObjectBuilderException(String message) {
        super(message);
    }
}
