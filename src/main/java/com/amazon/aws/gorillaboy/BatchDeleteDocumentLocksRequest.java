package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request identified by a single resource id. Equality, hash and ordering all rest on that id
 * alone.
 */
public class BatchDeleteDocumentLocksRequest implements Comparable<BatchDeleteDocumentLocksRequest> {

    private String resourceId;

    /**
     * <p>
     * Default constructor for BatchDeleteDocumentLocksRequest object. Callers should use the setter
     * or fluent setter (with...) methods to initialize this object after creating it.
     * </p>
     */
    public BatchDeleteDocumentLocksRequest() {
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(String val) {
        this.resourceId = val;
    }

    /**
     * The class name is mixed in so this type's hash differs from another type holding the same
     * resource id.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.BatchDeleteDocumentLocksRequest");

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Null equals null; null never equals a non-null id.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * @param rhs
     *        BatchDeleteDocumentLocksRequest beginning for the comparison.
     *
     * @return See {@link Comparable#compareTo}
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated BatchDeleteDocumentLocksRequest rhs) {
        // A null argument sorts after this object.
        if (rhs == null) {
            return -1;
        }

        if (rhs == this) {
            return 0;
        }

        //Call each getter on rhs, break as soon as the two are not equal
        Comparable lhsValue;

        Comparable rhsValue;

        lhsValue = this.getResourceId();
        rhsValue = rhs.getResourceId();

        // The same reference, both null included, counts as a tie. Otherwise a null id sorts
        // first, e.g. null before "a", and two non-null ids use String ordering.
        if (lhsValue != rhsValue) {
            if (lhsValue == null) {
                return -1;
            }

            if (rhsValue == null) {
                return 1;
            }

            final int retVal = lhsValue.compareTo(rhsValue);

            if (retVal != 0) {
                return retVal;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof lets subclass instances match on resource id alone.
        if (!(obj instanceof BatchDeleteDocumentLocksRequest)) {
            return false;
        }

        BatchDeleteDocumentLocksRequest other = (BatchDeleteDocumentLocksRequest) obj;

        if (!internalEqualityCheck(this.getResourceId(), other.getResourceId())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getResourceId());
    }

    /**
     * Builder class to collaborate with the parent class to convert this BatchDeleteDocumentLocksRequest
     */
    public static class Builder {

        protected String resourceId;

        /**
         * <p>
         * Default no-arg public constructor for Builder object. Callers should use the fluent withXXX
         * methods started from this constructor to initialize the Builder object. After complete
         * initialization of this Builder object, call the 'build' method to construct the
         * {@link BatchDeleteDocumentLocksRequest} object.
         * </p>
         */
        public Builder() {
        }

        /**
         * @param val
         * @return This Builder object for method chaining.
         */
        public Builder withResourceId(String val) {
            this.resourceId = val;
            return this;
        }

        public BatchDeleteDocumentLocksRequest build() {
            BatchDeleteDocumentLocksRequest request = new BatchDeleteDocumentLocksRequest();
            populate(request);
            return request;
        }

        /**
         * A method to populate the supplied BatchDeleteDocumentLocksRequest object with values
         * from this builder. Subclasses can override this method to continue populating their
         * object with the values from the parent (this) builder.
         *
         * @param request
         *        BatchDeleteDocumentLocksRequest to be populated from this builder.
         */
        public void populate(BatchDeleteDocumentLocksRequest request) {
            // Copies the id as is, null included.
            request.setResourceId(this.resourceId);
        }
    }

    /**
     * Creates a Builder for constructing BatchDeleteDocumentLocksRequest objects.
     *
     * @return A Builder for constructing BatchDeleteDocumentLocksRequest objects.
     */
    public static Builder builder() {
        return new Builder();
    }
}
