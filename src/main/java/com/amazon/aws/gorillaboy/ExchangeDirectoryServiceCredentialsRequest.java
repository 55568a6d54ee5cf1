/*
 * Mutable request object holding a single optional access-token string, with equality, hashing and
 * ordering based on that one value. It is filled either with the setter or through the nested
 * Builder, whose build creates a new instance and copies the token onto it through populate.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class ExchangeDirectoryServiceCredentialsRequest implements Comparable<ExchangeDirectoryServiceCredentialsRequest> {

    /**
     * Hash seed from the class name, placed before the token in hashCode so the result depends on
     * both the class name and the token.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.ExchangeDirectoryServiceCredentialsRequest");

    private String directoryServiceAccessToken;

    @Override
    @Deprecated
    public int compareTo(@Deprecated ExchangeDirectoryServiceCredentialsRequest exchangeDirectoryServiceCredentialsRequest) {
        final int lessThan = -1;
        final int equal = 0;
        final int greaterThan = 1;

        if (exchangeDirectoryServiceCredentialsRequest == null) {
            return lessThan;
        }
        if (exchangeDirectoryServiceCredentialsRequest == this) {
            return equal;
        }

        Object lhs;
        Object rhs;

        lhs = this.getDirectoryServiceAccessToken();
        rhs = exchangeDirectoryServiceCredentialsRequest.getDirectoryServiceAccessToken();
        // The reference check comes first, so two nulls or one shared String end as 0 without
        // calling compareTo.
        if (lhs != rhs) {
            if (lhs == null) {
                return lessThan;
            }
            if (rhs == null) {
                return greaterThan;
            }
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
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(
            Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object object) {
        // A null or a non-matching type returns false before the cast below.
        if (!(object instanceof ExchangeDirectoryServiceCredentialsRequest)) {
            return false;
        }

        ExchangeDirectoryServiceCredentialsRequest exchangeDirectoryServiceCredentialsRequest = (ExchangeDirectoryServiceCredentialsRequest) object;

        boolean equalityCheck = true
                && internalEqualityCheck(this.getDirectoryServiceAccessToken(), exchangeDirectoryServiceCredentialsRequest.getDirectoryServiceAccessToken());

        return equalityCheck;
    }

    public String getDirectoryServiceAccessToken() {
        return directoryServiceAccessToken;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(
                classNameHashCode,
                this.getDirectoryServiceAccessToken());
    }

    public void setDirectoryServiceAccessToken(String directoryServiceAccessToken) {
        // Stores the reference as given; equality and hashing read it fresh on every call, so
        // changing it changes both.
        this.directoryServiceAccessToken = directoryServiceAccessToken;
    }

    public static class Builder {

        public Builder() {
        }

        /**
         * Copied onto the request by populate, even when null.
         */
        protected String directoryServiceAccessToken;

        public ExchangeDirectoryServiceCredentialsRequest build() {
            ExchangeDirectoryServiceCredentialsRequest exchangeDirectoryServiceCredentialsRequest = new ExchangeDirectoryServiceCredentialsRequest();
            this.populate(exchangeDirectoryServiceCredentialsRequest);
            return exchangeDirectoryServiceCredentialsRequest;
        }

        public void populate(ExchangeDirectoryServiceCredentialsRequest exchangeDirectoryServiceCredentialsRequest) {
            exchangeDirectoryServiceCredentialsRequest.setDirectoryServiceAccessToken(this.directoryServiceAccessToken);
        }

        public Builder withDirectoryServiceAccessToken(String directoryServiceAccessToken) {
            this.directoryServiceAccessToken = directoryServiceAccessToken;
            return this;
        }
    }
}
