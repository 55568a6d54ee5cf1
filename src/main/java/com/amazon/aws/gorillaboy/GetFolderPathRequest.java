/*
 * Holds the inputs for a folder-path lookup: the folder id, a page limit, a paging marker, a
 * fields string and an authentication token. Values arrive through the setters or through the
 * nested Builder, whose build creates an empty instance and has populate copy every field into it.
 * equals, hashCode and compareTo share one field order, starting with limit, then folderId,
 * marker, authenticationToken and fields. Any new field must join all three methods and populate
 * to keep them consistent.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetFolderPathRequest implements Comparable<GetFolderPathRequest> {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetFolderPathRequest");

    private String authenticationToken;

    private String fields;

    private String folderId;

    /**
     * A boxed Integer, so null means no limit was given; compareTo and equals both treat null as a
     * distinct value.
     */
    private Integer limit;

    private String marker;

    /**
     * Compares limit first, so a request with limit 10 sorts before one with limit 20 whatever its
     * folderId; only on a tie do folderId, marker, token and fields decide in turn, with null
     * sorting first.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated GetFolderPathRequest other) {
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        // limit
        {
            Integer lhsValue = this.getLimit();
            Integer rhsValue = other.getLimit();
            // != checks reference identity on the boxed Integers, so two distinct Integer objects
            // holding the same value reach compareTo, which returns 0 and moves on to folderId.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Integer.compareTo compares the numeric values, so negative limits sort below
                // positive ones.
                int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }

        // folderId
        {
            String lhsValue = this.getFolderId();
            String rhsValue = other.getFolderId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }

        // marker
        {
            String lhsValue = this.getMarker();
            String rhsValue = other.getMarker();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }

        // authenticationToken
        {
            String lhsValue = this.getAuthenticationToken();
            String rhsValue = other.getAuthenticationToken();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }

        // fields
        {
            String lhsValue = this.getFields();
            String rhsValue = other.getFields();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }
        // All five fields tied, so the result is 0.
        return 0;
    }

    /**
     * Constructs a fluent Builder object for clients.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe equality; for the limit field this compares Integer values, not references.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Rejects null and other types, then checks the five fields in compareTo's order.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetFolderPathRequest)) {
            return false;
        }
        GetFolderPathRequest other = (GetFolderPathRequest)obj;

        // limit
        if (!internalEqualityCheck(this.getLimit(), other.getLimit())) {
            return false;
        }

        // folderId
        if (!internalEqualityCheck(this.getFolderId(), other.getFolderId())) {
            return false;
        }

        // marker
        if (!internalEqualityCheck(this.getMarker(), other.getMarker())) {
            return false;
        }

        // authenticationToken
        if (!internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())) {
            return false;
        }

        // fields
        if (!internalEqualityCheck(this.getFields(), other.getFields())) {
            return false;
        }

        return true;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getFields() {
        return this.fields;
    }

    /**
     * @return The ID of the folder.
     */
    public String getFolderId() {
        return this.folderId;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public String getMarker() {
        return this.marker;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over six elements; with all fields null this is 31^5 times (31 + c),
        // where c is the class constant, wrapped to an int, and a non-null limit adds its int
        // value at the 31^4 place.
        return internalHashCodeCompute(classNameHashCode ,getLimit(), getFolderId(), getMarker(), getAuthenticationToken(), getFields());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    /**
     * @param folderId The ID of the folder.
     */
    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * Fluent builder for GetFolderPathRequest.
     */
    public static class Builder {

        protected String authenticationToken;
        protected String fields;
        protected String folderId;
        protected Integer limit;
        protected String marker;

        /**
         * Constructs a new GetFolderPathRequest.
         */
        public GetFolderPathRequest build() {
            // The new request starts with every field null, and populate then sets each one from
            // the builder.
            GetFolderPathRequest result = new GetFolderPathRequest();

            populate(result);
            return result;
        }

        /**
         * Overwrites all five fields on the target, so a builder reused across calls copies its
         * current values, including nulls.
         */
        public void populate(GetFolderPathRequest data) {
            data.setLimit(this.limit);
            data.setFolderId(this.folderId);
            data.setMarker(this.marker);
            data.setAuthenticationToken(this.authenticationToken);
            data.setFields(this.fields);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withFields(String fields) {
            this.fields = fields;
            return this;
        }

        /**
         * @param folderId The ID of the folder.
         */
        public Builder withFolderId(String folderId) {
            this.folderId = folderId;
            return this;
        }

        /**
         * Accepts null to leave the limit unset; no range is checked here.
         */
        public Builder withLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }
    }
}
