package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * A request for one page of resources. All eight fields take part in equals, hashCode and
 * compareTo. The object fields may be null. includeDrafts is a primitive that defaults to false,
 * so it has no unset state.
 */
public class GetResourcesRequest implements Comparable<GetResourcesRequest> {
    /**
     * The authentication token.
     */
    private java.lang.String authenticationToken;
    /**
     * The collection type.
     */
    private java.lang.String collectionType;
    /**
     * Whether drafts are included.
     */
    private boolean includeDrafts;
    /**
     * The maximum number of resources to return.
     */
    private java.lang.Integer limit;
    /**
     * The marker for the next set of results.
     */
    private java.lang.String marker;
    /**
     * String that includes the search term.
     */
    private java.lang.String query;
    /**
     * A comma separated list of tags.
     */
    private java.lang.String tags;
    /**
     * The ID of the user.
     */
    private java.lang.String userId;

    /**
     * Default constructor.
     */
    public GetResourcesRequest() {
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final com.amazon.aws.gorillaboy.GetResourcesRequest o) {
        // A null argument makes this instance the smaller one, so non-null requests sort first.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        final boolean thisIncludeDrafts;
        final boolean otherIncludeDrafts;
        thisIncludeDrafts = this.isIncludeDrafts();
        otherIncludeDrafts = o.isIncludeDrafts();
        // Drafts decide first, and false sorts before true. The field order here sets sort
        // priority and differs from declaration order: includeDrafts, collectionType, query,
        // userId, limit, authenticationToken, tags, marker. Reordering these blocks changes sort
        // results.
        if (!thisIncludeDrafts) {
            if (otherIncludeDrafts) {
                return -1;
            }
        }
        if (thisIncludeDrafts) {
            if (!otherIncludeDrafts) {
                return +1;
            }
        }
        final java.lang.String thisCollectionType;
        final java.lang.String otherCollectionType;
        thisCollectionType = this.getCollectionType();
        otherCollectionType = o.getCollectionType();
        // The reference check lets identical strings and two nulls fall through. A null sorts
        // before any value.
        if (thisCollectionType != otherCollectionType) {
            if (thisCollectionType == null) {
                return -1;
            }
            if (otherCollectionType == null) {
                return +1;
            }
            // String.compareTo is case-sensitive and works by UTF-16 code unit, so "Z" sorts
            // before "a".
            final int c = thisCollectionType.compareTo(otherCollectionType);
            if (c != 0) {
                return c;
            }
        }
        final java.lang.String thisQuery;
        final java.lang.String otherQuery;
        thisQuery = this.getQuery();
        otherQuery = o.getQuery();
        if (thisQuery != otherQuery) {
            if (thisQuery == null) {
                return -1;
            }
            if (otherQuery == null) {
                return +1;
            }
            final int c = thisQuery.compareTo(otherQuery);
            if (c != 0) {
                return c;
            }
        }
        final java.lang.String thisUserId;
        final java.lang.String otherUserId;
        thisUserId = this.getUserId();
        otherUserId = o.getUserId();
        if (thisUserId != otherUserId) {
            if (thisUserId == null) {
                return -1;
            }
            if (otherUserId == null) {
                return +1;
            }
            final int c = thisUserId.compareTo(otherUserId);
            if (c != 0) {
                return c;
            }
        }
        final java.lang.Integer thisLimit;
        final java.lang.Integer otherLimit;
        thisLimit = this.getLimit();
        otherLimit = o.getLimit();
        // Boxed Integers are compared by reference first. Equal values held in distinct objects
        // still reach compareTo, which ties them. Numeric order puts 9 before 10.
        if (thisLimit != otherLimit) {
            if (thisLimit == null) {
                return -1;
            }
            if (otherLimit == null) {
                return +1;
            }
            final int c = thisLimit.compareTo(otherLimit);
            if (c != 0) {
                return c;
            }
        }
        final java.lang.String thisAuthenticationToken;
        final java.lang.String otherAuthenticationToken;
        thisAuthenticationToken = this.getAuthenticationToken();
        otherAuthenticationToken = o.getAuthenticationToken();
        // The token is compared like the other strings. Requests differing only in token still
        // sort apart, and they are not equal.
        if (thisAuthenticationToken != otherAuthenticationToken) {
            if (thisAuthenticationToken == null) {
                return -1;
            }
            if (otherAuthenticationToken == null) {
                return +1;
            }
            final int c = thisAuthenticationToken.compareTo(otherAuthenticationToken);
            if (c != 0) {
                return c;
            }
        }
        final java.lang.String thisTags;
        final java.lang.String otherTags;
        thisTags = this.getTags();
        otherTags = o.getTags();
        if (thisTags != otherTags) {
            if (thisTags == null) {
                return -1;
            }
            if (otherTags == null) {
                return +1;
            }
            final int c = thisTags.compareTo(otherTags);
            if (c != 0) {
                return c;
            }
        }
        final java.lang.String thisMarker;
        final java.lang.String otherMarker;
        thisMarker = this.getMarker();
        otherMarker = o.getMarker();
        if (thisMarker != otherMarker) {
            if (thisMarker == null) {
                return -1;
            }
            if (otherMarker == null) {
                return +1;
            }
            final int c = thisMarker.compareTo(otherMarker);
            if (c != 0) {
                return c;
            }
        }
        // A 0 is reached only when every field matched, which here agrees with equals.
        return 0;
    }

    /**
     * An instance builder for {@link com.amazon.aws.gorillaboy.GetResourcesRequest}. Use {@link #builder()} to
     * get a {@link Builder}, and {@link Builder#build()} to generate the instance.
     * 
     * @see com.amazon.aws.gorillaboy.GetResourcesRequest
     */
    public static class Builder {
        /**
         * These fields mirror the request and default to null or false until set.
         */
        protected boolean includeDrafts;
        protected java.lang.String collectionType;
        protected java.lang.String query;
        protected java.lang.String userId;
        protected java.lang.Integer limit;
        protected java.lang.String authenticationToken;
        protected java.lang.String tags;
        protected java.lang.String marker;

        /**
         * Instantiates a new {@link Builder}.
         */
        public Builder() {
        }

        /**
         * Generates an instance from the builder.
         * 
         * @return The new instance.
         */
        public GetResourcesRequest build() {
            final GetResourcesRequest instance;
            instance = new GetResourcesRequest();
            // Each call makes a fresh instance, so the builder can be reused for further requests.
            populate(instance);
            return instance;
        }

        /**
         * Populates the instance with the given builder.
         * 
         * @param instance Instance to populate
         */
        public void populate(final com.amazon.aws.gorillaboy.GetResourcesRequest instance) {
            // Every field is written, so anything unset on the builder overwrites the instance's
            // value with null or false.
            instance.setIncludeDrafts(this.includeDrafts);
            instance.setCollectionType(this.collectionType);
            instance.setQuery(this.query);
            instance.setUserId(this.userId);
            instance.setLimit(this.limit);
            instance.setAuthenticationToken(this.authenticationToken);
            instance.setTags(this.tags);
            instance.setMarker(this.marker);
        }

        /**
         * @param authenticationToken The authentication token. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesRequest.Builder withAuthenticationToken(final java.lang.String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * @param collectionType The collection type. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesRequest.Builder withCollectionType(final java.lang.String collectionType) {
            this.collectionType = collectionType;
            return this;
        }

        /**
         * @param includeDrafts Whether drafts are included. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesRequest.Builder withIncludeDrafts(final boolean includeDrafts) {
            this.includeDrafts = includeDrafts;
            return this;
        }

        /**
         * @param limit The maximum number of resources to return. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesRequest.Builder withLimit(final java.lang.Integer limit) {
            this.limit = limit;
            return this;
        }

        /**
         * @param marker The marker for the next set of results. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesRequest.Builder withMarker(final java.lang.String marker) {
            this.marker = marker;
            return this;
        }

        /**
         * @param query String that includes the search term. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesRequest.Builder withQuery(final java.lang.String query) {
            this.query = query;
            return this;
        }

        /**
         * @param tags A comma separated list of tags. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesRequest.Builder withTags(final java.lang.String tags) {
            this.tags = tags;
            return this;
        }

        /**
         * @param userId The ID of the user. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesRequest.Builder withUserId(final java.lang.String userId) {
            this.userId = userId;
            return this;
        }
    }

    /**
     * Generates a new {@link Builder} to build the instance.
     * 
     * @return The new builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * @param instance The instance to compare
     * @param other The object to compare to
     * @return True for equivalence, false otherwise.
     */
    private static boolean internalEqualityCheck(final Object instance, final Object other) {
        // Two nulls are equal. A null against a value is unequal, and equals is never called on
        // null.
        return ((instance == other))||((instance != null)&&(instance.equals(other)));
    }

    /**
     * @param keyObjects The objects as keys
     * @return The hashcode across the keys
     */
    private static int internalHashCodeCompute(final Object ... keyObjects) {
        // Arrays.hashCode folds elements as 31 * result + element hash, starting at 1, with null
        // counting as 0.
        return Arrays.hashCode(keyObjects);
    }

    /**
     * @param o Other object to compare
     * @return True if they are equal, false otherwise
     */
    @Override
    public boolean equals(final Object o) {
        final boolean rval;
        // instanceof also rejects null, and it accepts subclasses.
        if (!(o instanceof com.amazon.aws.gorillaboy.GetResourcesRequest)) {
            rval = false;
        } else {
            final com.amazon.aws.gorillaboy.GetResourcesRequest model;
            model = ((com.amazon.aws.gorillaboy.GetResourcesRequest) o);
            // includeDrafts is boxed to Boolean here, so it is compared through Boolean.equals.
            rval = (GetResourcesRequest.internalEqualityCheck(this.isIncludeDrafts(), model.isIncludeDrafts()))
                    &&(GetResourcesRequest.internalEqualityCheck(this.getCollectionType(), model.getCollectionType()))
                    &&(GetResourcesRequest.internalEqualityCheck(this.getQuery(), model.getQuery()))
                    &&(GetResourcesRequest.internalEqualityCheck(this.getUserId(), model.getUserId()))
                    &&(GetResourcesRequest.internalEqualityCheck(this.getLimit(), model.getLimit()))
                    &&(GetResourcesRequest.internalEqualityCheck(this.getAuthenticationToken(), model.getAuthenticationToken()))
                    &&(GetResourcesRequest.internalEqualityCheck(this.getTags(), model.getTags()))
                    &&(GetResourcesRequest.internalEqualityCheck(this.getMarker(), model.getMarker()));
        }
        return rval;
    }

    /**
     * @return The authentication token.
     */
    public java.lang.String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * @return The collection type.
     */
    public java.lang.String getCollectionType() {
        return this.collectionType;
    }

    /**
     * @return The maximum number of resources to return.
     */
    public java.lang.Integer getLimit() {
        return this.limit;
    }

    /**
     * @return The marker for the next set of results.
     */
    public java.lang.String getMarker() {
        return this.marker;
    }

    /**
     * @return String that includes the search term.
     */
    public java.lang.String getQuery() {
        return this.query;
    }

    /**
     * @return A comma separated list of tags.
     */
    public java.lang.String getTags() {
        return this.tags;
    }

    /**
     * @return The ID of the user.
     */
    public java.lang.String getUserId() {
        return this.userId;
    }

    /**
     * Fetch the hashcode for this instance.
     * 
     * @return This instance's hashcode value.
     */
    @Override
    public int hashCode() {
        // Element order matches equals. Changing the order changes hash values but not equality.
        // With only defaults, Boolean.FALSE contributes 1237 after the class hash and each null
        // field contributes 0.
        return GetResourcesRequest.internalHashCodeCompute(classNameHashCode, this.isIncludeDrafts(), this.getCollectionType(), this.getQuery(), this.getUserId(), this.getLimit(), this.getAuthenticationToken(), this.getTags(), this.getMarker());
    }

    /**
     * @return Whether drafts are included.
     */
    public boolean isIncludeDrafts() {
        return this.includeDrafts;
    }

    /**
     * @param authenticationToken The authentication token. 
     */
    public void setAuthenticationToken(final java.lang.String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * @param collectionType The collection type. 
     */
    public void setCollectionType(final java.lang.String collectionType) {
        this.collectionType = collectionType;
    }

    /**
     * @param includeDrafts Whether drafts are included. 
     */
    public void setIncludeDrafts(final boolean includeDrafts) {
        this.includeDrafts = includeDrafts;
    }

    /**
     * @param limit The maximum number of resources to return. 
     */
    public void setLimit(final java.lang.Integer limit) {
        this.limit = limit;
    }

    /**
     * @param marker The marker for the next set of results. 
     */
    public void setMarker(final java.lang.String marker) {
        this.marker = marker;
    }

    /**
     * @param query String that includes the search term. 
     */
    public void setQuery(final java.lang.String query) {
        this.query = query;
    }

    /**
     * @param tags A comma separated list of tags. 
     */
    public void setTags(final java.lang.String tags) {
        this.tags = tags;
    }

    /**
     * @param userId The ID of the user. 
     */
    public void setUserId(final java.lang.String userId) {
        this.userId = userId;
    }

    /**
     * Hash of the fully qualified class name.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetResourcesRequest");
}
