/*
 * Carries the result of a federated-credentials call: an authentication token, a refresh token and
 * an expiration date. The nested Builder gathers the values and build hands them to a fresh
 * instance through populate. equals, hashCode and compareTo agree on one field order: auth token,
 * expiration, then refresh token. A field added later must be added to each of them and to
 * populate.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

public class GetFederatedCredentialsResponse implements Comparable<GetFederatedCredentialsResponse> {

    /**
     * Per-class constant that hashCode uses as its first element, giving this type a different
     * starting hash from its sibling types.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetFederatedCredentialsResponse");

    /**
     * The Date reference is stored and returned as given, so a caller that mutates the Date after
     * setting it also changes this response's equality, hash and ordering.
     */
    private Date expiration;

    private String workDocsAuthToken;

    private String workDocsRefreshToken;

    /**
     * Compares the auth token, then expiration, then the refresh token, returning at the first
     * difference; a null field sorts first, and a null argument gives -1.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated GetFederatedCredentialsResponse other) {
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        // workDocsAuthToken
        {
            String lhsValue = this.getWorkDocsAuthToken();
            String rhsValue = other.getWorkDocsAuthToken();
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

        // expiration
        {
            Date lhsValue = this.getExpiration();
            Date rhsValue = other.getExpiration();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Date.compareTo orders by instant, so an earlier expiration sorts before a later
                // one when the auth tokens are equal.
                int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }

        // workDocsRefreshToken
        {
            String lhsValue = this.getWorkDocsRefreshToken();
            String rhsValue = other.getWorkDocsRefreshToken();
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
        // All three fields matched, so the responses compare as equal.
        return 0;
    }

    /**
     * Constructs a fluent Builder object for clients.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Two nulls count as equal; otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Standard Arrays.hashCode over the arguments: start at 1, then for each element multiply by
     * 31 and add its hash, or 0 for null.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Returns false for null or a non-matching type, then checks each field with null-safe
     * equality in the same order as compareTo.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetFederatedCredentialsResponse)) {
            return false;
        }
        GetFederatedCredentialsResponse other = (GetFederatedCredentialsResponse)obj;

        // workDocsAuthToken
        if (!internalEqualityCheck(this.getWorkDocsAuthToken(), other.getWorkDocsAuthToken())) {
            return false;
        }

        // expiration
        if (!internalEqualityCheck(this.getExpiration(), other.getExpiration())) {
            return false;
        }

        // workDocsRefreshToken
        if (!internalEqualityCheck(this.getWorkDocsRefreshToken(), other.getWorkDocsRefreshToken())) {
            return false;
        }

        return true;
    }

    public Date getExpiration() {
        return this.expiration;
    }

    /**
     * @return The WorkDocs authentication token.
     */
    public String getWorkDocsAuthToken() {
        return this.workDocsAuthToken;
    }

    /**
     * @return The WorkDocs refresh token.
     */
    public String getWorkDocsRefreshToken() {
        return this.workDocsRefreshToken;
    }

    @Override
    public int hashCode() {
        // With every field null this gives 31^3 times (31 + c), where c is the class constant,
        // with int overflow wrapping.
        return internalHashCodeCompute(classNameHashCode ,getWorkDocsAuthToken(), getExpiration(), getWorkDocsRefreshToken());
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    /**
     * @param workDocsAuthToken The WorkDocs authentication token.
     */
    public void setWorkDocsAuthToken(String workDocsAuthToken) {
        this.workDocsAuthToken = workDocsAuthToken;
    }

    /**
     * @param workDocsRefreshToken The WorkDocs refresh token.
     */
    public void setWorkDocsRefreshToken(String workDocsRefreshToken) {
        this.workDocsRefreshToken = workDocsRefreshToken;
    }

    /**
     * Fluent builder for GetFederatedCredentialsResponse.
     */
    public static class Builder {

        protected Date expiration;
        protected String workDocsAuthToken;
        protected String workDocsRefreshToken;

        /**
         * Constructs a new GetFederatedCredentialsResponse.
         */
        public GetFederatedCredentialsResponse build() {
            // Creates an empty response and lets populate copy all three builder fields into it.
            GetFederatedCredentialsResponse result = new GetFederatedCredentialsResponse();

            populate(result);
            return result;
        }

        /**
         * Overwrites all three fields on the target, including with nulls for values the builder
         * never received.
         */
        public void populate(GetFederatedCredentialsResponse data) {
            data.setWorkDocsAuthToken(this.workDocsAuthToken);
            data.setExpiration(this.expiration);
            data.setWorkDocsRefreshToken(this.workDocsRefreshToken);
        }

        /**
         * Stores the Date reference as given and returns this builder for chaining.
         */
        public Builder withExpiration(Date expiration) {
            this.expiration = expiration;
            return this;
        }

        /**
         * @param workDocsAuthToken The WorkDocs authentication token.
         */
        public Builder withWorkDocsAuthToken(String workDocsAuthToken) {
            this.workDocsAuthToken = workDocsAuthToken;
            return this;
        }

        /**
         * @param workDocsRefreshToken The WorkDocs refresh token.
         */
        public Builder withWorkDocsRefreshToken(String workDocsRefreshToken) {
            this.workDocsRefreshToken = workDocsRefreshToken;
            return this;
        }
    }
}
