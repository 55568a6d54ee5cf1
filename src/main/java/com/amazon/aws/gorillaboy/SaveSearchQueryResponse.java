/*
 * Holds the result of saving a search, which is a single SearchQuery. The query is set either
 * through the setter or through the nested Builder, whose build creates an empty response and then
 * copies the stored query into it via populate. Equality, hashing and ordering all depend only on
 * that one query, and the hash also folds in a constant for the class.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class SaveSearchQueryResponse implements Comparable<SaveSearchQueryResponse> {

    private SearchQuery searchQuery;

     public static Builder builder() {
         return new Builder();
     }

    /**
     * The <a>SearchQuery</a> object of the newly saved search.
     */
    public SearchQuery getSearchQuery() {
        return searchQuery;
    }
    /**
     * The <a>SearchQuery</a> object of the newly saved search.
     */
    public void setSearchQuery(SearchQuery searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated SaveSearchQueryResponse _saveSearchQueryResponse) {
        // A null argument yields -1, so this object is placed before null instead of an exception
        // being thrown.
        if (_saveSearchQueryResponse == null) {
            return -1;
        }

        if (_saveSearchQueryResponse == this) {
            return 0;
        }
        // Assigning the query to Comparable compiles only because SearchQuery is Comparable;
        // identical references, including two nulls, skip straight to the final 0.
        Comparable _lhsSearchQuery = getSearchQuery();
        SearchQuery _rhsSearchQuery = _saveSearchQueryResponse.getSearchQuery();
        if (_lhsSearchQuery != _rhsSearchQuery) {
            // A null query on this side sorts first: null against any query gives -1, and the
            // reverse case gives 1.
            if (_lhsSearchQuery == null) {
                return -1;
            }

            if (_rhsSearchQuery == null) {
                return 1;
            }

            int _searchQueryDiff = _lhsSearchQuery.compareTo(_rhsSearchQuery);
            if (_searchQueryDiff != 0) {
                return _searchQueryDiff;
            }

        }

        return 0;
    }

    /**
     * Computed once when the class loads; Arrays.hashCode over the one-element array gives 31 plus
     * the String hash of the class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SaveSearchQueryResponse");

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // True for two nulls or the same reference; otherwise the left value's equals decides, and
        // it is never called on null.
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    public boolean equals(Object another) {
        // instanceof is false for null, so equals(null) returns false; subclass instances can
        // still compare equal.
        if (!(another instanceof SaveSearchQueryResponse)) {
            return false;
        }

        SaveSearchQueryResponse obj = (SaveSearchQueryResponse) another;
        return ( internalEqualityCheck(getSearchQuery(), obj.getSearchQuery()));

    }

    public int hashCode() {
        // Arrays.hashCode folds the class constant c and then the query, so with a null query the
        // result is 31*(31+c)+0 = 961+31c.
        return internalHashCodeCompute( classNameHashCode, getSearchQuery());

    }

    public static class Builder {

        protected SearchQuery searchQuery;

        /**
         * Each call makes a new response, so one builder can produce several objects that hold the
         * same query reference.
         */
        public SaveSearchQueryResponse build() {
            SaveSearchQueryResponse obj = new SaveSearchQueryResponse();
            populate(obj);
            return obj;
        }

        public void populate(SaveSearchQueryResponse obj) {
            obj.setSearchQuery( searchQuery);

        }

        /**
         * The <a>SearchQuery</a> object of the newly saved search.
         */
        public Builder withSearchQuery( SearchQuery searchQuery ) {
            this.searchQuery = searchQuery;
            return this;

        }

    }

}
