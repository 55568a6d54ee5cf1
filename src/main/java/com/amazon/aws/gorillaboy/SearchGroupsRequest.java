/*
 * Carries the parameters of a group search: pagination marker, page size, query text, vendor and
 * authentication token. Values arrive through the setters or through the nested Builder, which
 * stores them and copies every field into a fresh request in build. equals and hashCode treat all
 * five fields alike. compareTo orders requests field by field in that same sequence, and the first
 * difference decides.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class SearchGroupsRequest implements Comparable<SearchGroupsRequest> {

    private String marker;

    /**
     * Boxed, so an unset size stays null instead of defaulting to 0.
     */
    private Integer pageSize;

    private String query;

    private String vendor;

    private String authenticationToken;

     public static Builder builder() {
         return new Builder();
     }

    /**
     * Optional marker that specifies where pagination should continue from, if available.
     */
    public String getMarker() {
        return marker;
    }
    /**
     * Optional marker that specifies where pagination should continue from, if available.
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * Max number of items to fetch. Optional.
     */
    public Integer getPageSize() {
        return pageSize;
    }
    /**
     * Max number of items to fetch. Optional.
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Group search query.
     */
    public String getQuery() {
        return query;
    }
    /**
     * Group search query.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * The authentication token.
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }
    /**
     * The authentication token.
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated SearchGroupsRequest _searchGroupsRequest) {
        // A null argument returns -1 instead of throwing, and the same instance short-circuits to
        // 0.
        if (_searchGroupsRequest == null) {
            return -1;
        }

        if (_searchGroupsRequest == this) {
            return 0;
        }
        // Fields are compared in a fixed order (marker, pageSize, query, vendor, token), and a
        // later field matters only when every earlier one ties; markers "a" and "b" give a
        // negative result even if every other field differs.
        Comparable _lhsMarker = getMarker();
        Comparable _rhsMarker = _searchGroupsRequest.getMarker();
        // Equal references, including two nulls, skip the field; otherwise a null on this side
        // gives -1 and a null on the other side gives 1.
        if (_lhsMarker != _rhsMarker) {
            if (_lhsMarker == null) {
                return -1;
            }

            if (_rhsMarker == null) {
                return 1;
            }

            int _markerDiff = _lhsMarker.compareTo(_rhsMarker);
            if (_markerDiff != 0) {
                return _markerDiff;
            }

        }
        Comparable _lhsPageSize = getPageSize();
        Comparable _rhsPageSize = _searchGroupsRequest.getPageSize();
        if (_lhsPageSize != _rhsPageSize) {
            if (_lhsPageSize == null) {
                return -1;
            }

            if (_rhsPageSize == null) {
                return 1;
            }

            // Integer.compareTo is numeric, so a page size of 9 sorts before 10.
            int _pageSizeDiff = _lhsPageSize.compareTo(_rhsPageSize);
            if (_pageSizeDiff != 0) {
                return _pageSizeDiff;
            }

        }
        Comparable _lhsQuery = getQuery();
        Comparable _rhsQuery = _searchGroupsRequest.getQuery();
        if (_lhsQuery != _rhsQuery) {
            if (_lhsQuery == null) {
                return -1;
            }

            if (_rhsQuery == null) {
                return 1;
            }

            int _queryDiff = _lhsQuery.compareTo(_rhsQuery);
            if (_queryDiff != 0) {
                return _queryDiff;
            }

        }
        Comparable _lhsVendor = getVendor();
        Comparable _rhsVendor = _searchGroupsRequest.getVendor();
        if (_lhsVendor != _rhsVendor) {
            if (_lhsVendor == null) {
                return -1;
            }

            if (_rhsVendor == null) {
                return 1;
            }

            int _vendorDiff = _lhsVendor.compareTo(_rhsVendor);
            if (_vendorDiff != 0) {
                return _vendorDiff;
            }

        }
        // The token takes part in ordering, equality and hashing just like the other fields.
        Comparable _lhsAuthenticationToken = getAuthenticationToken();
        Comparable _rhsAuthenticationToken = _searchGroupsRequest.getAuthenticationToken();
        if (_lhsAuthenticationToken != _rhsAuthenticationToken) {
            if (_lhsAuthenticationToken == null) {
                return -1;
            }

            if (_rhsAuthenticationToken == null) {
                return 1;
            }

            int _authenticationTokenDiff = _lhsAuthenticationToken.compareTo(_rhsAuthenticationToken);
            if (_authenticationTokenDiff != 0) {
                return _authenticationTokenDiff;
            }

        }

        // Reached only when all five fields tie.
        return 0;
    }

    /**
     * Computed once at class load: 31 plus the String hash of the fully qualified class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SearchGroupsRequest");

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    public boolean equals(Object another) {
        if (!(another instanceof SearchGroupsRequest)) {
            return false;
        }

        SearchGroupsRequest obj = (SearchGroupsRequest) another;
        // All five fields must match under the null-aware check, and && stops at the first
        // mismatch.
        return ( internalEqualityCheck(getMarker(), obj.getMarker()) && internalEqualityCheck(getPageSize(), obj.getPageSize()) && internalEqualityCheck(getQuery(), obj.getQuery()) && internalEqualityCheck(getVendor(), obj.getVendor()) && internalEqualityCheck(getAuthenticationToken(), obj.getAuthenticationToken()));

    }

    public int hashCode() {
        // Folds the class constant c and then the five fields in order; with every field null the
        // result is (31+c)*31^5, which wraps on int overflow.
        return internalHashCodeCompute( classNameHashCode, getMarker(), getPageSize(), getQuery(), getVendor(), getAuthenticationToken());

    }

    /**
     * Fields stay null until the matching with-method sets them.
     */
    public static class Builder {

        protected String marker;

        protected Integer pageSize;

        protected String query;

        protected String vendor;

        protected String authenticationToken;

        public SearchGroupsRequest build() {
            SearchGroupsRequest obj = new SearchGroupsRequest();
            populate(obj);
            return obj;
        }

        /**
         * Overwrites every field of the given request, so a value never set in the builder
         * replaces the target's value with null.
         */
        public void populate(SearchGroupsRequest obj) {
            obj.setMarker( marker);

            obj.setPageSize( pageSize);

            obj.setQuery( query);

            obj.setVendor( vendor);

            obj.setAuthenticationToken( authenticationToken);

        }

        /**
         * Optional marker that specifies where pagination should continue from, if available.
         */
        public Builder withMarker( String marker ) {
            this.marker = marker;
            return this;

        }

        /**
         * Max number of items to fetch. Optional.
         */
        public Builder withPageSize( Integer pageSize ) {
            this.pageSize = pageSize;
            return this;

        }

        /**
         * Group search query.
         */
        public Builder withQuery( String query ) {
            this.query = query;
            return this;

        }

        public Builder withVendor( String vendor ) {
            this.vendor = vendor;
            return this;

        }

        /**
         * The authentication token.
         */
        public Builder withAuthenticationToken( String authenticationToken ) {
            this.authenticationToken = authenticationToken;
            return this;

        }

    }

}
