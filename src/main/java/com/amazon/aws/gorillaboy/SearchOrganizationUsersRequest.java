/*
 * Carries the parameters of a user search within an organization: token, marker, filter, page
 * number and size, query text, order and sort key, all held as Strings. They are set through the
 * setters or through the nested Builder, whose build creates an empty request and copies all eight
 * fields into it through populate. equals and hashCode cover all eight fields. compareTo walks the
 * fields in declaration order and returns the first nonzero difference.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class SearchOrganizationUsersRequest implements Comparable<SearchOrganizationUsersRequest> {

    private String authenticationToken;

    private String marker;

    private String filter;

    /**
     * Held as a String, so ordering compares it as text: "10" sorts before "9" because '1'
     * precedes '9'.
     */
    private String pageNumber;

    private String pageSize;

    private String query;

    private String order;

    private String sortBy;

     public static Builder builder() {
         return new Builder();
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

    /**
     * Pagination marker.
     */
    public String getMarker() {
        return marker;
    }
    /**
     * Pagination marker.
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * Filters to apply as part of this search request.
     */
    public String getFilter() {
        return filter;
    }
    /**
     * Filters to apply as part of this search request.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The query string to search for.
     */
    public String getQuery() {
        return query;
    }
    /**
     * The query string to search for.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Ordering to apply to the search results.
     */
    public String getOrder() {
        return order;
    }
    /**
     * Ordering to apply to the search results.
     */
    public void setOrder(String order) {
        this.order = order;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated SearchOrganizationUsersRequest _searchOrganizationUsersRequest) {
        // A null argument gives -1 and the same instance gives 0, before any field is read.
        if (_searchOrganizationUsersRequest == null) {
            return -1;
        }

        if (_searchOrganizationUsersRequest == this) {
            return 0;
        }
        // Each block below follows one pattern: identical references, including two nulls, tie; a
        // null on this side gives -1 and a null on the other side gives 1; otherwise
        // String.compareTo decides, and any nonzero result is returned at once.
        Comparable _lhsAuthenticationToken = getAuthenticationToken();
        Comparable _rhsAuthenticationToken = _searchOrganizationUsersRequest.getAuthenticationToken();
        if (_lhsAuthenticationToken != _rhsAuthenticationToken) {
            if (_lhsAuthenticationToken == null) {
                return -1;
            }

            if (_rhsAuthenticationToken == null) {
                return 1;
            }

            // String.compareTo is case-sensitive, so "Zed" sorts before "adam" because uppercase
            // letters have lower char values.
            int _authenticationTokenDiff = _lhsAuthenticationToken.compareTo(_rhsAuthenticationToken);
            if (_authenticationTokenDiff != 0) {
                return _authenticationTokenDiff;
            }

        }
        Comparable _lhsMarker = getMarker();
        Comparable _rhsMarker = _searchOrganizationUsersRequest.getMarker();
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
        Comparable _lhsFilter = getFilter();
        Comparable _rhsFilter = _searchOrganizationUsersRequest.getFilter();
        if (_lhsFilter != _rhsFilter) {
            if (_lhsFilter == null) {
                return -1;
            }

            if (_rhsFilter == null) {
                return 1;
            }

            int _filterDiff = _lhsFilter.compareTo(_rhsFilter);
            if (_filterDiff != 0) {
                return _filterDiff;
            }

        }
        Comparable _lhsPageNumber = getPageNumber();
        Comparable _rhsPageNumber = _searchOrganizationUsersRequest.getPageNumber();
        if (_lhsPageNumber != _rhsPageNumber) {
            if (_lhsPageNumber == null) {
                return -1;
            }

            if (_rhsPageNumber == null) {
                return 1;
            }

            // Compared as text, so page "2" ranks above page "10".
            int _pageNumberDiff = _lhsPageNumber.compareTo(_rhsPageNumber);
            if (_pageNumberDiff != 0) {
                return _pageNumberDiff;
            }

        }
        Comparable _lhsPageSize = getPageSize();
        Comparable _rhsPageSize = _searchOrganizationUsersRequest.getPageSize();
        if (_lhsPageSize != _rhsPageSize) {
            if (_lhsPageSize == null) {
                return -1;
            }

            if (_rhsPageSize == null) {
                return 1;
            }

            // The same text comparison applies here: "100" sorts before "25" because '1' is below
            // '2'.
            int _pageSizeDiff = _lhsPageSize.compareTo(_rhsPageSize);
            if (_pageSizeDiff != 0) {
                return _pageSizeDiff;
            }

        }
        Comparable _lhsQuery = getQuery();
        Comparable _rhsQuery = _searchOrganizationUsersRequest.getQuery();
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
        Comparable _lhsOrder = getOrder();
        Comparable _rhsOrder = _searchOrganizationUsersRequest.getOrder();
        if (_lhsOrder != _rhsOrder) {
            if (_lhsOrder == null) {
                return -1;
            }

            if (_rhsOrder == null) {
                return 1;
            }

            int _orderDiff = _lhsOrder.compareTo(_rhsOrder);
            if (_orderDiff != 0) {
                return _orderDiff;
            }

        }
        // The sort key is the last tiebreaker and decides only when the other seven fields all
        // tie.
        Comparable _lhsSortBy = getSortBy();
        Comparable _rhsSortBy = _searchOrganizationUsersRequest.getSortBy();
        if (_lhsSortBy != _rhsSortBy) {
            if (_lhsSortBy == null) {
                return -1;
            }

            if (_rhsSortBy == null) {
                return 1;
            }

            int _sortByDiff = _lhsSortBy.compareTo(_rhsSortBy);
            if (_sortByDiff != 0) {
                return _sortByDiff;
            }

        }

        // All eight fields tie.
        return 0;
    }

    /**
     * Built once at class load: 31 plus the String hash of the fully qualified class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SearchOrganizationUsersRequest");

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    public boolean equals(Object another) {
        if (!(another instanceof SearchOrganizationUsersRequest)) {
            return false;
        }

        SearchOrganizationUsersRequest obj = (SearchOrganizationUsersRequest) another;
        // All eight fields must match under the null-aware check; Strings are compared exactly, so
        // page sizes "10" and "010" are not equal.
        return ( internalEqualityCheck(getAuthenticationToken(), obj.getAuthenticationToken()) && internalEqualityCheck(getMarker(), obj.getMarker()) && internalEqualityCheck(getFilter(), obj.getFilter()) && internalEqualityCheck(getPageNumber(), obj.getPageNumber()) && internalEqualityCheck(getPageSize(), obj.getPageSize()) && internalEqualityCheck(getQuery(), obj.getQuery()) && internalEqualityCheck(getOrder(), obj.getOrder()) && internalEqualityCheck(getSortBy(), obj.getSortBy()));

    }

    public int hashCode() {
        // Arrays.hashCode mixes the class constant and then the eight fields in order; the same
        // fields feed equals, so equal requests get equal hashes.
        return internalHashCodeCompute( classNameHashCode, getAuthenticationToken(), getMarker(), getFilter(), getPageNumber(), getPageSize(), getQuery(), getOrder(), getSortBy());

    }

    /**
     * Holds values until build and checks none of them, so an untouched builder yields a request
     * whose fields are all null.
     */
    public static class Builder {

        protected String authenticationToken;

        protected String marker;

        protected String filter;

        protected String pageNumber;

        protected String pageSize;

        protected String query;

        protected String order;

        protected String sortBy;

        public SearchOrganizationUsersRequest build() {
            SearchOrganizationUsersRequest obj = new SearchOrganizationUsersRequest();
            populate(obj);
            return obj;
        }

        /**
         * Writes all eight fields, so populating an existing request replaces every value it held,
         * using null wherever the builder was never set.
         */
        public void populate(SearchOrganizationUsersRequest obj) {
            obj.setAuthenticationToken( authenticationToken);

            obj.setMarker( marker);

            obj.setFilter( filter);

            obj.setPageNumber( pageNumber);

            obj.setPageSize( pageSize);

            obj.setQuery( query);

            obj.setOrder( order);

            obj.setSortBy( sortBy);

        }

        /**
         * The authentication token.
         */
        public Builder withAuthenticationToken( String authenticationToken ) {
            this.authenticationToken = authenticationToken;
            return this;

        }

        /**
         * Pagination marker.
         */
        public Builder withMarker( String marker ) {
            this.marker = marker;
            return this;

        }

        /**
         * Filters to apply as part of this search request.
         */
        public Builder withFilter( String filter ) {
            this.filter = filter;
            return this;

        }

        public Builder withPageNumber( String pageNumber ) {
            this.pageNumber = pageNumber;
            return this;

        }

        public Builder withPageSize( String pageSize ) {
            this.pageSize = pageSize;
            return this;

        }

        /**
         * The query string to search for.
         */
        public Builder withQuery( String query ) {
            this.query = query;
            return this;

        }

        /**
         * Ordering to apply to the search results.
         */
        public Builder withOrder( String order ) {
            this.order = order;
            return this;

        }

        public Builder withSortBy( String sortBy ) {
            this.sortBy = sortBy;
            return this;

        }

    }

}
