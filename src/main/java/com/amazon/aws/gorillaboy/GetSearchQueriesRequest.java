/*
 * Carries the parameters for fetching a user's search queries: marker, limit, authentication token
 * and user ID, stored as given with no checks. equals and hashCode use these four fields, and
 * compareTo orders by marker, limit, token, then user ID. The nested Builder collects values
 * through chained with-calls and build() copies them onto a new instance through the setters.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetSearchQueriesRequest implements Comparable<GetSearchQueriesRequest> {
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetSearchQueriesRequest");
    private String authenticationToken;
    /**
     * Boxed, so it is null when unset; nothing here bounds its value.
     */
    private Integer limit;
    private String marker;
    private String userId;

    /**
     * Returns at the first field that differs in the order marker, limit, token, user ID; null
     * sorts before non-null, and a null argument yields -1. So a request with marker null and
     * limit 50 sorts before one with marker "m" and limit 1.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GetSearchQueriesRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int comparison;

        java.lang.String myMarker = getMarker();
        java.lang.String otherMarker = other.getMarker();
        // Identical references, including two nulls, skip to the next field.
        if (myMarker != otherMarker) {
            if (myMarker == null) {
                return -1;
            } else if (otherMarker == null) {
                return 1;
            }
            comparison = myMarker.compareTo(otherMarker);
            if (comparison != 0) {
                return comparison;
            }
        }

        java.lang.Integer myLimit = getLimit();
        java.lang.Integer otherLimit = other.getLimit();
        // For Integer this tests references: equal values outside -128 to 127 may sit in separate
        // boxes, and those reach compareTo, which returns 0, so comparison continues with the
        // token.
        if (myLimit != otherLimit) {
            if (myLimit == null) {
                return -1;
            } else if (otherLimit == null) {
                return 1;
            }
            // Integer.compareTo is numeric, so a limit of 10 sorts before 100, and -1 before 0.
            comparison = myLimit.compareTo(otherLimit);
            if (comparison != 0) {
                return comparison;
            }
        }

        java.lang.String myAuthenticationToken = getAuthenticationToken();
        java.lang.String otherAuthenticationToken = other.getAuthenticationToken();
        if (myAuthenticationToken != otherAuthenticationToken) {
            if (myAuthenticationToken == null) {
                return -1;
            } else if (otherAuthenticationToken == null) {
                return 1;
            }
            comparison = myAuthenticationToken.compareTo(otherAuthenticationToken);
            if (comparison != 0) {
                return comparison;
            }
        }

        java.lang.String myUserId = getUserId();
        java.lang.String otherUserId = other.getUserId();
        if (myUserId != otherUserId) {
            if (myUserId == null) {
                return -1;
            } else if (otherUserId == null) {
                return 1;
            }
            // User ID is the last key; "u1" against "u2" gives -1 from String.compareTo.
            comparison = myUserId.compareTo(otherUserId);
            if (comparison != 0) {
                return comparison;
            }
        }

        // Reached only when all four fields matched.
        return 0;
    }

    public static GetSearchQueriesRequest.Builder builder() {
        return new GetSearchQueriesRequest.Builder();
    }

    /**
     * Two nulls are equal, null against non-null is not, and otherwise lhs.equals decides.
     */
    private static boolean internalEqualityCheck(java.lang.Object lhs, java.lang.Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode: start at 1, then result = 31 * result + element hash per argument, null
     * counting as 0.
     */
    private static int internalHashCodeCompute(java.lang.Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Return true if the argument is an instance of the same type, and has
     * identical individual parts as this object.
     */
    @Override
    public boolean equals(final java.lang.Object other) {
        if (!(other instanceof GetSearchQueriesRequest)) {
            return false;
        }
        GetSearchQueriesRequest that = (GetSearchQueriesRequest)other;
        // Limits compare with Integer.equals, by value, so two separate boxes of 500 are equal
        // here as well as in compareTo.
        return (internalEqualityCheck(this.getMarker(), that.getMarker())
            && internalEqualityCheck(this.getLimit(), that.getLimit())
            && internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken())
            && internalEqualityCheck(this.getUserId(), that.getUserId()));
    }

    /**
     * @return The authentication token of a user.
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * @return The maximum number of results.
     */
    public Integer getLimit() {
        return limit;
    }

    /**
     * @return The marker for the next set of results.
     */
    public String getMarker() {
        return marker;
    }

    /**
     * @return The ID of the user.
     */
    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the value itself, so a limit of 2 adds 2 at its position before the
        // remaining multiplies by 31.
        return internalHashCodeCompute(classNameHashCode, this.getMarker(), this.getLimit(), this.getAuthenticationToken(), this.getUserId());
    }

    /**
     * <p>The authentication token of a user.</p>
     */

    public void setAuthenticationToken(java.lang.String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * <p>The maximum number of results.</p>
     */

    public void setLimit(java.lang.Integer limit) {
        // Accepts null, zero or negative values unchanged.
        this.limit = limit;
    }

    /**
     * <p>The marker for the next set of results.</p>
     */

    public void setMarker(java.lang.String marker) {
        this.marker = marker;
    }

    /**
     * <p>The ID of the user.</p>
     */

    public void setUserId(java.lang.String userId) {
        this.userId = userId;
    }

    /**
     * Builder class for creating new instances of
     * <a>GetSearchQueriesRequest</a>
     */
    public static class Builder {
        protected String authenticationToken;
        /**
         * Unset fields stay null, including limit, and populate passes them on as null.
         */
        protected Integer limit;
        protected String marker;
        protected String userId;


        public Builder() {

        }

        /**
         * @return New instance of <a>GetSearchQueriesRequest</a> created
         * using the Builder
         */
        public GetSearchQueriesRequest build() {
            GetSearchQueriesRequest built = new GetSearchQueriesRequest();
            populate(built);
            return built;
        }

        /**
         * Sets all four fields, so applying it to an existing request overwrites each value, unset
         * ones with null.
         */
        public void populate(GetSearchQueriesRequest built) {
            built.setMarker(this.marker);
            built.setLimit(this.limit);
            built.setAuthenticationToken(this.authenticationToken);
            built.setUserId(this.userId);
        }
    
        /**
         * <p>The authentication token of a user.</p>
         */
        public GetSearchQueriesRequest.Builder withAuthenticationToken(java.lang.String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * <p>The maximum number of results.</p>
         */
        public GetSearchQueriesRequest.Builder withLimit(java.lang.Integer limit) {
            // Returns this builder for chaining; a repeat call replaces the earlier limit.
            this.limit = limit;
            return this;
        }

        /**
         * <p>The marker for the next set of results.</p>
         */
        public GetSearchQueriesRequest.Builder withMarker(java.lang.String marker) {
            this.marker = marker;
            return this;
        }

        /**
         * <p>The ID of the user.</p>
         */
        public GetSearchQueriesRequest.Builder withUserId(java.lang.String userId) {
            this.userId = userId;
            return this;
        }
    }
}
