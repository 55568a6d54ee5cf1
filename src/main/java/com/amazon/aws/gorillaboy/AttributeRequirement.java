package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * An attribute together with the operator used to compare it.
 */
public class AttributeRequirement implements Comparable<AttributeRequirement> {

    /**
     * Constant seed for hashCode: Arrays.hashCode of the one-element array holding the class name,
     * which is 31 + name.hashCode(). Mixing it in gives this type a hash that differs from a type
     * holding the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AttributeRequirement");

    private Attribute attribute;

    private String comparisonOperator;

    /**
     * @param another
     * @return int Result of comparing the fields in order; null values come first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated com.amazon.aws.gorillaboy.AttributeRequirement another) {
        if (another == null) {
            return -1; // by convention, null comes first
        }
        if (another == this) {
            return 0;
        }
        // Assigning to a raw Comparable compiles only because Attribute implements Comparable. The
        // call below is unchecked.
        Comparable attribute1 = getAttribute();
        com.amazon.aws.gorillaboy.Attribute attribute2 = another.getAttribute();

        // When both fields are the same reference, including both null, they tie without calling
        // compareTo. Otherwise a null field sorts before a non-null one.
        if (attribute1 != attribute2) {
            if (attribute1 == null) {
                return -1; // by convention, null comes first
            }
            if (attribute2 == null) {
                return 1; // by convention, null comes first
            }
            int retVal = attribute1.compareTo(attribute2);
            if (retVal != 0) {
                return retVal;
            }
        }
        // Reached only when the attributes tie. The operator breaks the tie and is compared as a
        // String, by UTF-16 code units.
        Comparable comparisonOperator1 = getComparisonOperator();
        String comparisonOperator2 = another.getComparisonOperator();

        if (comparisonOperator1 != comparisonOperator2) {
            if (comparisonOperator1 == null) {
                return -1; // by convention, null comes first
            }
            if (comparisonOperator2 == null) {
                return 1; // by convention, null comes first
            }
            int retVal = comparisonOperator1.compareTo(comparisonOperator2);
            if (retVal != 0) {
                return retVal;
            }
        }
        return 0;
    }

    public static com.amazon.aws.gorillaboy.AttributeRequirement.Builder builder() {
        return new com.amazon.aws.gorillaboy.AttributeRequirement.Builder();
    }

    /**
     * Used for equality checks of members by the equals method.
     *
     * @param obj1
     * @param obj2
     * @return True if obj1 and obj2 are both null or if obj1.equals(obj2); false otherwise.
     */
    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        // Null-safe equality. Two nulls are equal, and equals is never called on a null first
        // argument.
        return obj1 == obj2 || obj1 != null && obj1.equals(obj2);
    }

    /**
     * @param values
     * @return A hash code value for an array of objects.
     */
    private static int internalHashCodeCompute(Object... values) {
        // Arrays.hashCode starts at 1 and folds each element as 31 * h + hash, with null counting
        // as 0. For elements a and b the result is 961 + 31 * hash(a) + hash(b).
        return Arrays.hashCode(values);
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the reference object with which to compare.
     * @return True if this object is equal to the obj argument; false
     *     otherwise. Returns false if obj is null.
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null and accepts subclasses.
        if (!(obj instanceof com.amazon.aws.gorillaboy.AttributeRequirement)) {
            return false;
        }
        com.amazon.aws.gorillaboy.AttributeRequirement o = (com.amazon.aws.gorillaboy.AttributeRequirement) obj;
        return (
            // if both are null, or both are same instance, or both are equal
            // according to equals method [if implemented]
            internalEqualityCheck(this.getAttribute(), o.getAttribute()) && internalEqualityCheck(this.getComparisonOperator(),
                o.getComparisonOperator()));
    }

    /**
     * @return The attribute to compare.
     */
    public Attribute getAttribute() {
        return this.attribute;
    }

    /**
     * @return The operator used to compare the attribute.
     */
    public String getComparisonOperator() {
        return this.comparisonOperator;
    }

    /**
     * @return A hash code for the this object.
     */
    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects always get equal hash codes.
        return internalHashCodeCompute(classNameHashCode, getAttribute(), getComparisonOperator());
    }

    /**
     * @param attribute The attribute to compare.
     */
    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    /**
     * @param comparisonOperator The operator used to compare the attribute.
     */
    public void setComparisonOperator(String comparisonOperator) {
        this.comparisonOperator = comparisonOperator;
    }

    /**
     * Fluent builder class for the enclosing type.
     *
     * @see com.amazon.aws.gorillaboy.AttributeRequirement
     */
    public static class Builder {

        protected Attribute attribute;

        protected String comparisonOperator;

        /**
         * Each call creates a new instance from the current builder values, so one builder can
         * produce several independent objects.
         */
        public com.amazon.aws.gorillaboy.AttributeRequirement build() {
            com.amazon.aws.gorillaboy.AttributeRequirement obj = new com.amazon.aws.gorillaboy.AttributeRequirement();
            populate(obj);
            return obj;
        }

        public void populate(com.amazon.aws.gorillaboy.AttributeRequirement obj) {
            // Copies every builder field, nulls included, overwriting whatever obj held before.
            obj.setAttribute(this.attribute);
            obj.setComparisonOperator(this.comparisonOperator);
        }

        /**
         * @param attribute The attribute to compare.
         */
        public Builder withAttribute(Attribute attribute) {
            this.attribute = attribute;
            return this;
        }

        /**
         * @param comparisonOperator The operator used to compare the attribute.
         */
        public Builder withComparisonOperator(String comparisonOperator) {
            this.comparisonOperator = comparisonOperator;
            return this;
        }
    }
}
