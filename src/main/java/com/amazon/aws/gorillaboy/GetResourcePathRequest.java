package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetResourcePathRequest implements Comparable<GetResourcePathRequest> {

    /**
     * Seed for hashCode: 31 plus the String hashCode of this class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetResourcePathRequest");

    /**
     * The authentication token of a user.
     */
    private String authenticationToken;

    /**
     * The fields to return
     */
    private String fields;

    /**
     * Cap results at a limit
     */
    private Integer limit;

    /**
     * ID of the resource
     */
    private String resourceId;

    /**
     * Orders by authenticationToken, fields, resourceId, then limit, and the first difference
     * decides. Here the token comes first, unlike GetRecentSharedDocumentsRequest, where it comes
     * last.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GetResourcePathRequest rhs) {
        // A null argument sorts after this object. Null fields sort before set ones.
        if (rhs == null) {
            return -1;
        }

        if (rhs == this) {
            return 0;
        }

        String lhsAuthenticationToken = getAuthenticationToken();
        String rhsAuthenticationToken = rhs.getAuthenticationToken();
        // Reference check as a shortcut: the same instance or two nulls skip the field. Equal but
        // distinct strings still reach compareTo and give 0.
        if (lhsAuthenticationToken != rhsAuthenticationToken) {
            if (lhsAuthenticationToken == null) {
                return -1;
            }
            if (rhsAuthenticationToken == null) {
                return 1;
            }
            int authenticationTokenDiff = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
            if (authenticationTokenDiff != 0) {
                return authenticationTokenDiff;
            }
        }

        String lhsFields = getFields();
        String rhsFields = rhs.getFields();
        if (lhsFields != rhsFields) {
            if (lhsFields == null) {
                return -1;
            }
            if (rhsFields == null) {
                return 1;
            }
            // fields is a single String compared as a whole, so "id,name" and "name,id" are
            // different values.
            int fieldsDiff = lhsFields.compareTo(rhsFields);
            if (fieldsDiff != 0) {
                return fieldsDiff;
            }
        }

        String lhsResourceId = getResourceId();
        String rhsResourceId = rhs.getResourceId();
        if (lhsResourceId != rhsResourceId) {
            if (lhsResourceId == null) {
                return -1;
            }
            if (rhsResourceId == null) {
                return 1;
            }
            int resourceIdDiff = lhsResourceId.compareTo(rhsResourceId);
            if (resourceIdDiff != 0) {
                return resourceIdDiff;
            }
        }

        Integer lhsLimit = getLimit();
        Integer rhsLimit = rhs.getLimit();
        // Boxed values outside -128..127 may be separate objects even when equal, so this check
        // cannot stand in for equality. compareTo settles it.
        if (lhsLimit != rhsLimit) {
            if (lhsLimit == null) {
                return -1;
            }
            if (rhsLimit == null) {
                return 1;
            }
            // Integer.compareTo is numeric, so a limit of 9 sorts before 10, even though "9" would
            // follow "10" as strings.
            int limitDiff = lhsLimit.compareTo(rhsLimit);
            if (limitDiff != 0) {
                return limitDiff;
            }
        }

        return 0;
    }

    /**
     * Create a {@link Builder} from this class
     *
     * @return A new builder to construct a GetResourcePathRequest object
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns true if left and right are equal
     *
     * @param lhs
     *            left hand side object
     * @param rhs
     *            right hand side object
     * @return true if left and right are equal, false otherwise
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Computes the hashcode of an array of objects
     *
     * @param objects
     *            to be hashcoded
     * @return the hashcode of the array
     */
    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object rhs) {
        if (!(rhs instanceof GetResourcePathRequest)) {
            return false;
        }

        GetResourcePathRequest that = (GetResourcePathRequest) rhs;

        // Checks the same four fields, in the same order, as compareTo.
        return (internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken())
                && internalEqualityCheck(this.getFields(), that.getFields())
                && internalEqualityCheck(this.getResourceId(), that.getResourceId())
                && internalEqualityCheck(this.getLimit(), that.getLimit()));
    }

    /**
     * @return The authentication token of a user.
     *
     * @see GetResourcePathRequest#setAuthenticationToken
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * @return The fields to return
     *
     * @see GetResourcePathRequest#setFields
     */
    public String getFields() {
        return fields;
    }

    /**
     * @return Cap results at a limit
     *
     * @see GetResourcePathRequest#setLimit
     */
    public Integer getLimit() {
        return limit;
    }

    /**
     * @return ID of the resource
     *
     * @see GetResourcePathRequest#setResourceId
     */
    public String getResourceId() {
        return resourceId;
    }

    @Override
    public int hashCode() {
        // With every field null the result is (31 + classNameHashCode) * 31^4 with int wraparound.
        return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getFields(),
                this.getResourceId(), this.getLimit());
    }

    /**
     * @param authenticationToken The authentication token of a user.
     *
     * @see GetResourcePathRequest#getAuthenticationToken
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * @param fields The fields to return
     *
     * @see GetResourcePathRequest#getFields
     */
    public void setFields(String fields) {
        this.fields = fields;
    }

    /**
     * @param limit Cap results at a limit
     *
     * @see GetResourcePathRequest#getLimit
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * @param resourceId ID of the resource
     *
     * @see GetResourcePathRequest#getResourceId
     */
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * <p>
     * This class implements a builder pattern for a {@link GetResourcePathRequest} object. The builder can be used to
     * construct a GetResourcePathRequest piece by piece or to set several fields at once.
     * </p>
     * <p>
     * By default, all the fields are set to <b>null</b>
     * </p>
     */
    public static class Builder {

        protected String authenticationToken;
        protected String fields;
        protected Integer limit;
        protected String resourceId;

        /**
         * Constructs a GetResourcePathRequest with the fields provided by this builder instance
         *
         * @return a GetResourcePathRequest
         */
        public GetResourcePathRequest build() {
            final GetResourcePathRequest output = new GetResourcePathRequest();
            populate(output);
            return output;
        }

        /**
         * Populates the fields of a GetResourcePathRequest from this builder's fields
         *
         * @param output
         *            the object to populate
         */
        public void populate(final GetResourcePathRequest output) {
            // All four fields are written, so unset builder fields reset an existing request's
            // values to null.
            output.setAuthenticationToken(this.authenticationToken);
            output.setFields(this.fields);
            output.setResourceId(this.resourceId);
            output.setLimit(this.limit);
        }

        /**
         * Fluent setter for {@link GetResourcePathRequest#authenticationToken} The authentication token of a user.
         *
         * @param authenticationToken
         *            The authentication token of a user.
         *
         * @return a reference to this builder
         */
        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * Fluent setter for {@link GetResourcePathRequest#fields} The fields to return
         *
         * @param fields
         *            The fields to return
         *
         * @return a reference to this builder
         */
        public Builder withFields(final String fields) {
            this.fields = fields;
            return this;
        }

        /**
         * Fluent setter for {@link GetResourcePathRequest#limit} Cap results at a limit
         *
         * @param limit
         *            Cap results at a limit
         *
         * @return a reference to this builder
         */
        public Builder withLimit(final Integer limit) {
            this.limit = limit;
            return this;
        }

        /**
         * Fluent setter for {@link GetResourcePathRequest#resourceId} ID of the resource
         *
         * @param resourceId
         *            ID of the resource
         *
         * @return a reference to this builder
         */
        public Builder withResourceId(final String resourceId) {
            this.resourceId = resourceId;
            return this;
        }
    }
}
