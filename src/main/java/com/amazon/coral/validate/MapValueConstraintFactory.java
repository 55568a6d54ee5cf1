/*
 * Builds constraints that check every value of a Map against the constraint described by a
 * MapValueConstraint annotation. When the constraint is built, the annotation's value becomes one
 * element constraint through the shared NestedConstraintFactory. satisfiedBy walks the map's
 * values and applies that constraint to each one, and the keys are never examined.
 */
package com.amazon.coral.validate;

import java.util.Map;

/**
 * Implements member constraint validation for map values.
 *
 * @see com.amazon.coral.annotation.MapValueConstraint
 */
public class MapValueConstraintFactory extends ConstraintFactory<com.amazon.coral.annotation.MapValueConstraint> {

    @Override
    public Constraint newConstraint(com.amazon.coral.annotation.MapValueConstraint mapValueConstraint) {
        return new MapValueConstraint(mapValueConstraint);
    }

    public MapValueConstraintFactory() {
        super(com.amazon.coral.annotation.MapValueConstraint.class);
    }

    public static final class MapValueConstraint implements Constraint<Object> {
        private final Constraint elementConstraints;

        private MapValueConstraint(com.amazon.coral.annotation.MapValueConstraint mapValueConstraint) {
            // Built eagerly, so the nested constraint is shared by every value and every later
            // call.
            this.elementConstraints = NestedConstraintFactory.Default.get().newConstraint(mapValueConstraint.value());
        }

        @Override
        public boolean satisfiedBy(Object value) {
            if (value == null) {
                return true;
            }
            // A Collection or any other value that is not a Map throws, so a type mismatch is
            // reported differently from a constraint failure.
            if (!(value instanceof Map)) {
                throw new IllegalArgumentException();
            }
            // Returns false at the first failing value and passes an empty map. Duplicate values
            // are each checked, because values() is not deduplicated, and null values reach the
            // element constraint unchanged.
            for (Object object : ((Map<?, ?>) value).values()) {
                if (!this.elementConstraints.satisfiedBy(object)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            // Wording differs from the key variant, so the message shows which side of the map
            // failed.
            return "Map value must satisfy constraint: " + this.elementConstraints.toString();
        }
    }

    public static final class Default {
        private static final MapValueConstraintFactory INSTANCE = new MapValueConstraintFactory();

        public static final MapValueConstraintFactory get() {
            return INSTANCE;
        }
    }
}
