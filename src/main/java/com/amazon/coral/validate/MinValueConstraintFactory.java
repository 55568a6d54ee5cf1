package com.amazon.coral.validate;

import com.amazon.coral.annotation.MinValue;

/**
 * Factory object to create constraints for {@code com.amazon.coral.annotation.MinValue} constraint traits.
 *
 * This enforces the constraint "the minimum value of a number is {@code n}", where {@code n} is supplied by the trait.
 */
public class MinValueConstraintFactory extends ConstraintFactory<MinValue> {
    @Override
    public Constraint newConstraint( MinValue maxValue ) {
        return new MinValueConstraint(maxValue);
    }

    ///// Default Instance

    public MinValueConstraintFactory() {
        super(MinValue.class);
    }

    public static final class Default {
        private static final MinValueConstraintFactory INSTANCE = new MinValueConstraintFactory();

        /**
         * Returns the singleton instance of this default implementation.
         *
         * @return The default.
         */
        public static final MinValueConstraintFactory get() {
            return INSTANCE;
        }
    }

    ///// Implementation Details

    /**
     * Constraint object that enforces minimum values.
     *
     */
    public static final class MinValueConstraint implements Constraint<Object> {
        /**
         * Kept as written for the message, so "1" does not show as "1.0".
         */
        private final String strMinValue;
        private final double minValue;

        private MinValueConstraint(MinValue constraint) {
            this.strMinValue = constraint.value();
            // Parsed once here, so a malformed trait value fails with NumberFormatException when
            // the constraint is built.
            this.minValue = Double.parseDouble(this.strMinValue);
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
            // satisfies a MinValue constraint when MinValue is NaN.
            return ((Number) input).doubleValue() >= this.minValue;
        }

        @Override
        public String toString() {
            return "Member must have value greater than or equal to " + this.strMinValue;
        }
    }
}
