/*
 * Holds the eight optional parameters of a task-listing request in mutable fields. They can be set
 * through setters or gathered on the nested Builder, whose build makes an empty instance and has
 * populate copy all eight builder fields onto it. equals, hashCode and compareTo all read the same
 * eight fields through the getters, and hashCode also mixes in a constant derived from the
 * qualified class name. compareTo orders by limit, then userId, order, marker, includeOnly,
 * resourceId, sortBy and authenticationToken, and places a null field before a non-null one.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DescribeTasksRequest implements Comparable<DescribeTasksRequest> {

    /**
     * Computed once at class initialization: Arrays.hashCode of a one-element array is 31 plus the
     * name string's hashCode, and hashCode puts this value ahead of the fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeTasksRequest");

    private String authenticationToken;

    private String includeOnly;

    private Integer limit;

    private String marker;

    private String order;

    private String resourceId;

    private String sortBy;

    private String userId;

    /**
     * Default constructor for DescribeTasksRequest object.
     */
    public DescribeTasksRequest() {
    }

    /**
     * Returns the first non-zero field comparison in a fixed priority order, so a difference in
     * limit outweighs any difference in later fields; a field that holds the same reference on
     * both sides, including both null, is skipped.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated DescribeTasksRequest other) {
        // A null argument yields -1 rather than an exception, so this request sorts ahead of null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Comparable lhsLimit = this.getLimit();
            Comparable rhsLimit = other.getLimit();
            // Distinct Integer objects with the same value are not skipped here; they reach
            // compareTo, which returns 0 and lets the next field decide.
            if (lhsLimit != rhsLimit) {
                // Nulls sort first, so a request with no limit precedes one with any limit; the
                // check below returns 1 for the reverse case.
                if (lhsLimit == null) {
                    return -1;
                }
                if (rhsLimit == null) {
                    return 1;
                }
                int result;
                // Integer.compareTo compares numerically and gives -1, 0 or 1; for limits 10 and
                // 20 this returns -1 before userId is looked at.
                if ((result = lhsLimit.compareTo(rhsLimit)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsUserId = this.getUserId();
            Comparable rhsUserId = other.getUserId();
            if (lhsUserId != rhsUserId) {
                if (lhsUserId == null) {
                    return -1;
                }
                if (rhsUserId == null) {
                    return 1;
                }
                int result;
                // String.compareTo is lexicographic and can return any magnitude: userIds "a" and
                // "c" give -2, so callers should test only the sign.
                if ((result = lhsUserId.compareTo(rhsUserId)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsOrder = this.getOrder();
            Comparable rhsOrder = other.getOrder();
            if (lhsOrder != rhsOrder) {
                if (lhsOrder == null) {
                    return -1;
                }
                if (rhsOrder == null) {
                    return 1;
                }
                int result;
                if ((result = lhsOrder.compareTo(rhsOrder)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsMarker = this.getMarker();
            Comparable rhsMarker = other.getMarker();
            if (lhsMarker != rhsMarker) {
                if (lhsMarker == null) {
                    return -1;
                }
                if (rhsMarker == null) {
                    return 1;
                }
                int result;
                if ((result = lhsMarker.compareTo(rhsMarker)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsIncludeOnly = this.getIncludeOnly();
            Comparable rhsIncludeOnly = other.getIncludeOnly();
            if (lhsIncludeOnly != rhsIncludeOnly) {
                if (lhsIncludeOnly == null) {
                    return -1;
                }
                if (rhsIncludeOnly == null) {
                    return 1;
                }
                int result;
                if ((result = lhsIncludeOnly.compareTo(rhsIncludeOnly)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsResourceId = this.getResourceId();
            Comparable rhsResourceId = other.getResourceId();
            if (lhsResourceId != rhsResourceId) {
                if (lhsResourceId == null) {
                    return -1;
                }
                if (rhsResourceId == null) {
                    return 1;
                }
                int result;
                if ((result = lhsResourceId.compareTo(rhsResourceId)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsSortBy = this.getSortBy();
            Comparable rhsSortBy = other.getSortBy();
            if (lhsSortBy != rhsSortBy) {
                if (lhsSortBy == null) {
                    return -1;
                }
                if (rhsSortBy == null) {
                    return 1;
                }
                int result;
                if ((result = lhsSortBy.compareTo(rhsSortBy)) != 0) {
                    return result;
                }
            }
        }
        {
            // The token is the last tie-breaker, so requests that differ only in it are still
            // ordered by it.
            Comparable lhsAuthenticationToken = this.getAuthenticationToken();
            Comparable rhsAuthenticationToken = other.getAuthenticationToken();
            if (lhsAuthenticationToken != rhsAuthenticationToken) {
                if (lhsAuthenticationToken == null) {
                    return -1;
                }
                if (rhsAuthenticationToken == null) {
                    return 1;
                }
                int result;
                if ((result = lhsAuthenticationToken.compareTo(rhsAuthenticationToken)) != 0) {
                    return result;
                }
            }
        }
        // Reached only when every field matched by reference or by compareTo, which for Integer
        // and String agrees with equals.
        return 0;
    }

    /**
     * Builder factory method for DescribeTasksRequest
     * 
     * @return Builder instance;
     * 
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * True when both arguments are the same reference, which covers both null; otherwise
     * lhs.equals decides, and a null lhs against a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds that element's
     * hash, counting null as 0, with int overflow wrapping.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without reading any field.
        if (!(obj instanceof DescribeTasksRequest)) {
            return false;
        }
        DescribeTasksRequest other = (DescribeTasksRequest) obj;
        // Checks the same eight fields in the same order as compareTo and stops at the first
        // mismatch.
        return internalEqualityCheck(this.getLimit(), other.getLimit())
                && internalEqualityCheck(this.getUserId(), other.getUserId())
                && internalEqualityCheck(this.getOrder(), other.getOrder())
                && internalEqualityCheck(this.getMarker(), other.getMarker())
                && internalEqualityCheck(this.getIncludeOnly(), other.getIncludeOnly())
                && internalEqualityCheck(this.getResourceId(), other.getResourceId())
                && internalEqualityCheck(this.getSortBy(), other.getSortBy())
                && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getIncludeOnly() {
        return includeOnly;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getMarker() {
        return marker;
    }

    public String getOrder() {
        return order;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Two equal requests hash alike because the same fields are hashed; with every field null
        // the result is (31 + classNameHashCode) times 31 to the eighth power, wrapped to int.
        return internalHashCodeCompute(classNameHashCode, this.getLimit(), this.getUserId(), this.getOrder(),
                this.getMarker(), this.getIncludeOnly(), this.getResourceId(), this.getSortBy(),
                this.getAuthenticationToken());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setIncludeOnly(String includeOnly) {
        this.includeOnly = includeOnly;
    }

    /**
     * Stored as given with no range check, so null, zero or negative limits pass through to
     * equality and ordering.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builder for DescribeTasksRequest instances
     */
    public static class Builder {

        /**
         * Builder fields start as null, so build copies null for anything no with method set.
         */
        protected String authenticationToken;

        protected String includeOnly;

        protected Integer limit;

        protected String marker;

        protected String order;

        protected String resourceId;

        protected String sortBy;

        protected String userId;

        /**
         * Instantiate a new DescribeTasksRequest instance from the attributes set on this builder.
         */
        public DescribeTasksRequest build() {
            DescribeTasksRequest obj = new DescribeTasksRequest();
            // A field added to the request must be copied in populate, or built instances leave it
            // null.
            populate(obj);
            return obj;
        }

        /**
         * Overwrites all eight fields of the target, writing null wherever this builder holds
         * none, so it can also reset an existing request.
         */
        public void populate(DescribeTasksRequest obj) {
            obj.setLimit(this.limit);
            obj.setUserId(this.userId);
            obj.setOrder(this.order);
            obj.setMarker(this.marker);
            obj.setIncludeOnly(this.includeOnly);
            obj.setResourceId(this.resourceId);
            obj.setSortBy(this.sortBy);
            obj.setAuthenticationToken(this.authenticationToken);
        }

        /**
         * Each with method assigns its value and returns this builder for chaining; a repeated
         * call keeps only the last value.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withIncludeOnly(String includeOnly) {
            this.includeOnly = includeOnly;
            return this;
        }

        public Builder withLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withOrder(String order) {
            this.order = order;
            return this;
        }

        public Builder withResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder withSortBy(String sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

    }

}
