package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetCommentsRequest implements Comparable<GetCommentsRequest> {
    private static final int classNameHashCode = internalHashCodeCompute(
            GetCommentsRequest.class.getName());

    private String documentId;

    private String versionId;

    private String authenticationToken;

    /**
     * Primitive, so it defaults to false when never set and can never be null, unlike the other
     * fields.
     */
    private boolean includeReplies;

    /**
     * Held as text, so compareTo orders it lexicographically rather than numerically.
     */
    private String commentsPerUser;

    private String marker;

    private String maxComments;

    /**
     * The caller's list is stored by reference, not copied. Changing its contents later changes
     * equals and hashCode, so an instance kept in a hash-based collection can no longer be found.
     */
    private java.util.List<String> filterByUserIds;

    /**
     * Checks if {@code o} is equal to this object by first checking if {@code o}
     * is an instance of this class. Then, {@code o} will be equivalent to this object if they have the
     * same values for their properties.
     * 
     * @return {@code true} If {@code o} is equal else {@code false}.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (o instanceof GetCommentsRequest == false)
            return false;

        GetCommentsRequest other = (GetCommentsRequest) o;

        // includeReplies is autoboxed to Boolean for the null-safe check. Evaluation stops at the
        // first field that differs.
        return internalEqualityCheck(this.getDocumentId(), other.getDocumentId())
                && internalEqualityCheck(this.getVersionId(), other.getVersionId())
                && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(this.isIncludeReplies(), other.isIncludeReplies())
                && internalEqualityCheck(this.getCommentsPerUser(), other.getCommentsPerUser()) && internalEqualityCheck(this.getMarker(), other.getMarker())
                && internalEqualityCheck(this.getMaxComments(), other.getMaxComments()) && internalEqualityCheck(this.getFilterByUserIds(), other.getFilterByUserIds());
    }

    /**
     * @return A user authentication token
     */
    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * @return The number of comments that should be returned for each user
     */
    public String getCommentsPerUser() {
        return this.commentsPerUser;
    }

    /**
     * @return The Id of the document
     */
    public String getDocumentId() {
        return this.documentId;
    }

    /**
     * @return A list of user ids. Only the comments of users in this list will be included in the response
     */
    public java.util.List<String> getFilterByUserIds() {
        return this.filterByUserIds;
    }

    /**
     * @return A marker for paging through the results
     */
    public String getMarker() {
        return this.marker;
    }

    /**
     * @return The maximum number of comments to return
     */
    public String getMaxComments() {
        return this.maxComments;
    }

    /**
     * @return The version ID of the document
     */
    public String getVersionId() {
        return this.versionId;
    }

    /**
     * Returns a hash code value for this object.
     * 
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // All eight fields, in the same order as equals. The boolean is boxed, so true and false
        // hash as Boolean values.
        return internalHashCodeCompute(classNameHashCode, this
                .getDocumentId(), this.getVersionId(), this.getAuthenticationToken(), this.isIncludeReplies(), this.getCommentsPerUser(), this.getMarker(), this.getMaxComments(), this.getFilterByUserIds());
    }

    /**
     * @return If true, replies to comments will be included in the response
     */
    public boolean isIncludeReplies() {
        return this.includeReplies;
    }

    /**
     * @param authenticationToken
     *            A user authentication token
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * @param commentsPerUser
     *            The number of comments that should be returned for each user
     */
    public void setCommentsPerUser(String commentsPerUser) {
        this.commentsPerUser = commentsPerUser;
    }

    /**
     * @param documentId
     *            The Id of the document
     */
    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * @param filterByUserIds
     *            A list of user ids. Only the comments of users in this list will be included in the response
     */
    public void setFilterByUserIds(java.util.List<String> filterByUserIds) {
        // Keeps the given reference, so later edits to that list show through this request.
        this.filterByUserIds = filterByUserIds;
    }

    /**
     * @param includeReplies
     *            If true, replies to comments will be included in the response
     */
    public void setIncludeReplies(boolean includeReplies) {
        this.includeReplies = includeReplies;
    }

    /**
     * @param marker
     *            A marker for paging through the results
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * @param maxComments
     *            The maximum number of comments to return
     */
    public void setMaxComments(String maxComments) {
        this.maxComments = maxComments;
    }

    /**
     * @param versionId
     *            The version ID of the document
     */
    public void setVersionId(String versionId) {
        this.versionId = versionId;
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
    public int compareTo(@Deprecated GetCommentsRequest other) {
        // A null argument orders after this object.
        if (other == null)
            return -1;
        if (other == this)
            return 0;

        {
            // Fields are compared in declaration order: documentId, versionId,
            // authenticationToken, includeReplies, commentsPerUser, marker, maxComments,
            // filterByUserIds. The first nonzero result decides.
            String thisValue = this.getDocumentId(), otherValue = other.getDocumentId();
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : ((Comparable<String>) thisValue)
                                    .compareTo(otherValue))));
            if (difference != 0)
                return difference;
        }
        {
            String thisValue = this.getVersionId(), otherValue = other.getVersionId();
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : ((Comparable<String>) thisValue)
                                    .compareTo(otherValue))));
            if (difference != 0)
                return difference;
        }
        {
            String thisValue = this.getAuthenticationToken(), otherValue = other.getAuthenticationToken();
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : ((Comparable<String>) thisValue)
                                    .compareTo(otherValue))));
            if (difference != 0)
                return difference;
        }
        {
            boolean thisValue = this.isIncludeReplies(), otherValue = other.isIncludeReplies();
            // false orders before true. Equal values are already handled by the first test.
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == false ? -1 : (otherValue == false ? 1
                            : 0)));
            if (difference != 0)
                return difference;
        }
        {
            // Lexicographic on the text, so "10" comments per user sorts before "9", because '1' <
            // '9'.
            String thisValue = this.getCommentsPerUser(), otherValue = other.getCommentsPerUser();
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : ((Comparable<String>) thisValue)
                                    .compareTo(otherValue))));
            if (difference != 0)
                return difference;
        }
        {
            String thisValue = this.getMarker(), otherValue = other.getMarker();
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : ((Comparable<String>) thisValue)
                                    .compareTo(otherValue))));
            if (difference != 0)
                return difference;
        }
        {
            // Also lexicographic: a maxComments of "100" sorts before "20".
            String thisValue = this.getMaxComments(), otherValue = other.getMaxComments();
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : ((Comparable<String>) thisValue)
                                    .compareTo(otherValue))));
            if (difference != 0)
                return difference;
        }
        {
            // Lists that are not Comparable fall back to ordering by hash code when unequal
            java.util.List<String> thisValue = this.getFilterByUserIds(), otherValue = other.getFilterByUserIds();
            // Unequal lists can share a hash code and then compare as 0 here. For example, ["Aa"]
            // and ["BB"] both hash to 31 + 2112 = 2143. Later fields then have no effect, because
            // this is the last field.
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : (thisValue instanceof Comparable ? ((Comparable<java.util.List<String>>) thisValue)
                                            .compareTo(otherValue)
                                    : (thisValue.equals(otherValue) ? 0
                                            : Integer.compare(thisValue.hashCode(), otherValue.hashCode()))))));
            if (difference != 0)
                return difference;
        }
        return 0;
    }

    private static boolean internalEqualityCheck(Object o1, Object o2) {
        return (o1 == o2 || (o1 != null && o1.equals(o2)));
    }

    /**
     * A builder to create {@link GetCommentsRequest} objects. It can be retrieved by calling GetCommentsRequest.builder().
     */
    public static class Builder {

        protected String documentId;

        protected String versionId;

        protected String authenticationToken;

        protected boolean includeReplies;

        protected String commentsPerUser;

        protected String marker;

        protected String maxComments;

        protected java.util.List<String> filterByUserIds;

        /**
         * Each call builds a new object, so one builder can produce several requests. They share
         * the same list reference.
         */
        public GetCommentsRequest build() {
            GetCommentsRequest object = new GetCommentsRequest();
            populate(object);
            return object;
        }

        public void populate(GetCommentsRequest object) {
            object.setDocumentId(this.documentId);
            object.setVersionId(this.versionId);
            object.setAuthenticationToken(this.authenticationToken);
            // Copies false when withIncludeReplies was never called.
            object.setIncludeReplies(this.includeReplies);
            object.setCommentsPerUser(this.commentsPerUser);
            object.setMarker(this.marker);
            object.setMaxComments(this.maxComments);
            // Hands over the builder's own list reference. Every object built from this builder
            // shares that list.
            object.setFilterByUserIds(this.filterByUserIds);
        }

        /**
         * @param authenticationToken
         *            A user authentication token
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * @param commentsPerUser
         *            The number of comments that should be returned for each user
         */
        public Builder withCommentsPerUser(String commentsPerUser) {
            this.commentsPerUser = commentsPerUser;
            return this;
        }

        /**
         * @param documentId
         *            The Id of the document
         */
        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        /**
         * @param filterByUserIds
         *            A list of user ids. Only the comments of users in this list will be included in the response
         */
        public Builder withFilterByUserIds(java.util.List<String> filterByUserIds) {
            this.filterByUserIds = filterByUserIds;
            return this;
        }

        /**
         * @param includeReplies
         *            If true, replies to comments will be included in the response
         */
        public Builder withIncludeReplies(boolean includeReplies) {
            this.includeReplies = includeReplies;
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

        /**
         * @param maxComments
         *            The maximum number of comments to return
         */
        public Builder withMaxComments(String maxComments) {
            this.maxComments = maxComments;
            return this;
        }

        /**
         * @param versionId
         *            The version ID of the document
         */
        public Builder withVersionId(String versionId) {
            this.versionId = versionId;
            return this;
        }
    }
}
