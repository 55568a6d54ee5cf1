package com.amazon.coral.validate;

import java.util.List;

/**
 * Represents an error that occurred during validation.
 */
public interface Error {

    /**
     * @return True if the path that locates the violating value should be
     *         included in the error message.
     */
    public boolean displayPath();

    /**
     * @return True if the value that violated a constraint should be included
     *         in the error message. Validation should disable this if the
     *         violating value is ByteBuffer.
     */
    public boolean displayValue();

    /**
     * @return The path from the root item being validated to the value that
     *         violated the constraint.
     */
    public List<CharSequence> getPath();

    /**
     * @return The value that violated the constraint.
     */
    public Object getValue();

    /**
     * @return The violated constraint.
     */
    public Constraint getConstraint();
}
