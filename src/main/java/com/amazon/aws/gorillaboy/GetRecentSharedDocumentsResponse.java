package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetRecentSharedDocumentsResponse implements Comparable<GetRecentSharedDocumentsResponse> {

    /**
     * Same seed scheme as the other types: 31 plus the String hashCode of this class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetRecentSharedDocumentsResponse");

    /**
     * The list of documents
     */
    private List<DocumentMetadata> documents;

    /**
     * A marker which represents the starting point of next result set.
     */
    private String marker;

    /**
     * Orders by marker, then documents. A null argument sorts after this object, and null fields
     * sort before set ones.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GetRecentSharedDocumentsResponse rhs) {
        if (rhs == null) {
            return -1;
        }

        if (rhs == this) {
            return 0;
        }

        String lhsMarker = getMarker();
        String rhsMarker = rhs.getMarker();
        if (lhsMarker != rhsMarker) {
            if (lhsMarker == null) {
                return -1;
            }
            if (rhsMarker == null) {
                return 1;
            }
            int markerDiff = lhsMarker.compareTo(rhsMarker);
            if (markerDiff != 0) {
                return markerDiff;
            }
        }

        List<DocumentMetadata> lhsDocuments = getDocuments();
        List<DocumentMetadata> rhsDocuments = rhs.getDocuments();
        if (lhsDocuments != rhsDocuments) {
            if (lhsDocuments == null) {
                return -1;
            }
            if (rhsDocuments == null) {
                return 1;
            }
            // java.util lists such as ArrayList do not implement Comparable, so they take the
            // equals and hash path below.
            if (lhsDocuments instanceof Comparable) {
                int documentsDiff = ((Comparable) lhsDocuments).compareTo(rhsDocuments);
                if (documentsDiff != 0) {
                    return documentsDiff;
                }
            } else if (!lhsDocuments.equals(rhsDocuments)) {
                // List.equals needs the same elements in the same order. A reordered list
                // therefore counts as different and is ranked by its hashCode.
                int lhsHash = lhsDocuments.hashCode();
                int rhsHash = rhsDocuments.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                } else if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }

        return 0;
    }

    /**
     * Create a {@link Builder} from this class
     *
     * @return A new builder to construct a GetRecentSharedDocumentsResponse object
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns true if left and right are equal
     *
     * @param lhs
     *            left hand side object
     * @param rhs
     *            right hand side object
     * @return true if left and right are equal, false otherwise
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Computes the hashcode of an array of objects
     *
     * @param objects
     *            to be hashcoded
     * @return the hashcode of the array
     */
    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object rhs) {
        if (!(rhs instanceof GetRecentSharedDocumentsResponse)) {
            return false;
        }

        GetRecentSharedDocumentsResponse that = (GetRecentSharedDocumentsResponse) rhs;

        // List.equals compares element by element, so the result depends on
        // DocumentMetadata.equals.
        return (internalEqualityCheck(this.getMarker(), that.getMarker())
                && internalEqualityCheck(this.getDocuments(), that.getDocuments()));
    }

    /**
     * @return The list of documents
     *
     * @see GetRecentSharedDocumentsResponse#setDocuments
     */
    public List<DocumentMetadata> getDocuments() {
        return documents;
    }

    /**
     * @return A marker which represents the starting point of next result set.
     *
     * @see GetRecentSharedDocumentsResponse#setMarker
     */
    public String getMarker() {
        return marker;
    }

    @Override
    public int hashCode() {
        // With both fields null the result is (31 + classNameHashCode) * 31^2 with int wraparound.
        return internalHashCodeCompute(classNameHashCode, this.getMarker(), this.getDocuments());
    }

    /**
     * @param documents The list of documents
     *
     * @see GetRecentSharedDocumentsResponse#getDocuments
     */
    public void setDocuments(List<DocumentMetadata> documents) {
        // The list is kept by reference, so later changes to it change this response's equality
        // and hash.
        this.documents = documents;
    }

    /**
     * @param marker A marker which represents the starting point of next result set.
     *
     * @see GetRecentSharedDocumentsResponse#getMarker
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * <p>
     * This class implements a builder pattern for a {@link GetRecentSharedDocumentsResponse} object. The builder can be
     * used to construct a GetRecentSharedDocumentsResponse piece by piece or to set several fields at once.
     * </p>
     * <p>
     * By default, all the fields are set to <b>null</b>
     * </p>
     */
    public static class Builder {

        protected List<DocumentMetadata> documents;
        protected String marker;

        /**
         * Constructs a GetRecentSharedDocumentsResponse with the fields provided by this builder instance
         *
         * @return a GetRecentSharedDocumentsResponse
         */
        public GetRecentSharedDocumentsResponse build() {
            final GetRecentSharedDocumentsResponse output = new GetRecentSharedDocumentsResponse();
            populate(output);
            return output;
        }

        /**
         * Populates the fields of a GetRecentSharedDocumentsResponse from this builder's fields
         *
         * @param output
         *            the object to populate
         */
        public void populate(final GetRecentSharedDocumentsResponse output) {
            output.setMarker(this.marker);
            // Both fields are written, so unset builder fields replace existing values with null.
            output.setDocuments(this.documents);
        }

        /**
         * Fluent setter for {@link GetRecentSharedDocumentsResponse#documents} The list of documents
         *
         * @param documents
         *            The list of documents
         *
         * @return a reference to this builder
         */
        public Builder withDocuments(final List<DocumentMetadata> documents) {
            this.documents = documents;
            return this;
        }

        /**
         * Fluent setter for {@link GetRecentSharedDocumentsResponse#marker} A marker which represents the starting point
         * of next result set.
         *
         * @param marker
         *            A marker which represents the starting point of next result set.
         *
         * @return a reference to this builder
         */
        public Builder withMarker(final String marker) {
            this.marker = marker;
            return this;
        }
    }
}
