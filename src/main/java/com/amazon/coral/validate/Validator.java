package com.amazon.coral.validate;

import com.amazon.coral.metrics.Metrics;

/**
 * Performs validation of objects.
 */
public interface Validator {
    /**
     * Sets the metrics instance that this validator should use.
     *
     * @param  metrics  the metrics instance that this validator should use
     * @throws IllegalArgumentException  if {@code metrics} is {@code null}
     */
    public void setMetrics(Metrics metrics);

    /**
     * Validates an object.
     *
     * @param  value  the object to validate.
     * @throws ValidationException  if the object is invalid
     * @see Constraint
     */
    public void validate(Object value) throws ValidationException;
}
