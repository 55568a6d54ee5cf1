package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Response carrying the document list. Equality, hashing and ordering depend only on documents.
 */
public class GetDocumentCollectionResponse
 implements Comparable<GetDocumentCollectionResponse> {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentCollectionResponse");
    private java.util.List<DocumentMetadata> documents;

    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object is less than,
     * equal to, or greater than the specified object.
     */
    @Deprecated @Override
    public int compareTo(@Deprecated GetDocumentCollectionResponse other) {
         // A null argument sorts after this object.
         if (other == null)
             return -1;
         if (other == this)
            return 0;
        //compare documents
        {
            java.util.List<DocumentMetadata> lhsDocuments = this.getDocuments();
            java.util.List<DocumentMetadata> rhsDocuments = other.getDocuments();
            // Same reference, or both null, ties. Otherwise a null list sorts before a non-null
            // one.
            if (lhsDocuments != rhsDocuments) {
                if (lhsDocuments == null)
                    return -1;
                if (rhsDocuments == null)
                    return 1;
                // When the list is not Comparable, unequal lists are ordered by hashCode, which
                // rests on DocumentMetadata.hashCode. Matching hash codes give 0.
                if (lhsDocuments instanceof Comparable) {
                    final int documentsComparisonValue = ((Comparable<java.util.List<DocumentMetadata>>)lhsDocuments).compareTo(rhsDocuments);
                    if (documentsComparisonValue != 0)
                        return documentsComparisonValue;
                } else if (!lhsDocuments.equals(rhsDocuments)) {
                    final int lhsHashCode = lhsDocuments.hashCode();
                    final int rhsHashCode = rhsDocuments.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    }
                    if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Constructs a new Builder object that can be used to create a {@link GetDocumentCollectionResponse}.
     */
    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetDocumentCollectionResponse))
            return false;

        final GetDocumentCollectionResponse rhs = (GetDocumentCollectionResponse) other;
        return (internalEqualityCheck(this.getDocuments(), rhs.getDocuments()));
    }

    public java.util.List<DocumentMetadata> getDocuments() {
        return documents;
    }

    private static int internalHashCodeCompute(Object ... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public int hashCode() {
        // Seeded with the class-name hash, so a response with null documents hashes to a
        // class-specific value.
        return internalHashCodeCompute(classNameHashCode, getDocuments());
    }

    public void setDocuments(java.util.List<DocumentMetadata> documents) {
        // Keeps the given list reference, so changes the caller makes afterwards are visible here.
        this.documents = documents;
    }

    /**
     * Implementation of the builder pattern for a {@link GetDocumentCollectionResponse}. Use the {@code with} methods to
     * configure the builder and then use {@link #build()} to generate the desired object.
     */
    public static class Builder {

        protected java.util.List<DocumentMetadata> documents;

        /**
         * Constructs a new {@link GetDocumentCollectionResponse}. The default implementation creates a new object and
         * then {@link #populate(GetDocumentCollectionResponse) populates} it with values from this builder.
         *
         * @return a new {@link GetDocumentCollectionResponse} object base on this builder's current state.
         */
        public GetDocumentCollectionResponse build() {
            final GetDocumentCollectionResponse result = new GetDocumentCollectionResponse();
            populate(result);
            return result;
        }

        /**
         * Sets the values of this builder on a {@link GetDocumentCollectionResponse}. Used by {@link #build()}.
         *
         * @param result A {@link GetDocumentCollectionResponse} to populate. Typically created via {@link #build()}.
         */
        public void populate(GetDocumentCollectionResponse result) {
            // Passes the builder's list reference on, so responses built from the same builder
            // share one list.
            result.setDocuments(documents);
        }

        public Builder withDocuments(java.util.List<DocumentMetadata> documents) {
            this.documents = documents;
            return this;
        }
    }
}
