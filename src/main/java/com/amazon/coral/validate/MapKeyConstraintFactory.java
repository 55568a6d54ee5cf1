/*
 * Builds constraints that check every key of a Map against the constraint described by a
 * MapKeyConstraint annotation. As in the list member and map value factories, the annotation's
 * value becomes one element constraint through the shared NestedConstraintFactory at construction.
 * satisfiedBy then applies that constraint to each key in turn.
 */
package com.amazon.coral.validate;

import java.util.Map;

/**
 * Implements member constraint validation for map keys.
 *
 * @see com.amazon.coral.annotation.MapKeyConstraint
 */
public class MapKeyConstraintFactory extends ConstraintFactory<com.amazon.coral.annotation.MapKeyConstraint> {
    public MapKeyConstraintFactory() {
        super(com.amazon.coral.annotation.MapKeyConstraint.class);
    }

    @Override
    public Constraint newConstraint(com.amazon.coral.annotation.MapKeyConstraint annotation) {
        return new MapKeyConstraint(annotation);
    }

    public static final class MapKeyConstraint implements Constraint<Object> {
        private final Constraint elementConstraints;

        private MapKeyConstraint(com.amazon.coral.annotation.MapKeyConstraint mapKeyConstraint) {
            // Built once, so every key in every call is checked by the same element constraint
            // instance.
            this.elementConstraints = NestedConstraintFactory.Default.get().newConstraint(mapKeyConstraint.value());
        }

        @Override
        public boolean satisfiedBy(Object value) {
            if (value == null) {
                return true;
            }
            // Any value that is not a Map, including a Collection, throws instead of failing the
            // constraint.
            if (!(value instanceof Map)) {
                throw new IllegalArgumentException();
            }
            // Only keys are checked; the values are ignored. The method returns false at the first
            // key that fails, an empty map passes, and which key is tested first depends on the
            // map's iteration order.
            for (Object object : ((Map<?, ?>) value).keySet()) {
                if (!this.elementConstraints.satisfiedBy(object)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            // The nested constraint's own text follows this prefix in the error message.
            return "Map keys must satisfy constraint: " + this.elementConstraints.toString();
        }
    }

    public static final class Default {
        private static final MapKeyConstraintFactory INSTANCE = new MapKeyConstraintFactory();

        public static final MapKeyConstraintFactory get() {
            return INSTANCE;
        }
    }
}
