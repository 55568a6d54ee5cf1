package com.amazon.coral.validate;

import java.lang.annotation.Annotation;

/**
 * Implemented to vend instances of a given {@link Constraint}
 * given an instance of the constraint's corresponding {@link java.lang.annotation.Annotation}.
 *
 * @param <T> The annotation for this constraint.
 */
public abstract class ConstraintFactory<T extends Annotation> {
    private Class<T> clazz;

    /**
     * Rejecting null here is what lets getAnnotationClass promise a non-null result to every
     * caller.
     */
    public ConstraintFactory(Class<T> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException();
        }
        this.clazz = clazz;
    }

    /**
     * Gets the annotation used by this field validator.
     * @return The annotation class. Never null.
     */
    public Class<T> getAnnotationClass() {
        return clazz;
    }

    /**
     * Creates a {@link Constraint} from the given annotation.
     *
     * @param annotation the instance of {@link java.lang.annotation.Annotation} to
     *                   which this {@link ConstraintFactory} applies.
     * @return The corresponding {@link Constraint}. Never null.
     */
    public abstract Constraint newConstraint(T annotation);
}
