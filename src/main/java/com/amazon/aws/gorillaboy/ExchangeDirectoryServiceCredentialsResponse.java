/*
 * Mutable response object holding an expiration Date and a token string, with equality, hashing
 * and ordering over both. compareTo, equals and hashCode walk expiration first and the token
 * second, and the nested Builder copies both onto a new instance on each build. The Date is held
 * by reference, so mutating it after the response is placed in a hash-based collection changes the
 * response's hash code.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class ExchangeDirectoryServiceCredentialsResponse implements Comparable<ExchangeDirectoryServiceCredentialsResponse> {

    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.ExchangeDirectoryServiceCredentialsResponse");

    /**
     * Holds the caller's Date object rather than a copy, so setTime on that Date also changes this
     * response.
     */
    private java.util.Date expiration;

    private String workDocsAuthToken;

    @Override
    @Deprecated
    public int compareTo(@Deprecated ExchangeDirectoryServiceCredentialsResponse exchangeDirectoryServiceCredentialsResponse) {
        final int lessThan = -1;
        final int equal = 0;
        final int greaterThan = 1;

        if (exchangeDirectoryServiceCredentialsResponse == null) {
            return lessThan;
        }
        if (exchangeDirectoryServiceCredentialsResponse == this) {
            return equal;
        }

        Object lhs;
        Object rhs;

        lhs = this.getExpiration();
        rhs = exchangeDirectoryServiceCredentialsResponse.getExpiration();
        if (lhs != rhs) {
            if (lhs == null) {
                return lessThan;
            }
            if (rhs == null) {
                return greaterThan;
            }
            // Date implements Comparable<Date>, so the raw cast dispatches to its time-based
            // comparison.
            @SuppressWarnings("unchecked")
            int comparisonResult = ((Comparable) lhs).compareTo(rhs);
            if (comparisonResult != equal) {
                return comparisonResult;
            }
        }

        lhs = this.getWorkDocsAuthToken();
        rhs = exchangeDirectoryServiceCredentialsResponse.getWorkDocsAuthToken();
        if (lhs != rhs) {
            if (lhs == null) {
                return lessThan;
            }
            if (rhs == null) {
                return greaterThan;
            }
            // Token ties are decided by String.compareTo, which can return any int, not just -1 or
            // 1.
            @SuppressWarnings("unchecked")
            int comparisonResult = ((Comparable) lhs).compareTo(rhs);
            if (comparisonResult != equal) {
                return comparisonResult;
            }
        }

        return equal;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(
            Object lhs,
            Object rhs) {
        // Date.equals compares millisecond values, so two distinct Date objects with the same time
        // count as equal here.
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(
            Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ExchangeDirectoryServiceCredentialsResponse)) {
            return false;
        }

        ExchangeDirectoryServiceCredentialsResponse exchangeDirectoryServiceCredentialsResponse = (ExchangeDirectoryServiceCredentialsResponse) object;

        boolean equalityCheck = true
                && internalEqualityCheck(this.getExpiration(), exchangeDirectoryServiceCredentialsResponse.getExpiration())
                && internalEqualityCheck(this.getWorkDocsAuthToken(), exchangeDirectoryServiceCredentialsResponse.getWorkDocsAuthToken());

        return equalityCheck;
    }

    public java.util.Date getExpiration() {
        return expiration;
    }

    public String getWorkDocsAuthToken() {
        return workDocsAuthToken;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(
                classNameHashCode,
                this.getExpiration(),
                this.getWorkDocsAuthToken());
    }

    public void setExpiration(java.util.Date expiration) {
        this.expiration = expiration;
    }

    public void setWorkDocsAuthToken(String workDocsAuthToken) {
        this.workDocsAuthToken = workDocsAuthToken;
    }

    public static class Builder {

        public Builder() {
        }

        protected java.util.Date expiration;
        protected String workDocsAuthToken;

        public ExchangeDirectoryServiceCredentialsResponse build() {
            ExchangeDirectoryServiceCredentialsResponse exchangeDirectoryServiceCredentialsResponse = new ExchangeDirectoryServiceCredentialsResponse();
            this.populate(exchangeDirectoryServiceCredentialsResponse);
            return exchangeDirectoryServiceCredentialsResponse;
        }

        public void populate(ExchangeDirectoryServiceCredentialsResponse exchangeDirectoryServiceCredentialsResponse) {
            // Sets expiration before the token; both fields are overwritten even when the builder
            // holds null.
            exchangeDirectoryServiceCredentialsResponse.setExpiration(this.expiration);
            exchangeDirectoryServiceCredentialsResponse.setWorkDocsAuthToken(this.workDocsAuthToken);
        }

        public Builder withExpiration(java.util.Date expiration) {
            this.expiration = expiration;
            return this;
        }

        public Builder withWorkDocsAuthToken(String workDocsAuthToken) {
            this.workDocsAuthToken = workDocsAuthToken;
            return this;
        }
    }
}
