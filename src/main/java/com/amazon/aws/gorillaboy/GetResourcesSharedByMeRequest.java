package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * A request for resources shared by a principal, filtered by category, time window and drafts. All
 * eight fields take part in equals, hashCode and compareTo. The start and end times are mutable
 * Dates stored by reference.
 */
public class GetResourcesSharedByMeRequest implements Comparable<GetResourcesSharedByMeRequest> {
    /**
     * The authentication token.
     */
    private java.lang.String authenticationToken;
    /**
     * The end time that is used for filtering the results.
     */
    private Date endTime;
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
     * The ID of the principal.
     */
    private java.lang.String principalId;
    /**
     * The shared category used for filtering the results.
     */
    private java.lang.String sharedCategory;
    /**
     * The start time that is used for filtering the results.
     */
    private Date startTime;

    /**
     * Default constructor.
     */
    public GetResourcesSharedByMeRequest() {
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest o) {
        // A null argument makes this instance the smaller one, so non-null requests sort first.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        final java.lang.String thisPrincipalId;
        final java.lang.String otherPrincipalId;
        thisPrincipalId = this.getPrincipalId();
        otherPrincipalId = o.getPrincipalId();
        // Priority runs principalId, sharedCategory, startTime, includeDrafts,
        // authenticationToken, limit, marker, endTime. Unlike GetResourcesRequest, drafts are not
        // compared first here. Reordering these blocks changes sort results.
        if (thisPrincipalId != otherPrincipalId) {
            if (thisPrincipalId == null) {
                return -1;
            }
            if (otherPrincipalId == null) {
                return +1;
            }
            // String.compareTo is case-sensitive and works by UTF-16 code unit, so "Z" sorts
            // before "a".
            final int c = thisPrincipalId.compareTo(otherPrincipalId);
            if (c != 0) {
                return c;
            }
        }
        final java.lang.String thisSharedCategory;
        final java.lang.String otherSharedCategory;
        thisSharedCategory = this.getSharedCategory();
        otherSharedCategory = o.getSharedCategory();
        if (thisSharedCategory != otherSharedCategory) {
            if (thisSharedCategory == null) {
                return -1;
            }
            if (otherSharedCategory == null) {
                return +1;
            }
            final int c = thisSharedCategory.compareTo(otherSharedCategory);
            if (c != 0) {
                return c;
            }
        }
        final Date thisStartTime;
        final Date otherStartTime;
        thisStartTime = this.getStartTime();
        otherStartTime = o.getStartTime();
        // The reference check only short-cuts identical objects and two nulls. Distinct Dates at
        // the same instant still reach compareTo and tie.
        if (thisStartTime != otherStartTime) {
            if (thisStartTime == null) {
                return -1;
            }
            if (otherStartTime == null) {
                return +1;
            }
            // Date.compareTo orders by milliseconds since the epoch, so an earlier start sorts
            // first.
            final int c = thisStartTime.compareTo(otherStartTime);
            if (c != 0) {
                return c;
            }
        }
        final boolean thisIncludeDrafts;
        final boolean otherIncludeDrafts;
        thisIncludeDrafts = this.isIncludeDrafts();
        otherIncludeDrafts = o.isIncludeDrafts();
        // false sorts before true.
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
        final java.lang.String thisAuthenticationToken;
        final java.lang.String otherAuthenticationToken;
        thisAuthenticationToken = this.getAuthenticationToken();
        otherAuthenticationToken = o.getAuthenticationToken();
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
        final java.lang.Integer thisLimit;
        final java.lang.Integer otherLimit;
        thisLimit = this.getLimit();
        otherLimit = o.getLimit();
        // Boxed Integers are compared by reference first. Equal values in distinct objects reach
        // compareTo and tie, and 9 sorts before 10.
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
        final Date thisEndTime;
        final Date otherEndTime;
        thisEndTime = this.getEndTime();
        otherEndTime = o.getEndTime();
        if (thisEndTime != otherEndTime) {
            if (thisEndTime == null) {
                return -1;
            }
            if (otherEndTime == null) {
                return +1;
            }
            // The end time is compared last, so it only breaks ties left by every other field.
            final int c = thisEndTime.compareTo(otherEndTime);
            if (c != 0) {
                return c;
            }
        }
        // A 0 is reached only when every field matched, which here agrees with equals.
        return 0;
    }

    /**
     * An instance builder for {@link com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest}. Use {@link #builder()}
     * to get a {@link Builder}, and {@link Builder#build()} to generate the instance.
     * 
     * @see com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest
     */
    public static class Builder {
        /**
         * These fields mirror the request and default to null or false until set.
         */
        protected java.lang.String principalId;
        protected java.lang.String sharedCategory;
        protected Date startTime;
        protected boolean includeDrafts;
        protected java.lang.String authenticationToken;
        protected java.lang.Integer limit;
        protected java.lang.String marker;
        protected Date endTime;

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
        public GetResourcesSharedByMeRequest build() {
            final GetResourcesSharedByMeRequest instance;
            instance = new GetResourcesSharedByMeRequest();
            // Each call makes a fresh instance, so the builder can be reused.
            populate(instance);
            return instance;
        }

        /**
         * Populates the instance with the given builder.
         * 
         * @param instance Instance to populate
         */
        public void populate(final com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest instance) {
            // Every field is written, so anything unset on the builder overwrites the instance's
            // value with null or false.
            instance.setPrincipalId(this.principalId);
            instance.setSharedCategory(this.sharedCategory);
            // The Date reference passes straight through, so mutating it after build also alters
            // the request.
            instance.setStartTime(this.startTime);
            instance.setIncludeDrafts(this.includeDrafts);
            instance.setAuthenticationToken(this.authenticationToken);
            instance.setLimit(this.limit);
            instance.setMarker(this.marker);
            instance.setEndTime(this.endTime);
        }

        /**
         * @param authenticationToken The authentication token. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest.Builder withAuthenticationToken(final java.lang.String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * @param endTime The end time that is used for filtering the results. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest.Builder withEndTime(final Date endTime) {
            // The Date is stored as given, so the caller still shares it with the builder.
            this.endTime = endTime;
            return this;
        }

        /**
         * @param includeDrafts Whether drafts are included. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest.Builder withIncludeDrafts(final boolean includeDrafts) {
            this.includeDrafts = includeDrafts;
            return this;
        }

        /**
         * @param limit The maximum number of resources to return. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest.Builder withLimit(final java.lang.Integer limit) {
            this.limit = limit;
            return this;
        }

        /**
         * @param marker The marker for the next set of results. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest.Builder withMarker(final java.lang.String marker) {
            this.marker = marker;
            return this;
        }

        /**
         * @param principalId The ID of the principal. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest.Builder withPrincipalId(final java.lang.String principalId) {
            this.principalId = principalId;
            return this;
        }

        /**
         * @param sharedCategory The shared category used for filtering the
         *     results. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest.Builder withSharedCategory(final java.lang.String sharedCategory) {
            this.sharedCategory = sharedCategory;
            return this;
        }

        /**
         * @param startTime The start time that is used for filtering the
         *     results. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest.Builder withStartTime(final Date startTime) {
            this.startTime = startTime;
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
        if (!(o instanceof com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest)) {
            rval = false;
        } else {
            final com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest model;
            model = ((com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest) o);
            // Dates are equal when they hold the same millisecond instant. includeDrafts is boxed
            // and compared through Boolean.equals.
            rval = (GetResourcesSharedByMeRequest.internalEqualityCheck(this.getPrincipalId(), model.getPrincipalId()))
                    &&(GetResourcesSharedByMeRequest.internalEqualityCheck(this.getSharedCategory(), model.getSharedCategory()))
                    &&(GetResourcesSharedByMeRequest.internalEqualityCheck(this.getStartTime(), model.getStartTime()))
                    &&(GetResourcesSharedByMeRequest.internalEqualityCheck(this.isIncludeDrafts(), model.isIncludeDrafts()))
                    &&(GetResourcesSharedByMeRequest.internalEqualityCheck(this.getAuthenticationToken(), model.getAuthenticationToken()))
                    &&(GetResourcesSharedByMeRequest.internalEqualityCheck(this.getLimit(), model.getLimit()))
                    &&(GetResourcesSharedByMeRequest.internalEqualityCheck(this.getMarker(), model.getMarker()))
                    &&(GetResourcesSharedByMeRequest.internalEqualityCheck(this.getEndTime(), model.getEndTime()));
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
     * @return The end time that is used for filtering the results.
     */
    public Date getEndTime() {
        return this.endTime;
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
     * @return The ID of the principal.
     */
    public java.lang.String getPrincipalId() {
        return this.principalId;
    }

    /**
     * @return The shared category used for filtering the results.
     */
    public java.lang.String getSharedCategory() {
        return this.sharedCategory;
    }

    /**
     * @return The start time that is used for filtering the results.
     */
    public Date getStartTime() {
        return this.startTime;
    }

    /**
     * Fetch the hashcode for this instance.
     * 
     * @return This instance's hashcode value.
     */
    @Override
    public int hashCode() {
        // Element order matches equals. Dates hash by their millisecond value, so changing a start
        // or end time after this request is used as a hash key leaves the entry under its old
        // hash.
        return GetResourcesSharedByMeRequest.internalHashCodeCompute(classNameHashCode, this.getPrincipalId(), this.getSharedCategory(), this.getStartTime(), this.isIncludeDrafts(), this.getAuthenticationToken(), this.getLimit(), this.getMarker(), this.getEndTime());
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
     * @param endTime The end time that is used for filtering the results. 
     */
    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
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
     * @param principalId The ID of the principal. 
     */
    public void setPrincipalId(final java.lang.String principalId) {
        this.principalId = principalId;
    }

    /**
     * @param sharedCategory The shared category used for filtering the
     *     results. 
     */
    public void setSharedCategory(final java.lang.String sharedCategory) {
        this.sharedCategory = sharedCategory;
    }

    /**
     * @param startTime The start time that is used for filtering the results. 
     */
    public void setStartTime(final Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Hash of the fully qualified class name.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetResourcesSharedByMeRequest");
}
