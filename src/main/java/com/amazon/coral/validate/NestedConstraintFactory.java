/*
 * Builds one composite constraint from a NestedConstraints trait. Each trait array holding exactly
 * one element is turned into a constraint by the matching default factory singleton, in a fixed
 * order: max length, min length, max value, min value, enum, pattern, required. satisfiedBy then
 * runs them in that order and stops at the first failure.
 */
package com.amazon.coral.validate;

import com.amazon.coral.annotation.NestedConstraints;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory object to create constraints for {@code com.amazon.coral.annotation.NestedConstraints} constraint traits.
 */
public class NestedConstraintFactory extends ConstraintFactory<NestedConstraints> {
    @Override
    public Constraint newConstraint( NestedConstraints constraint) {
        return new NestedConstraint(constraint);
    }

    ///// Default Instance

    public NestedConstraintFactory() {
        super(NestedConstraints.class);
    }

    public static final class Default {
        private static final NestedConstraintFactory INSTANCE = new NestedConstraintFactory();

        /**
         * Returns the singleton instance of this default implementation.
         *
         * @return The default.
         */
        public static final NestedConstraintFactory get() {
            return INSTANCE;
        }
    }

    ///// Implementation Details

    /**
     * Checks all nested constraints in order.
     */
    public static final class NestedConstraint implements Constraint<Object> {
        /**
         * Seven is the number of trait kinds below, and each adds at most one constraint.
         */
        private final List<Constraint> constraints = new ArrayList<>(7);

        private NestedConstraint(NestedConstraints constraint) {
            // An empty array, or one with more than one element, adds nothing; only a
            // single-element array is used.
            if (constraint.maxLength().length == 1) {
                this.constraints.add(MaxLengthConstraintFactory.Default.get().newConstraint(constraint.maxLength()[0]));
            }
            if (constraint.minLength().length == 1) {
                this.constraints.add(MinLengthConstraintFactory.Default.get().newConstraint(constraint.minLength()[0]));
            }

            if (constraint.maxValue().length == 1) {
                this.constraints.add(MaxValueConstraintFactory.Default.get().newConstraint(constraint.maxValue()[0]));
            }
            if (constraint.minValue().length == 1) {
                this.constraints.add(MinValueConstraintFactory.Default.get().newConstraint(constraint.minValue()[0]));
            }

            if (constraint.enumValues().length == 1) {
                this.constraints.add(EnumConstraintFactory.Default.get().newConstraint(constraint.enumValues()[0]));
            }

            if (constraint.pattern().length == 1) {
                this.constraints.add(PatternConstraintFactory.Default.get().newConstraint(constraint.pattern()[0]));
            }

            // Required is added last. The shown length, value and pattern constraints return true
            // for null, so rejecting null is left to this one.
            if (constraint.required().length == 1) {
                this.constraints.add(RequiredConstraintFactory.Default.get().newConstraint(constraint.required()[0]));
            }
        }

        @Override
        public boolean satisfiedBy(Object input) {
            // This is short circuiting
            for (Constraint constraint : constraints) {
                // Returning early also skips later constraints and any exception they would throw.
                // For example, with min length 5 and a max value, "abc" has 3 code points and
                // fails here. The max value check, which would throw IllegalArgumentException for
                // a non-Number, never runs.
                if (!constraint.satisfiedBy(input)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            // The message is the list form of the parts, e.g. "[Member must have length greater
            // than or equal to 5]".
            return this.constraints.toString();
        }
    }
}
