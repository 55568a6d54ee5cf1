package com.amazon.coral.validate;

/**
 * Instances of this interface create {@link Validator} instances.
 */
public interface ValidatorFactory {

    /**
     * Creates a validator instance.
     *
     * @return a validator instance.
     */
    public Validator newValidator();
}
