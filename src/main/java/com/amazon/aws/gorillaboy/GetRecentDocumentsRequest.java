/*
 * Holds the query parameters for fetching recent documents: a start time, a maximum result count,
 * a marker for continuing a query, and an authentication token. Builder keeps pending values for
 * all four, and build hands a new instance to populate, which copies them through the setters.
 * equals and hashCode cover the same four fields. compareTo walks them in a fixed order, start
 * time, limit, token and marker, returning the first nonzero result and sorting null before any
 * set value. No setter or Builder method checks its value, so a null or negative limit is stored
 * as given.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * Contains request information for GetRecentDocumentsRequest.
 */
public class GetRecentDocumentsRequest implements Comparable<GetRecentDocumentsRequest> {

    /**
     * The start datetime of the query.
     */
    private Date startTime;

    /**
     * The maximum number of results to fetch.
     */
    private Integer limit;

    /**
     * The marker for starting a result query.
     */
    private String marker;

    /**
     * The authentication token for this request.
     */
    private String authenticationToken;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetRecentDocumentsRequest other) {
        // A null argument returns -1, so this instance sorts before null instead of a
        // NullPointerException being thrown.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final Date this_StartTime = this.getStartTime();
        final Date other_StartTime = other.getStartTime();
        // Distinct Date objects holding the same instant still reach Date.compareTo, which returns
        // 0 and passes the decision to limit.
        if (this_StartTime != other_StartTime) {
            if (this_StartTime == null) {
                return -1;
            }
            if (other_StartTime == null) {
                return 1;
            }
            int c = ((Comparable<Date>)this_StartTime).compareTo(other_StartTime);
            if (c != 0) {
                return c;
            }
        }
        final Integer this_Limit = this.getLimit();
        final Integer other_Limit = other.getLimit();
        // Equal Integer values outside the small range Integer.valueOf caches can be different
        // objects, so this reference test alone does not decide; Integer.compareTo does, and 10
        // against 25 returns -1.
        if (this_Limit != other_Limit) {
            if (this_Limit == null) {
                return -1;
            }
            if (other_Limit == null) {
                return 1;
            }
            int c = ((Comparable<Integer>)this_Limit).compareTo(other_Limit);
            if (c != 0) {
                return c;
            }
        }
        final String this_AuthenticationToken = this.getAuthenticationToken();
        final String other_AuthenticationToken = other.getAuthenticationToken();
        // The token is compared before the marker, so two requests that differ in both are ordered
        // by token alone.
        if (this_AuthenticationToken != other_AuthenticationToken) {
            if (this_AuthenticationToken == null) {
                return -1;
            }
            if (other_AuthenticationToken == null) {
                return 1;
            }
            // String.compareTo is lexicographic, so token "a" sorts before token "b" regardless of
            // the markers.
            int c = ((Comparable<String>)this_AuthenticationToken).compareTo(other_AuthenticationToken);
            if (c != 0) {
                return c;
            }
        }
        final String this_Marker = this.getMarker();
        final String other_Marker = other.getMarker();
        if (this_Marker != other_Marker) {
            if (this_Marker == null) {
                return -1;
            }
            if (other_Marker == null) {
                return 1;
            }
            int c = ((Comparable<String>)this_Marker).compareTo(other_Marker);
            if (c != 0) {
                return c;
            }
        }
        // Reached only when each of the four fields is equal on both sides or null on both.
        return 0;
    }

    public static class Builder 
    {
        protected Date startTime;

        protected Integer limit;

        protected String marker;

        protected String authenticationToken;

        /**
         * Each call returns a new instance, but the Date reference passed to withStartTime is
         * shared by every request built from it.
         */
        public GetRecentDocumentsRequest build()
        {
            GetRecentDocumentsRequest ret = new GetRecentDocumentsRequest();
            populate(ret);
            return ret;
        }

        /**
         * Each setter writes a separate field, so the call order does not affect the result; all
         * four fields are overwritten, with null for values never set.
         */
        public void populate(GetRecentDocumentsRequest obj)
        {
            obj.setStartTime(this.startTime);
            obj.setLimit(this.limit);
            obj.setAuthenticationToken(this.authenticationToken);
            obj.setMarker(this.marker);
        }

        public Builder withAuthenticationToken(final String value)
        {
            this.authenticationToken = value;
            return this;
        }

        public Builder withLimit(final Integer value)
        {
            this.limit = value;
            return this;
        }

        public Builder withMarker(final String value)
        {
            this.marker = value;
            return this;
        }

        public Builder withStartTime(final Date value)
        {
            this.startTime = value;
            return this;
        }

    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * True when both are null or the same object; otherwise defers to lhs.equals, so a null lhs
     * with a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element in as 31 times the running value plus the
     * element's hash, using 0 for null.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Seeds hashCode with the hash of the fully qualified class name, so another class with equal
     * field values gets a different hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetRecentDocumentsRequest");

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof GetRecentDocumentsRequest)) {
            return false;
        }
        final GetRecentDocumentsRequest other = (GetRecentDocumentsRequest) obj;
        return internalEqualityCheck(this.getStartTime(), other
                .getStartTime())
                && internalEqualityCheck(this.getLimit(), other
                        .getLimit())
                && internalEqualityCheck(this.getAuthenticationToken(), other
                        .getAuthenticationToken())
                && internalEqualityCheck(this.getMarker(), other
                        .getMarker())
        ;
    }

    /**
     * The authentication token for this request.
     */
    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * The maximum number of results to fetch.
     */
    public Integer getLimit() {
        return this.limit;
    }

    /**
     * The marker for starting a result query.
     */
    public String getMarker() {
        return this.marker;
    }

    /**
     * The start datetime of the query.
     */
    public Date getStartTime() {
        return this.startTime;
    }

    @Override
    public int hashCode() {
        // With all four fields null and class hash h, the result is 923521 * (31 + h), wrapping on
        // int overflow.
        return internalHashCodeCompute(classNameHashCode, 
            this.getStartTime(), this.getLimit(), this
                .getAuthenticationToken(), this.getMarker());
    }

    /**
     * The authentication token for this request.
     */
    public void setAuthenticationToken(String authenticationToken)
    {
        this.authenticationToken = authenticationToken;
    }

    /**
     * The maximum number of results to fetch.
     */
    public void setLimit(Integer limit)
    {
        this.limit = limit;
    }

    /**
     * The marker for starting a result query.
     */
    public void setMarker(String marker)
    {
        this.marker = marker;
    }

    /**
     * The start datetime of the query.
     */
    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

}
