package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * A value type with a single String field; equals, hashCode and compareTo all depend on
 * allowStatus alone.
 */
public class SelfActivationRuleType implements Comparable<SelfActivationRuleType> {
    /**
     * This is 31 plus the String hash of the class name; it keeps this type's hash apart from
     * other types holding the same value.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SelfActivationRuleType");

    private String allowStatus;

    /**
     * Compares field by field; a null field sorts before a non-null one.
     *
     * @param objectToCompare Object to compare against this object. Can be null. */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final SelfActivationRuleType objectToCompare) {
        // A null argument sorts after this object.
        if (objectToCompare == null) {
            return -1;
        }

        if (objectToCompare == this) {
            return 0;
        }

        Comparable firstObject = this.getAllowStatus();
        Comparable secondObject = objectToCompare.getAllowStatus();
        // The identity check handles both-null and same-string cases without calling compareTo.
        if (firstObject != secondObject) {
            // A null allowStatus sorts before any non-null one.
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            // String ordering, case-sensitive.
            int returnValue1 = firstObject.compareTo(secondObject);
            if (returnValue1 != 0) {
                return returnValue1;
            }
        }
        return 0;
    }

    /**
     * Returns a new Builder instance.
     *
     * @return Builder object which constructs the SelfActivationRuleType object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     *
     * @param o1 Object to compare against o2
     * @param o2 Object to compare against o1 and determine if equal to o1.
     * @return true, if o1 and o2 are equal.
     */
    private static boolean internalEqualityCheck(Object o1, Object o2) {
        // Two nulls are equal; a null never equals a non-null.
        return o1 == o2 || o1 != null && o1.equals(o2);
    }

    /**
     * Returns a hashCode generated from the provided Objects.
     *
     * @param o Object instances to hash together.
     * @return Integer hashcode for the provided object instances.
     */

    private static int internalHashCodeCompute(Object... o) {
        return Arrays.hashCode(o);
    }

    @Override
    public boolean equals(Object obj) {
        // This also rejects null.
        if ((obj instanceof SelfActivationRuleType) == false) {
            return false;
        }

        SelfActivationRuleType other = (SelfActivationRuleType) obj;
        return internalEqualityCheck(this.getAllowStatus(), other.getAllowStatus());
    }

    /**
     * Gets the value of field 'allowStatus'.
     * 
     * @return field 'allowStatus'
     */
    public String getAllowStatus() {
        return allowStatus;
    }

    @Override
    public int hashCode() {
        // With c as classNameHashCode, the result is 31*(31 + c) + hash(allowStatus). A null
        // status adds 0, and int overflow wraps.
        return internalHashCodeCompute(classNameHashCode, getAllowStatus());
    }

    /**
     * Sets the value of field 'allowStatus'.
     * 
     * @param allowStatus
     *        field 'allowStatus'
     */
    public void setAllowStatus(String allowStatus) {
        this.allowStatus = allowStatus;
    }

    /**
     * A Builder object that can be modified and used to build an instance of SelfActivationRuleType
     */
    public static class Builder {
        protected String allowStatus;

        /**
         * Constructs and returns a SelfActivationRuleType object with the attributes configured on the current Builder object.
         * @return SelfActivationRuleType object configured by the current Builder.
         */
        public SelfActivationRuleType build() {
            SelfActivationRuleType object = new SelfActivationRuleType();
            populate(object);
            return object;
        }

        /**
         * Configures a SelfActivationRuleType with this Builder object.
         */
        public void populate(SelfActivationRuleType object) {
            // A Builder with no status set writes null.
            object.setAllowStatus(allowStatus);
        }

        /**
         * Sets the value of field 'allowStatus'.
         *
         * @param allowStatus field 'allowStatus'
         * @return This object, for method chaining.
         */
        public Builder withAllowStatus(String allowStatus) {
            this.allowStatus = allowStatus;
            return this;
        }
    }
}
