package com.amazon.coral.validate;

import com.amazon.coral.annotation.Required;

/**
 * Factory object to create constraints for {@code com.amazon.coral.annotation.Required} constraint traits.
 *
 * This enforces the constraint "the object is not null".
 */
public class RequiredConstraintFactory extends ConstraintFactory<Required> {
    @Override
    public Constraint newConstraint( Required ignored ) {
        // The trait holds nothing that is used; every instance behaves the same.
        return new RequiredConstraint(ignored);
    }

    ///// Default Instance

    public RequiredConstraintFactory() {
        super(Required.class);
    }

    public static final class Default {
        private static final RequiredConstraintFactory INSTANCE = new RequiredConstraintFactory();

        /**
         * Returns the singleton instance of this default implementation.
         *
         * @return The default.
         */
        public static final RequiredConstraintFactory get() {
            return INSTANCE;
        }
    }

    ///// Implementation Details

    /**
     * Constraint object that enforces the object being non-null.
     *
     */
    public static final class RequiredConstraint implements Constraint<Object> {
        private RequiredConstraint(Required ignored) {
        }

        @Override
        public boolean satisfiedBy(Object input) {
            // satisfied only when the input is not null
            return input != null;
        }

        @Override
        public String toString() {
            return "Member must not be null";
        }
    }
}
