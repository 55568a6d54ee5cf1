package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Wraps a single parameters object. Ordering, equality and hashing depend only on that one field.
 */
public class AuthCodeGrantParamsType implements Comparable<AuthCodeGrantParamsType> {

    /**
     * Constant seed equal to 31 + the class name's String hash. It separates this type's hash from
     * that of other types holding equal values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AuthCodeGrantParamsType");

    private AmazonFederateAuthCodeGrantParamsType amazonFederateAuthCodeGrantParams;

    /**
     * @param another
     * @return int Result of comparing the fields in order; null values come first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated com.amazon.aws.gorillaboy.AuthCodeGrantParamsType another) {
        if (another == null) {
            return -1; // by convention, null comes first
        }
        if (another == this) {
            return 0;
        }
        // Assigning to a raw Comparable compiles only because
        // AmazonFederateAuthCodeGrantParamsType implements Comparable. The ordering is entirely
        // that type's compareTo.
        Comparable amazonFederateAuthCodeGrantParams1 = getAmazonFederateAuthCodeGrantParams();
        com.amazon.aws.gorillaboy.AmazonFederateAuthCodeGrantParamsType amazonFederateAuthCodeGrantParams2 = another.getAmazonFederateAuthCodeGrantParams();

        // The same reference, including both null, ties without calling compareTo. A null field
        // sorts before a non-null one.
        if (amazonFederateAuthCodeGrantParams1 != amazonFederateAuthCodeGrantParams2) {
            if (amazonFederateAuthCodeGrantParams1 == null) {
                return -1; // by convention, null comes first
            }
            if (amazonFederateAuthCodeGrantParams2 == null) {
                return 1; // by convention, null comes first
            }
            int retVal = amazonFederateAuthCodeGrantParams1.compareTo(amazonFederateAuthCodeGrantParams2);
            if (retVal != 0) {
                return retVal;
            }
        }
        return 0;
    }

    /**
     * @return A new instance of Builder class.
     */
    public static com.amazon.aws.gorillaboy.AuthCodeGrantParamsType.Builder builder() {
        return new com.amazon.aws.gorillaboy.AuthCodeGrantParamsType.Builder();
    }

    /**
     * Used for equality checks of members by the equals method.
     *
     * @param obj1
     * @param obj2
     * @return True if obj1 and obj2 are both null or if obj1.equals(obj2); false otherwise.
     */
    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        // Null-safe equality. Two nulls are equal, and equals is never called on null.
        return obj1 == obj2 || obj1 != null && obj1.equals(obj2);
    }

    /**
     * @param values
     * @return A hash code value for an array of objects.
     */
    private static int internalHashCodeCompute(Object... values) {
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
        // The instanceof test rejects null and accepts subclasses.
        if (!(obj instanceof com.amazon.aws.gorillaboy.AuthCodeGrantParamsType)) {
            return false;
        }
        com.amazon.aws.gorillaboy.AuthCodeGrantParamsType o = (com.amazon.aws.gorillaboy.AuthCodeGrantParamsType) obj;
        return (
            // if both are null, or both are same instance, or both are equal
            // according to equals method [if implemented]
            internalEqualityCheck(this.getAmazonFederateAuthCodeGrantParams(), o.getAmazonFederateAuthCodeGrantParams()));
    }

    /**
     * @return The Amazon federate auth code grant parameters.
     */
    public AmazonFederateAuthCodeGrantParamsType getAmazonFederateAuthCodeGrantParams() {
        return this.amazonFederateAuthCodeGrantParams;
    }

    /**
     * @return A hash code for the this object.
     */
    @Override
    public int hashCode() {
        // A null field contributes 0, so the result is then 31 * (31 + classNameHashCode).
        return internalHashCodeCompute(classNameHashCode, getAmazonFederateAuthCodeGrantParams());
    }

    /**
     * @param amazonFederateAuthCodeGrantParams The Amazon federate auth code grant parameters.
     */
    public void setAmazonFederateAuthCodeGrantParams(AmazonFederateAuthCodeGrantParamsType amazonFederateAuthCodeGrantParams) {
        this.amazonFederateAuthCodeGrantParams = amazonFederateAuthCodeGrantParams;
    }

    /**
     * Fluent builder class for the enclosing type.
     *
     * @see com.amazon.aws.gorillaboy.AuthCodeGrantParamsType
     */
    public static class Builder {

        protected AmazonFederateAuthCodeGrantParamsType amazonFederateAuthCodeGrantParams;

        /**
         * @return Constructs a new instance from the assigned values of the fields.
         */
        public com.amazon.aws.gorillaboy.AuthCodeGrantParamsType build() {
            // Each call yields a fresh instance, so the builder can be reused.
            com.amazon.aws.gorillaboy.AuthCodeGrantParamsType obj = new com.amazon.aws.gorillaboy.AuthCodeGrantParamsType();
            populate(obj);
            return obj;
        }

        /**
         * @param obj Instance of AuthCodeGrantParamsType to populate using the assigned field values.
         */
        public void populate(com.amazon.aws.gorillaboy.AuthCodeGrantParamsType obj) {
            // Passes the builder's reference through unchanged. The built object and the builder
            // share the same parameters instance.
            obj.setAmazonFederateAuthCodeGrantParams(this.amazonFederateAuthCodeGrantParams);
        }

        /**
         * @param amazonFederateAuthCodeGrantParams The Amazon federate auth code grant parameters.
         */
        public Builder withAmazonFederateAuthCodeGrantParams(AmazonFederateAuthCodeGrantParamsType amazonFederateAuthCodeGrantParams
        ) {
            this.amazonFederateAuthCodeGrantParams = amazonFederateAuthCodeGrantParams;
            return this;
        }
    }
}
