/*
 * Carries one page of group search results: a list of GroupMetadata and a marker for continuing.
 * The nested Builder collects both values and passes the same references into a new response in
 * build. equals and hashCode use both fields. compareTo orders by the list first and the marker
 * second, with a hash-code fallback for lists that do not implement Comparable.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class SearchGroupsResponse implements Comparable<SearchGroupsResponse> {

    private List<GroupMetadata> groups;

    private String marker;

     public static Builder builder() {
         return new Builder();
     }

    /**
     * List of groups
     */
    public List<GroupMetadata> getGroups() {
        return groups;
    }
    /**
     * List of groups
     */
    public void setGroups(List<GroupMetadata> groups) {
        this.groups = groups;
    }

    /**
     * Pagination marker that specifies where pagination should continue from if more data is available
     */
    public String getMarker() {
        return marker;
    }
    /**
     * Pagination marker that specifies where pagination should continue from if more data is available
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated SearchGroupsResponse _searchGroupsResponse) {
        // A null argument gives -1 and the same instance gives 0 before any field is read.
        if (_searchGroupsResponse == null) {
            return -1;
        }

        if (_searchGroupsResponse == this) {
            return 0;
        }
        List<GroupMetadata> _lhsGroups = getGroups();
        List<GroupMetadata> _rhsGroups = _searchGroupsResponse.getGroups();
        // The same reference, including two nulls, skips to the marker; otherwise a null list
        // sorts first.
        if (_lhsGroups != _rhsGroups) {
            if (_lhsGroups == null) {
                return -1;
            }

            if (_rhsGroups == null) {
                return 1;
            }

            // A List implementation that is also Comparable decides by its own compareTo; the raw
            // cast means the argument type is checked only at run time.
            if (_lhsGroups instanceof Comparable) {
                int _groupsDiff = ((Comparable) _lhsGroups).compareTo(_rhsGroups);
                if (_groupsDiff != 0) {
                    return _groupsDiff;
                }
            } else if (!_lhsGroups.equals(_rhsGroups)){
                int _lhsHashCode = _lhsGroups.hashCode();
                int _rhsHashCode = _rhsGroups.hashCode();
                if (_lhsHashCode < _rhsHashCode) {
                    return -1;
                } else if (_lhsHashCode > _rhsHashCode) {
                    return 1;
                }

            }

        }
        Comparable _lhsMarker = getMarker();
        Comparable _rhsMarker = _searchGroupsResponse.getMarker();
        if (_lhsMarker != _rhsMarker) {
            if (_lhsMarker == null) {
                return -1;
            }

            if (_rhsMarker == null) {
                return 1;
            }

            // Plain String order: marker "a" sorts before "b".
            int _markerDiff = _lhsMarker.compareTo(_rhsMarker);
            if (_markerDiff != 0) {
                return _markerDiff;
            }

        }

        return 0;
    }

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SearchGroupsResponse");

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    public boolean equals(Object another) {
        if (!(another instanceof SearchGroupsResponse)) {
            return false;
        }

        SearchGroupsResponse obj = (SearchGroupsResponse) another;
        // The lists are compared with List.equals, which checks elements in order.
        return ( internalEqualityCheck(getGroups(), obj.getGroups()) && internalEqualityCheck(getMarker(), obj.getMarker()));

    }

    public int hashCode() {
        // The list's hash depends on its elements, so editing the list after the response goes
        // into a hash-based collection changes this value.
        return internalHashCodeCompute( classNameHashCode, getGroups(), getMarker());

    }

    public static class Builder {

        protected List<GroupMetadata> groups;

        protected String marker;

        public SearchGroupsResponse build() {
            SearchGroupsResponse obj = new SearchGroupsResponse();
            populate(obj);
            return obj;
        }

        /**
         * Both fields are passed by reference, so the response and the builder share the same
         * list.
         */
        public void populate(SearchGroupsResponse obj) {
            obj.setGroups( groups);

            obj.setMarker( marker);

        }

        /**
         * List of groups
         */
        public Builder withGroups( List<GroupMetadata> groups ) {
            this.groups = groups;
            return this;

        }

        /**
         * Pagination marker that specifies where pagination should continue from if more data is available
         */
        public Builder withMarker( String marker ) {
            this.marker = marker;
            return this;

        }

    }

}
