package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Adds no fields to its parent. It differs only in type, which equals, hashCode and compareTo take
 * into account.
 */
public class AutoUnlockResourceRequest extends UnlockResourceForApplicationRequest {

    /**
     * <p>
     * Default constructor for AutoUnlockResourceRequest object. Callers should use the setter
     * or fluent setter (with...) methods to initialize this object after creating it.
     * </p>
     */
    public AutoUnlockResourceRequest() {
    }

    /**
     * Combined with the parent hash so this type hashes apart from a parent instance with the same
     * fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AutoUnlockResourceRequest");

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * @param rhs
     *        AutoUnlockResourceRequest beginning for the comparison.
     *
     * @return See {@link Comparable#compareTo}
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated CheckinResourceRequest rhs) {
        // Takes the parent's comparison type. A null argument sorts after this object.
        if (rhs == null) {
            return -1;
        }

        if (rhs == this) {
            return 0;
        }

        // Any other type ranks below this one: 1 is returned before any field is looked at.
        if (!(rhs instanceof AutoUnlockResourceRequest)) {
            return 1;
        }

        return super.compareTo(rhs);
    }

    @Override
    public boolean equals(Object obj) {
        // Requires this type on the argument, so a parent instance never equals this one when
        // called from this side.
        if (!(obj instanceof AutoUnlockResourceRequest)) {
            return false;
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Builder class to collaborate with the parent class to convert this AutoUnlockResourceRequest
     */
    public static class Builder extends com.amazon.aws.gorillaboy.UnlockResourceForApplicationRequest.Builder {

        /**
         * <p>
         * Default no-arg public constructor for Builder object. Callers should use the fluent withXXX
         * methods started from this constructor to initialize the Builder object. After complete
         * initialization of this Builder object, call the 'build' method to construct the
         * {@link AutoUnlockResourceRequest} object.
         * </p>
         */
        public Builder() {
        }

        /**
         * These overrides narrow the return type, so chained calls keep this builder type.
         */
        @Override
        public AutoUnlockResourceRequest.Builder withAuthenticationToken(String val) {
            super.withAuthenticationToken(val);
            return this;
        }

        @Override
        public AutoUnlockResourceRequest.Builder withResourceId(String val) {
            super.withResourceId(val);
            return this;
        }

        @Override
        public AutoUnlockResourceRequest.Builder withLockId(String val) {
            super.withLockId(val);
            return this;
        }

        @Override
        public AutoUnlockResourceRequest.Builder withReason(String val) {
            super.withReason(val);
            return this;
        }

        @Override
        public AutoUnlockResourceRequest.Builder withLockOwner(String val) {
            super.withLockOwner(val);
            return this;
        }

        /**
         * Creates this subtype, so the inherited populate fills the parent fields on it.
         */
        @Override
        public AutoUnlockResourceRequest build() {
            AutoUnlockResourceRequest request = new AutoUnlockResourceRequest();
            populate(request);
            return request;
        }

        /**
         * A method to populate the supplied AutoUnlockResourceRequest object with values
         * from this builder. Subclasses can override this method to continue populating their
         * object with the values from the parent (this) builder.
         *
         * @param request
         *        AutoUnlockResourceRequest to be populated from this builder.
         */
        public void populate(AutoUnlockResourceRequest request) {
            super.populate(request);
        }
    }

    /**
     * Creates a Builder for constructing AutoUnlockResourceRequest objects.
     *
     * @return A Builder for constructing AutoUnlockResourceRequest objects.
     */
    public static Builder builder() {
        return new Builder();
    }
}
