package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetCommentsResponse implements Comparable<GetCommentsResponse> {
    private static final int classNameHashCode = internalHashCodeCompute(
            GetCommentsResponse.class.getName());

    /**
     * Stored by reference. Mutating the list after it is set changes equals and hashCode.
     */
    private java.util.List<CommentMetadata> commentMetadataList;

    private String marker;

    /**
     * Checks if {@code o} is equal to this object by first checking if {@code o}
     * is an instance of this class. Then, {@code o} will be equivalent to this object if they have the
     * same values for their properties.
     * 
     * @return {@code true} If {@code o} is equal else {@code false}.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (o instanceof GetCommentsResponse == false)
            return false;

        GetCommentsResponse other = (GetCommentsResponse) o;

        // Both the list and the marker must match. Lists compare element by element through their
        // equals.
        return internalEqualityCheck(this.getCommentMetadataList(), other.getCommentMetadataList()) && internalEqualityCheck(this.getMarker(), other.getMarker());
    }

    /**
     * @return A list of CommentMetadata objects
     */
    public java.util.List<CommentMetadata> getCommentMetadataList() {
        return this.commentMetadataList;
    }

    /**
     * @return A marker for paging through the results
     */
    public String getMarker() {
        return this.marker;
    }

    /**
     * Returns a hash code value for this object.
     * 
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // A list's hash comes from its elements, so adding a comment to the stored list changes
        // this value.
        return internalHashCodeCompute(classNameHashCode, this
                .getCommentMetadataList(), this.getMarker());
    }

    /**
     * @param commentMetadataList
     *            A list of CommentMetadata objects
     */
    public void setCommentMetadataList(java.util.List<CommentMetadata> commentMetadataList) {
        this.commentMetadataList = commentMetadataList;
    }

    /**
     * @param marker
     *            A marker for paging through the results
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * Static builder method that returns an empty Builder
     */
    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... properties) {
        return Arrays.hashCode(properties);
    }

    /**
     * Compares the properties of this object in order, nulls first, then by natural ordering of each property.
     */
    @Override
    @SuppressWarnings("unchecked")
    @Deprecated
    public int compareTo(@Deprecated GetCommentsResponse other) {
        // A null argument returns -1, so this object orders before null.
        if (other == null)
            return -1;
        if (other == this)
            return 0;

        {
            // Lists that are not Comparable fall back to ordering by hash code when unequal
            java.util.List<CommentMetadata> thisValue = this.getCommentMetadataList(), otherValue = other.getCommentMetadataList();
            // A list that is not Comparable is ordered by hash code, which follows no content
            // order. An empty list hashes to 1 and so sorts below most non-empty lists. The marker
            // is compared only when the lists tie.
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : (thisValue instanceof Comparable ? ((Comparable<java.util.List<CommentMetadata>>) thisValue)
                                            .compareTo(otherValue)
                                    : (thisValue.equals(otherValue) ? 0
                                            : Integer.compare(thisValue.hashCode(), otherValue.hashCode()))))));
            if (difference != 0)
                return difference;
        }
        {
            // Reached only when the lists compared as 0, which includes unequal lists with the
            // same hash code.
            String thisValue = this.getMarker(), otherValue = other.getMarker();
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : ((Comparable<String>) thisValue)
                                    .compareTo(otherValue))));
            if (difference != 0)
                return difference;
        }
        return 0;
    }

    private static boolean internalEqualityCheck(Object o1, Object o2) {
        return (o1 == o2 || (o1 != null && o1.equals(o2)));
    }

    /**
     * A builder to create {@link GetCommentsResponse} objects. It can be retrieved by calling GetCommentsResponse.builder().
     */
    public static class Builder {

        protected java.util.List<CommentMetadata> commentMetadataList;

        protected String marker;

        public GetCommentsResponse build() {
            GetCommentsResponse object = new GetCommentsResponse();
            populate(object);
            return object;
        }

        public void populate(GetCommentsResponse object) {
            // Passes the builder's list reference, so responses built from one builder share it.
            object.setCommentMetadataList(this.commentMetadataList);
            object.setMarker(this.marker);
        }

        /**
         * @param commentMetadataList
         *            A list of CommentMetadata objects
         */
        public Builder withCommentMetadataList(java.util.List<CommentMetadata> commentMetadataList) {
            this.commentMetadataList = commentMetadataList;
            return this;
        }

        /**
         * @param marker
         *            A marker for paging through the results
         */
        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }
    }
}
