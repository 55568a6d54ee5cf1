/*
 * Holds one page of search queries and the marker for fetching the next page, as a mutable bean
 * filled by setters or the nested Builder. equals, hashCode and compareTo use marker first and
 * queries second. build() returns a new instance with the builder's field references copied over.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetSearchQueriesResponse implements Comparable<GetSearchQueriesResponse> {
    /**
     * Evaluated once at class load from the class name and mixed into hashCode() as its first
     * element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetSearchQueriesResponse");
    private String marker;
    private List<SearchQuery> queries;

    /**
     * The marker decides first and queries only break ties; null sorts before non-null and a null
     * argument yields -1. Markers "a" and "b" thus order the responses regardless of their
     * queries.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GetSearchQueriesResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int comparison;

        java.lang.String myMarker = getMarker();
        java.lang.String otherMarker = other.getMarker();
        // Same reference or both null skips to the queries.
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

        List<SearchQuery> myQueries = getQueries();
        List<SearchQuery> otherQueries = other.getQueries();
        if (myQueries != otherQueries) {
            if (myQueries == null) {
                return -1;
            } else if (otherQueries == null) {
                return 1;
            }
            // ArrayList and the other standard lists are not Comparable, so unequal lists usually
            // go by hashCode; on a hash tie this branch returns nothing and the method returns 0.
            if (myQueries instanceof java.lang.Comparable) {
                comparison = ((java.lang.Comparable<List<SearchQuery>>) myQueries).compareTo(otherQueries);
                if (comparison != 0) {
                    return comparison;
                }
            } else if (!myQueries.equals(otherQueries)) {
                int myHash = myQueries.hashCode();
                int otherHash = otherQueries.hashCode();
                if (myHash < otherHash) {
                    return -1;
                } else if (myHash > otherHash) {
                    return 1;
                }
            }
        }

        return 0;
    }

    public static GetSearchQueriesResponse.Builder builder() {
        return new GetSearchQueriesResponse.Builder();
    }

    /**
     * Two nulls are equal, null against non-null is not, otherwise lhs.equals decides.
     */
    private static boolean internalEqualityCheck(java.lang.Object lhs, java.lang.Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode: start at 1, then result = 31 * result + element hash, null as 0, wrapping
     * on overflow.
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
        if (!(other instanceof GetSearchQueriesResponse)) {
            return false;
        }
        GetSearchQueriesResponse that = (GetSearchQueriesResponse)other;
        // Queries compare through List.equals, element by element in order.
        return (internalEqualityCheck(this.getMarker(), that.getMarker())
            && internalEqualityCheck(this.getQueries(), that.getQueries()));
    }

    /**
     * @return The marker for the next set of results.
     */
    public String getMarker() {
        return marker;
    }

    /**
     * @return The search queries.
     */
    public List<SearchQuery> getQueries() {
        return queries;
    }

    @Override
    public int hashCode() {
        // With both fields null this is 961 * (31 + classNameHashCode).
        return internalHashCodeCompute(classNameHashCode, this.getMarker(), this.getQueries());
    }

    /**
     * <p>The marker for the next set of results.</p>
     */

    public void setMarker(java.lang.String marker) {
        this.marker = marker;
    }

    /**
     * <p>The search queries.</p>
     */

    public void setQueries(List<SearchQuery> queries) {
        // Keeps the caller's list reference; later edits to that list change equals and hashCode
        // results.
        this.queries = queries;
    }

    /**
     * Builder class for creating new instances of
     * <a>GetSearchQueriesResponse</a>
     */
    public static class Builder {
        /**
         * Unset fields stay null and reach the response as null.
         */
        protected String marker;
        protected List<SearchQuery> queries;


        public Builder() {

        }

        /**
         * @return New instance of <a>GetSearchQueriesResponse</a> created
         * using the Builder
         */
        public GetSearchQueriesResponse build() {
            GetSearchQueriesResponse built = new GetSearchQueriesResponse();
            populate(built);
            return built;
        }

        /**
         * Assigns both fields, so on an existing response it replaces them, null included.
         */
        public void populate(GetSearchQueriesResponse built) {
            built.setMarker(this.marker);
            built.setQueries(this.queries);
        }
    
        /**
         * <p>The marker for the next set of results.</p>
         */
        public GetSearchQueriesResponse.Builder withMarker(java.lang.String marker) {
            this.marker = marker;
            return this;
        }

        /**
         * <p>The search queries.</p>
         */
        public GetSearchQueriesResponse.Builder withQueries(List<SearchQuery> queries) {
            // Returns this builder for chaining; a repeat call replaces the earlier list.
            this.queries = queries;
            return this;
        }
    }
}
