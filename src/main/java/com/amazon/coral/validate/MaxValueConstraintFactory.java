package com.amazon.coral.validate;

import com.amazon.coral.annotation.MaxValue;

/**
 * Factory object to create constraints for {@code com.amazon.coral.annotation.MaxValue} constraint traits.
 *
 * This enforces the constraint "the maximum value of a number is {@code n}", where {@code n} is supplied by the given constraint trait.
 */
public class MaxValueConstraintFactory extends ConstraintFactory<MaxValue> {
    @Override
    public Constraint newConstraint( MaxValue maxValue ) {
        return new MaxValueConstraint(maxValue);
    }

    ///// Default Instance

    public MaxValueConstraintFactory() {
        super(MaxValue.class);
    }

    public static final class Default {
        private static final MaxValueConstraintFactory INSTANCE = new MaxValueConstraintFactory();

        /**
         * Returns the singleton instance of this default implementation.
         *
         * @return The default.
         */
        public static final MaxValueConstraintFactory get() {
            return INSTANCE;
        }
    }

    ///// Implementation Details

    /**
     * Constraint object that enforces maximum numeric values.
     *
     */
    public static final class MaxValueConstraint implements Constraint<Object> {
        /**
         * The text as written is kept for the message, so "10" shows as "10" rather than "10.0".
         */
        private final String strMaxValue;
        private final double maxValue;

        private MaxValueConstraint(MaxValue constraint) {
            this.strMaxValue = constraint.value();
            // Parsed once here, so a malformed trait value fails with NumberFormatException when
            // the constraint is built, not while validating.
            this.maxValue = Double.parseDouble(this.strMaxValue);
        }

        @Override
        public boolean satisfiedBy(Object input) {
            // null values are allowed here - it should be handled with a Constraint element to enforce that they are not null
            if (input == null) {
                return true;
            }

            // A non-numeric input is a usage error and throws, rather than counting as a failed
            // check.
            if (!(input instanceof Number)) {
                // The comparison below is done in double, so a NaN input never satisfies it, and
                // longs above 2^53 are rounded before comparing.
                throw new IllegalArgumentException();
            }

            // If the number is NaN, this will properly return false. That is, no numeric value
            // satisfies a MaxValue constraint when MaxValue is NaN.
            return ((Number) input).doubleValue() <= this.maxValue;
        }

        @Override
        public String toString() {
            return "Member must have value less than or equal to " + this.strMaxValue;
        }
    }
}
