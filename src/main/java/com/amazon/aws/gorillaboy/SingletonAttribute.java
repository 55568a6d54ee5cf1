package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * A singleton attribute.
 * </p>
 */
public class SingletonAttribute extends Attribute {
    /**
     * Class-name hash, 31 plus the name's hash, combined with the parent hash in hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SingletonAttribute");

    /**
     * <p>
     * The value of the attribute.
     * </p>
     */
    private String value;

    /**
     * <p>
     * Creates a new builder.
     * </p>
     */
    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object left, Object right) {
        return ((left == right) || ((left != null) && left.equals(right)));
    }

    private static int internalHashCodeCompute(Object ... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SingletonAttribute)) {
            return false;
        }
        final SingletonAttribute singletonAttribute = ((SingletonAttribute) other);
        // Inherited fields go to super.equals first, then value is checked. The instanceof test
        // above makes the cast safe to perform.
        return (super.equals(other)
        && internalEqualityCheck(this.getValue(), singletonAttribute.getValue()));

    }

    /**
     * <p>
     * The value of the attribute.
     * </p>
     */
    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Combines the parent's hash, the class-name hash and value, so a change to either
        // inherited fields or value alters it.
        return internalHashCodeCompute(super.hashCode(),
                classNameHashCode,
                this.getValue());
    }

    /**
     * <p>
     * The value of the attribute.
     * </p>
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Compares this object with the specified object for order.  Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified object.
     *
     * @param other the object to be compared.
     * @return a negative integer, zero, or a positive integer as this object
     *          is less than, equal to, or greater than the specified object.
     */
    @Override
    @Deprecated
    @SuppressWarnings("unchecked")
    public int compareTo(Attribute other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Any Attribute that is not a SingletonAttribute sorts before this one.
        if (!(other instanceof SingletonAttribute)) {
            return 1;
        }
        final SingletonAttribute singletonAttribute = ((SingletonAttribute) other);
        Object thisValue = this.getValue();
        Object otherValue = singletonAttribute.getValue();
        if (thisValue != otherValue) {
            if (thisValue == null) {
                return -1;
            }
            if (otherValue == null) {
                return 1;
            }
            // Value decides first. Only equal or both-null values fall through to the parent's
            // ordering.
            int valueComparison = ((Comparable) thisValue).compareTo(otherValue);
            if (valueComparison != 0) {
                return valueComparison;
            }
        }
        return super.compareTo(other);
    }

    /**
     * <p>
     * Builder class for integration with fluent programming interfaces.
     * </p>
     */
    public static class Builder
        extends Attribute.Builder
    {
        /**
         * <p>
         * The value of the attribute.
         * </p>
         */
        protected String value;

        /**
         * <p>
         * Build the final object to be returned.
         * </p>
         */
        @Override
        public SingletonAttribute build() {
            final SingletonAttribute built = new SingletonAttribute();
            // The argument's static type is SingletonAttribute, so the populate overload below
            // runs.
            populate(built);
            return built;
        }

        /**
         * <p>
         * A name for the attribute.
         * </p>
         */
        @Override
        public Builder withName(String name) {
            // Overridden to return this Builder type, so withName(...).withValue(...) chains
            // without a cast.
            super.withName(name);
            return this;
        }

        /**
         * <p>
         * Subclasses can override this method to populate additional fields.
         * </p>
         */
        public void populate(SingletonAttribute built) {
            // Parent fields are set first, then value.
            super.populate(built);
            built.setValue(this.value);
        }

        /**
         * <p>
         * The value of the attribute.
         * </p>
         */
        public Builder withValue(String value) {
            this.value = value;
            return this;
        }
    }
}
