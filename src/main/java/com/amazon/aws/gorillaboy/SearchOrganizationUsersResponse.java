/*
 * Carries one page of user search results: the total count of matches, the User list for this page
 * and a marker for the next page. The nested Builder gathers the three values and passes the same
 * references into a new response when build runs. equals and hashCode cover all three fields.
 * compareTo orders by count, then by list, then by marker.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class SearchOrganizationUsersResponse implements Comparable<SearchOrganizationUsersResponse> {

    /**
     * Boxed Long, so an absent total is null rather than 0.
     */
    private Long totalNumberOfUsers;

    private List<User> users;

    private String marker;

     public static Builder builder() {
         return new Builder();
     }

    /**
     * The total number of users matching the search criteria.
     */
    public Long getTotalNumberOfUsers() {
        return totalNumberOfUsers;
    }
    /**
     * The total number of users matching the search criteria.
     */
    public void setTotalNumberOfUsers(Long totalNumberOfUsers) {
        this.totalNumberOfUsers = totalNumberOfUsers;
    }

    /**
     * List of user meta data object.
     */
    public List<User> getUsers() {
        return users;
    }
    /**
     * List of user meta data object.
     */
    public void setUsers(List<User> users) {
        this.users = users;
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

    @Deprecated
    @Override
    public int compareTo(@Deprecated SearchOrganizationUsersResponse _searchOrganizationUsersResponse) {
        // A null argument gives -1 and the same instance gives 0.
        if (_searchOrganizationUsersResponse == null) {
            return -1;
        }

        if (_searchOrganizationUsersResponse == this) {
            return 0;
        }
        Comparable _lhsTotalNumberOfUsers = getTotalNumberOfUsers();
        Comparable _rhsTotalNumberOfUsers = _searchOrganizationUsersResponse.getTotalNumberOfUsers();
        if (_lhsTotalNumberOfUsers != _rhsTotalNumberOfUsers) {
            if (_lhsTotalNumberOfUsers == null) {
                return -1;
            }

            if (_rhsTotalNumberOfUsers == null) {
                return 1;
            }

            // Long.compareTo is numeric, so a total of 5 sorts before 12 whatever the lists hold.
            int _totalNumberOfUsersDiff = _lhsTotalNumberOfUsers.compareTo(_rhsTotalNumberOfUsers);
            if (_totalNumberOfUsersDiff != 0) {
                return _totalNumberOfUsersDiff;
            }

        }
        List<User> _lhsUsers = getUsers();
        List<User> _rhsUsers = _searchOrganizationUsersResponse.getUsers();
        if (_lhsUsers != _rhsUsers) {
            if (_lhsUsers == null) {
                return -1;
            }

            if (_rhsUsers == null) {
                return 1;
            }

            // A List implementation that is also Comparable decides by its own compareTo.
            if (_lhsUsers instanceof Comparable) {
                int _usersDiff = ((Comparable) _lhsUsers).compareTo(_rhsUsers);
                if (_usersDiff != 0) {
                    return _usersDiff;
                }
            } else if (!_lhsUsers.equals(_rhsUsers)){
                int _lhsHashCode = _lhsUsers.hashCode();
                int _rhsHashCode = _rhsUsers.hashCode();
                if (_lhsHashCode < _rhsHashCode) {
                    return -1;
                } else if (_lhsHashCode > _rhsHashCode) {
                    return 1;
                }

            }

        }
        Comparable _lhsMarker = getMarker();
        Comparable _rhsMarker = _searchOrganizationUsersResponse.getMarker();
        if (_lhsMarker != _rhsMarker) {
            if (_lhsMarker == null) {
                return -1;
            }

            if (_rhsMarker == null) {
                return 1;
            }

            // The marker decides only when both the count and the list tie.
            int _markerDiff = _lhsMarker.compareTo(_rhsMarker);
            if (_markerDiff != 0) {
                return _markerDiff;
            }

        }

        return 0;
    }

    /**
     * Computed once at class load: 31 plus the String hash of the class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SearchOrganizationUsersResponse");

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    public boolean equals(Object another) {
        if (!(another instanceof SearchOrganizationUsersResponse)) {
            return false;
        }

        SearchOrganizationUsersResponse obj = (SearchOrganizationUsersResponse) another;
        // The count is checked with Long.equals, the list element by element and the marker by
        // String equality; a null never matches a non-null value.
        return ( internalEqualityCheck(getTotalNumberOfUsers(), obj.getTotalNumberOfUsers()) && internalEqualityCheck(getUsers(), obj.getUsers()) && internalEqualityCheck(getMarker(), obj.getMarker()));

    }

    public int hashCode() {
        // With all three fields null and c as the class constant, the result is (31+c)*31^3, that
        // is (31+c)*29791, which wraps on overflow.
        return internalHashCodeCompute( classNameHashCode, getTotalNumberOfUsers(), getUsers(), getMarker());

    }

    public static class Builder {

        protected Long totalNumberOfUsers;

        protected List<User> users;

        protected String marker;

        public SearchOrganizationUsersResponse build() {
            SearchOrganizationUsersResponse obj = new SearchOrganizationUsersResponse();
            populate(obj);
            return obj;
        }

        /**
         * References are copied, so the User list is shared between the builder and the response,
         * and later changes to that list show in both.
         */
        public void populate(SearchOrganizationUsersResponse obj) {
            obj.setTotalNumberOfUsers( totalNumberOfUsers);

            obj.setUsers( users);

            obj.setMarker( marker);

        }

        /**
         * The total number of users matching the search criteria.
         */
        public Builder withTotalNumberOfUsers( Long totalNumberOfUsers ) {
            this.totalNumberOfUsers = totalNumberOfUsers;
            return this;

        }

        /**
         * List of user meta data object.
         */
        public Builder withUsers( List<User> users ) {
            this.users = users;
            return this;

        }

        /**
         * Pagination marker.
         */
        public Builder withMarker( String marker ) {
            this.marker = marker;
            return this;

        }

    }

}
