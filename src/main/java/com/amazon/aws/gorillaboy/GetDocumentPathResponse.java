package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Response wrapping one ResourcePath. Equality, hashing and ordering rest entirely on that field.
 */
public class GetDocumentPathResponse
 implements Comparable<GetDocumentPathResponse> {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentPathResponse");
    private ResourcePath path;

    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object is less than,
     * equal to, or greater than the specified object.
     */
    @Deprecated @Override
    public int compareTo(@Deprecated GetDocumentPathResponse other) {
         // A null argument sorts after this object.
         if (other == null)
             return -1;
         if (other == this)
            return 0;
        //compare path
        {
            // This assignment compiles only while ResourcePath implements
            // Comparable<ResourcePath>.
            Comparable<ResourcePath>lhsPath = this.getPath();
            ResourcePath rhsPath = other.getPath();
            // Same reference, or both null, ties. Otherwise a null path sorts before a non-null
            // one.
            if (lhsPath != rhsPath) {
                if (lhsPath == null)
                    return -1;
                if (rhsPath == null)
                    return 1;

                final int pathCompareValue = lhsPath.compareTo(rhsPath);
                if (pathCompareValue != 0)
                    return pathCompareValue;
            }
        }

        return 0;
    }

    /**
     * Constructs a new Builder object that can be used to create a {@link GetDocumentPathResponse}.
     */
    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetDocumentPathResponse))
            return false;

        final GetDocumentPathResponse rhs = (GetDocumentPathResponse) other;
        // Delegates to ResourcePath.equals. Whether equal responses also compare as 0 depends on
        // that class's equals agreeing with its compareTo.
        return (internalEqualityCheck(this.getPath(), rhs.getPath()));
    }

    public ResourcePath getPath() {
        return path;
    }

    private static int internalHashCodeCompute(Object ... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public int hashCode() {
        // Seeded with the class-name hash, so a response with a null path hashes to a
        // class-specific value.
        return internalHashCodeCompute(classNameHashCode, getPath());
    }

    public void setPath(ResourcePath path) {
        this.path = path;
    }

    /**
     * Implementation of the builder pattern for a {@link GetDocumentPathResponse}. Use the {@code with} methods to configure
     * the builder and then use {@link #build()} to generate the desired object.
     */
    public static class Builder {

        protected ResourcePath path;

        /**
         * Constructs a new {@link GetDocumentPathResponse}. The default implementation creates a new object and then
         * {@link #populate(GetDocumentPathResponse) populates} it with values from this builder.
         *
         * @return a new {@link GetDocumentPathResponse} object base on this builder's current state.
         */
        public GetDocumentPathResponse build() {
            final GetDocumentPathResponse result = new GetDocumentPathResponse();
            populate(result);
            return result;
        }

        /**
         * Sets the values of this builder on a {@link GetDocumentPathResponse}. Used by {@link #build()}.
         *
         * @param result A {@link GetDocumentPathResponse} to populate. Typically created via {@link #build()}.
         */
        public void populate(GetDocumentPathResponse result) {
            // Hands over the builder's ResourcePath reference unchanged.
            result.setPath(path);
        }

        public Builder withPath(ResourcePath path) {
            this.path = path;
            return this;
        }
    }
}
