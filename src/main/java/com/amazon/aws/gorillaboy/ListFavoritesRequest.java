/*
 * Holds the parameters of a favorites listing request: an authentication token, a parent ID, an
 * item count limit and a pagination marker. Values arrive either through the setters or through
 * Builder, whose build creates a fresh instance and copies each builder field into it via
 * populate. equals and hashCode use the same four fields, so instances with matching fields are
 * equal and hash alike. compareTo orders instances field by field and returns at the first field
 * that differs.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class ListFavoritesRequest implements Comparable<ListFavoritesRequest>
{
    /**
     * Arrays.hashCode of a one-element array, which is 31 plus the class name's String hash; it is
     * mixed into every hashCode result as the first element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ListFavoritesRequest");
    /**
     * <p>The authentication token.</p>
     */
    private String authenticationToken;
    /**
     * <p>The item count limit.</p>
     */
    private Integer limit;
    /**
     * <p>The pagination marker.</p>
     */
    private String marker;
    /**
     * <p>The ID of the parent.</p>
     */
    private String parentEntityId;

    /**
     * <p>The authentication token.</p>
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * <p>The item count limit.</p>
     */
    public Integer getLimit() {
        return limit;
    }

    /**
     * <p>The pagination marker.</p>
     */
    public String getMarker() {
        return marker;
    }

    /**
     * <p>The ID of the parent.</p>
     */
    public String getParentEntityId() {
        return parentEntityId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds left to right as result = 31 * result + element hash, starting
        // from 1, with null counting as 0 and int overflow wrapping. With all four fields null,
        // the result is (31 + classNameHashCode) * 31^4.
        return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getParentEntityId(), getLimit(), getMarker());
    }

    /**
     * <p>The authentication token.</p>
     * @param authenticationToken <p>The authentication token.</p>
     */
    public void setAuthenticationToken(final String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * <p>The item count limit.</p>
     * @param limit <p>The item count limit.</p>
     */
    public void setLimit(final Integer limit) {
        this.limit = limit;
    }

    /**
     * <p>The pagination marker.</p>
     * @param marker <p>The pagination marker.</p>
     */
    public void setMarker(final String marker) {
        this.marker = marker;
    }

    /**
     * <p>The ID of the parent.</p>
     * @param parentEntityId <p>The ID of the parent.</p>
     */
    public void setParentEntityId(final String parentEntityId) {
        this.parentEntityId = parentEntityId;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof ListFavoritesRequest)) {
            return false;
        }
        ListFavoritesRequest other = (ListFavoritesRequest)obj;
        return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getParentEntityId(), other.getParentEntityId()) && internalEqualityCheck(this.getLimit(), other.getLimit()) && internalEqualityCheck(this.getMarker(), other.getMarker());
    }

    private static int internalHashCodeCompute(Object ...objects) {
        return Arrays.hashCode(objects);
    }

    private static boolean internalEqualityCheck(final Object objA, final Object objB) {
        // Reference equality covers both-null and same-object cases; otherwise a null objA with a
        // non-null objB gives false.
        return objA == objB || (objA != null && objA.equals(objB));
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final ListFavoritesRequest obj) {
        // A null argument returns -1, placing this instance before null.
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        // this.authenticationToken <> obj.authenticationToken
        {
            final String lhs = this.getAuthenticationToken();
            final String rhs = obj.getAuthenticationToken();
            // Each field is ordered null-safely: null sorts before any non-null value, and the
            // first field that differs decides. String.compareTo works char by char, so "Ab"
            // versus "ab" gives 65 - 97 = -32.
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int retval = lhs.compareTo(rhs);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        // this.parentEntityId <> obj.parentEntityId
        {
            final String lhs = this.getParentEntityId();
            final String rhs = obj.getParentEntityId();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int retval = lhs.compareTo(rhs);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        // this.limit <> obj.limit
        {
            final Integer lhs = this.getLimit();
            final Integer rhs = obj.getLimit();
            // Integer objects are compared by reference first; distinct objects holding the same
            // value reach compareTo, which returns 0 and leaves the decision to marker.
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int retval = lhs.compareTo(rhs);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        // this.marker <> obj.marker
        {
            final String lhs = this.getMarker();
            final String rhs = obj.getMarker();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int retval = lhs.compareTo(rhs);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected String authenticationToken;
        protected String parentEntityId;
        protected Integer limit;
        protected String marker;

        public ListFavoritesRequest build() {
            final ListFavoritesRequest obj = new ListFavoritesRequest();
            populate(obj);
            return obj;
        }

        /**
         * Every setter runs, even for fields never set on the builder, so populating an existing
         * instance overwrites its values with null where the builder has none. Each reference is
         * stored as given.
         */
        public void populate(final ListFavoritesRequest obj) {
            obj.setAuthenticationToken(this.authenticationToken);
            obj.setParentEntityId(this.parentEntityId);
            obj.setLimit(this.limit);
            obj.setMarker(this.marker);
        }

        public Builder withAuthenticationToken(final String val) {
            this.authenticationToken = val;
            return this;
        }

        public Builder withParentEntityId(final String val) {
            this.parentEntityId = val;
            return this;
        }

        public Builder withLimit(final Integer val) {
            this.limit = val;
            return this;
        }

        public Builder withMarker(final String val) {
            this.marker = val;
            return this;
        }
    }
}
