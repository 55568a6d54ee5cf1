/*
 * Carries an authentication token, query string, user id and query name as a mutable request bean
 * with a fluent Builder. build() makes a new instance and populate copies all four builder fields
 * onto it. equals, hashCode and compareTo share the order token, query string, user id, query
 * name, which differs from the alphabetical declaration order of the fields. Keeping that order
 * identical in the three methods keeps them consistent: compareTo returns 0 exactly when equals
 * holds for two instances of this class.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class SaveSearchQueryRequest implements Comparable<SaveSearchQueryRequest> {
    /**
     * Seed placed first in every hashCode array, 31 plus the class name string's hash, so
     * same-valued objects of other classes hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SaveSearchQueryRequest");

    private String authenticationToken;

    private String queryName;

    private String queryString;

    private String userId;

    @Deprecated
    @Override
    public int compareTo(@Deprecated final SaveSearchQueryRequest other) {
        int result;
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable lhs = getAuthenticationToken();
        Comparable rhs = other.getAuthenticationToken();
        // Shared references and double nulls count as equal here; the null checks below only see
        // distinct references, so exactly one side may be null.
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        lhs = getQueryString();
        rhs = other.getQueryString();
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        lhs = getUserId();
        rhs = other.getUserId();
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        // Query name is compared last, so it only breaks ties among requests whose other three
        // fields match.
        lhs = getQueryName();
        rhs = other.getQueryName();
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(final Object a, final Object b) {
        return a == b || a != null && a.equals(b);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof SaveSearchQueryRequest)) {
            return false;
        }
        final SaveSearchQueryRequest other = (SaveSearchQueryRequest) o;
        // Short-circuits at the first unequal field, in the same order as compareTo and hashCode.
        return internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(getQueryString(), other.getQueryString())
                && internalEqualityCheck(getUserId(), other.getUserId())
                && internalEqualityCheck(getQueryName(), other.getQueryName());
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getQueryName() {
        return this.queryName;
    }

    public String getQueryString() {
        return this.queryString;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // Five entries are folded: seed s and fields t, q, u, n give ((((31 + s) * 31 + t) * 31 +
        // q) * 31 + u) * 31 + n, each null field counting as 0. Mutating a field changes this
        // value, so a stored key must not be changed.
        return internalHashCodeCompute(classNameHashCode,
                                       getAuthenticationToken(),
                                       getQueryString(),
                                       getUserId(),
                                       getQueryName());
    }

    public void setAuthenticationToken(final String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setQueryName(final String queryName) {
        this.queryName = queryName;
    }

    public void setQueryString(final String queryString) {
        this.queryString = queryString;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public static class Builder {
        protected String authenticationToken;

        protected String queryName;

        protected String queryString;

        protected String userId;

        /**
         * Each call returns a new instance, so the Builder can be reused to produce variants.
         */
        public SaveSearchQueryRequest build() {
            final SaveSearchQueryRequest value = new SaveSearchQueryRequest();
            populate(value);
            return value;
        }

        /**
         * Copies all four fields, nulls included, so populating an existing request replaces every
         * one of its values.
         */
        public void populate(final SaveSearchQueryRequest value) {
            value.setAuthenticationToken(this.authenticationToken);
            value.setQueryString(this.queryString);
            value.setUserId(this.userId);
            value.setQueryName(this.queryName);
        }

        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withQueryName(final String queryName) {
            this.queryName = queryName;
            return this;
        }

        public Builder withQueryString(final String queryString) {
            this.queryString = queryString;
            return this;
        }

        public Builder withUserId(final String userId) {
            this.userId = userId;
            return this;
        }
    }
}
