/*
 * Builds constraints that check every element of a Collection against the constraint described by
 * a ListMemberConstraint annotation. The annotation's value is passed to the shared
 * NestedConstraintFactory once, when the ListMemberConstraint is built. satisfiedBy then applies
 * that single element constraint to each element in the collection's iteration order.
 */
package com.amazon.coral.validate;

import app.text.StringUtils;

import java.util.Collection;

/**
 * Implements member constraint validation for lists.
 *
 * @see com.amazon.coral.annotation.ListMemberConstraint
 */
public class ListMemberConstraintFactory extends ConstraintFactory<com.amazon.coral.annotation.ListMemberConstraint> {

    @Override
    public Constraint newConstraint(com.amazon.coral.annotation.ListMemberConstraint constraint) {
        return new ListMemberConstraint(constraint);
    }

    public ListMemberConstraintFactory() {
        super(com.amazon.coral.annotation.ListMemberConstraint.class);
    }

    public static final class ListMemberConstraint implements Constraint<Object> {
        private final Constraint elementConstraints;

        private ListMemberConstraint(com.amazon.coral.annotation.ListMemberConstraint listMemberConstraint) {
            // The element constraint is built eagerly, so satisfiedBy reuses it for every element
            // and every call instead of creating it again.
            this.elementConstraints = NestedConstraintFactory.Default.get().newConstraint(listMemberConstraint.value());
        }

        @Override
        public boolean satisfiedBy(Object value) {
            if (value == null) {
                return true;
            }
            // A Map is not a Collection, so a Map value ends up here and throws; the message names
            // the value's class.
            if (!(value instanceof Collection)) {
                throw new IllegalArgumentException(
                        StringUtils.appendClassName(value, new StringBuilder("Object of type "), ", not a Collection.")
                );
            }
            // Checking stops at the first failing element: in a three-element list whose second
            // element fails, the third is never tested. An empty collection passes, and null
            // elements are passed to the element constraint unchanged.
            for (Object object : (Collection<?>) value) {
                if (!this.elementConstraints.satisfiedBy(object)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            // The inner constraint's text is appended, so nested constraints show up as a chain of
            // prefixes.
            return "Member must satisfy constraint: " + this.elementConstraints.toString();
        }
    }

    public static final class Default {
        private static final ListMemberConstraintFactory INSTANCE = new ListMemberConstraintFactory();

        public static final ListMemberConstraintFactory get() {
            return INSTANCE;
        }
    }
}
