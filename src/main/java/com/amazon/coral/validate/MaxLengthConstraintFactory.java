/*
 * Builds constraints that cap the size of strings, collections, maps and byte buffers at the value
 * of a MaxLength annotation. The limit is read once into an int when the constraint is built.
 * satisfiedBy measures the value according to its runtime type and passes when that measure is
 * less than or equal to the limit.
 */
package com.amazon.coral.validate;

import com.amazon.coral.annotation.MaxLength;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

/**
 * Implements maximum length validation for coral strings, lists, maps and blobs.
 *
 * @see com.amazon.coral.annotation.MaxLength
 */
public class MaxLengthConstraintFactory extends ConstraintFactory<MaxLength> {

    @Override
    public Constraint newConstraint(MaxLength maxLength) {
        return new MaxLengthConstraint(maxLength);
    }

    public MaxLengthConstraintFactory() {
        super(MaxLength.class);
    }

    public static final class MaxLengthConstraint implements Constraint<Object> {
        private final int maxLength;

        private MaxLengthConstraint(MaxLength maxLength) {
            // The annotation is not consulted again after this, so every call compares against
            // this copied limit.
            this.maxLength = maxLength.value();
        }

        @Override
        public boolean satisfiedBy(Object value) {
            if (value == null) {
                return true;
            }
            if (value instanceof CharSequence) {
                // String length is counted in code points.
                final CharSequence sequence = (CharSequence) value;
                // A character outside the Basic Multilingual Plane is stored as two chars but
                // counts as one code point. With a limit of 1, such a single-character string of
                // length 2 passes.
                return (Character.codePointCount(sequence, 0, sequence.length()) <= this.maxLength);
            } else if (value instanceof Collection) {
                // Counts only the top-level elements; a list holding one list of five items has
                // size 1.
                return (((Collection<?>) value).size() <= this.maxLength);
            } else if (value instanceof Map) {
                return (((Map<?, ?>) value).size() <= this.maxLength);
            } else if (value instanceof ByteBuffer) {
                // remaining() counts the bytes between position and limit. A buffer with position
                // 4 and limit 10 measures 6, so reading from the buffer before validation changes
                // the result.
                return (((ByteBuffer) value).remaining() <= this.maxLength);
            }
            // Any other type, such as a Number, throws instead of returning false.
            throw new IllegalArgumentException();
        }

        @Override
        public String toString() {
            return "Member must have length less than or equal to " + this.maxLength;
        }
    }

    public static final class Default {
        private static final MaxLengthConstraintFactory INSTANCE = new MaxLengthConstraintFactory();

        public static final MaxLengthConstraintFactory get() {
            return INSTANCE;
        }
    }
}
