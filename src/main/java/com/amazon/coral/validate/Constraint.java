package com.amazon.coral.validate;

/**
 * Represents a constraint on a value that may be satisfied or not.
 *
 * @param <V> The class of values that this constraint applies to.
 */
public interface Constraint<V> {

    /**
     * Tests the given value to see if it satisfies this constraint.
     *
     * @param value The value to test.
     * @return True if the value satisfies this constraint; false otherwise.
     * @throws IllegalArgumentException If the value is not the correct type of
     *         value for this constraint.
     */
    public boolean satisfiedBy(V value);

    /**
     * @return A human-readable string describing this constraint.
     */
    public String toString();
}
