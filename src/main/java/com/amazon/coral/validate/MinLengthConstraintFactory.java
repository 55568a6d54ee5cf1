package com.amazon.coral.validate;

import com.amazon.coral.annotation.MinLength;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

/**
 * Factory object to create constraints for {@code com.amazon.coral.annotation.MinLength} constraint traits.
 *
 * This enforces the constraint "the minimum length of an object is {@code n}", where {@code n} is supplied by the trait.
 */
public class MinLengthConstraintFactory extends ConstraintFactory<MinLength> {
    @Override
    public Constraint newConstraint( MinLength minLength ) {
        return new MinLengthConstraint(minLength);
    }

    ///// Default Instance

    public MinLengthConstraintFactory() {
        super(MinLength.class);
    }

    public static final class Default {
        private static final MinLengthConstraintFactory INSTANCE = new MinLengthConstraintFactory();

        /**
         * Returns the singleton instance of this default implementation.
         *
         * @return The default.
         */
        public static final MinLengthConstraintFactory get() {
            return INSTANCE;
        }
    }

    ///// Implementation Details

    /**
     * Constraint object that enforces minimum lengths.
     *
     */
    public static final class MinLengthConstraint implements Constraint<Object> {
        private final int minLength;

        private MinLengthConstraint(MinLength constraint) {
            // A value of 0 or below is satisfied by every supported input, empty ones included.
            this.minLength = constraint.value();
        }

        @Override
        public boolean satisfiedBy(Object input) {
            // null values are allowed here - it should be handled with a Constraint element to enforce that they are not null
            if (input == null) {
                return true;
            }

            // JSON strings often have multi-byte code points in them, so we have to do some extra work here
            // Thankfully, the length() method on strings is defined in terms of code units and not bytes or code points
            // This does involve a little extra work, but hopefully it's not that bad
            if (input instanceof CharSequence) {
                CharSequence sequence = (CharSequence) input;
                // Counts code points, so a surrogate pair counts once: "a" plus one emoji has
                // length() 3 but a count of 2.
                return Character.codePointCount(sequence, 0, sequence.length()) >= this.minLength;
            } else if (input instanceof Collection) {
                return ((Collection)input).size() >= this.minLength;
            } else if (input instanceof Map) {
                return ((Map)input).size() >= this.minLength;
            } else if (input instanceof ByteBuffer) {
                // Only the bytes between position and limit count, so reading the buffer before
                // validation changes the result.
                return ((ByteBuffer)input).remaining() >= this.minLength;
            }

            // Any other type, arrays included, throws instead of failing the check.
            throw new IllegalArgumentException();
        }

        @Override
        public String toString() {
            return "Member must have length greater than or equal to " + this.minLength;
        }
    }
}
