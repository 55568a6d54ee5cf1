/*
 * Builds constraints that accept a value only if it is one of the strings listed in an EnumValues
 * annotation. The factory registers EnumValues as its annotation class, and newConstraint wraps
 * each annotation in a new EnumConstraint. That constraint copies the listed strings into a set
 * once, at construction, and afterwards tests each value against that set.
 */
package com.amazon.coral.validate;

import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.util.CharSequenceHashSet;

/**
 * Implements enumeration value set validation.
 *
 * @see com.amazon.coral.annotation.EnumValues
 */
public class EnumConstraintFactory extends ConstraintFactory<EnumValues> {

    @Override
    public Constraint newConstraint(EnumValues values) {
        return new EnumConstraint(values);
    }

    public EnumConstraintFactory() {
        super(EnumValues.class);
    }

    public static final class EnumConstraint implements Constraint<Object> {
        private final CharSequenceHashSet<CharSequence> enumValueSet;

        private EnumConstraint(EnumValues enumValues) {
            this.enumValueSet = new CharSequenceHashSet<CharSequence>();

            // The annotation is read only here; satisfiedBy looks only at the set built from it.
            String[] enumValueArray = enumValues.value();
            for (String value : enumValueArray) {
                this.enumValueSet.add(value);
            }
        }

        /**
         * Null is accepted; any other value must be a CharSequence.
         */
        @Override
        public boolean satisfiedBy(Object value) {
            if (value == null) {
                return true;
            }
            // A value of another type, such as an Integer, throws instead of returning false, so
            // the caller sees a type mismatch rather than a failed constraint.
            if (!(value instanceof CharSequence)) {
                throw new IllegalArgumentException();
            }

            CharSequence charValue = (CharSequence) value;
            return this.enumValueSet.contains(charValue);
        }

        @Override
        public String toString() {
            // The set's own string form is embedded, so CharSequenceHashSet decides how the listed
            // values appear in the error text.
            return "Member must satisfy enum value set: " + this.enumValueSet;
        }
    }

    public static final class Default {
        /**
         * Only this one shared factory is used in the default constraint list.
         */
        private static final EnumConstraintFactory INSTANCE = new EnumConstraintFactory();

        public static final EnumConstraintFactory get() {
            return INSTANCE;
        }
    }
}
