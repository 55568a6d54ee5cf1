/*
 * Holds the two inputs for a feedback-request lookup: a resource identifier and an authentication
 * token. It is built either through its setters or through the nested Builder, whose build creates
 * an empty instance and has populate copy both fields into it. equals, hashCode and compareTo all
 * take resourceId first and authenticationToken second, so equal objects also hash and sort as
 * equal.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetFeedbackRequestsRequest implements Comparable<GetFeedbackRequestsRequest> {

    /**
     * Class constant mixed into hashCode ahead of the two fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetFeedbackRequestsRequest");

    private String authenticationToken;

    private String resourceId;

    /**
     * Orders by resourceId first and authenticationToken second, placing null before non-null; for
     * example, resource "a" sorts before "b" whatever the tokens are.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated GetFeedbackRequestsRequest other) {
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        // resourceId
        {
            // Identical references, including two nulls, skip straight to the next field without
            // calling compareTo.
            String lhsValue = this.getResourceId();
            String rhsValue = other.getResourceId();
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
        // Both fields matched, so the result is 0.
        return 0;
    }

    /**
     * Constructs a fluent Builder object for clients.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe equality shared by equals; two nulls are equal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Any object that is not this type, including null, is unequal; otherwise both fields must
     * match.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetFeedbackRequestsRequest)) {
            return false;
        }
        GetFeedbackRequestsRequest other = (GetFeedbackRequestsRequest)obj;

        // resourceId
        if (!internalEqualityCheck(this.getResourceId(), other.getResourceId())) {
            return false;
        }

        // authenticationToken
        if (!internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())) {
            return false;
        }

        return true;
    }

    /**
     * @return The authentication token.
     */
    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * @return The identifier of the resource.
     */
    public String getResourceId() {
        return this.resourceId;
    }

    @Override
    public int hashCode() {
        // With both fields null this is 31^2 times (31 + c), where c is the class constant; for
        // instance, Arrays.hashCode over three elements folds them as ((31 + c) * 31 + h1) * 31 +
        // h2.
        return internalHashCodeCompute(classNameHashCode ,getResourceId(), getAuthenticationToken());
    }

    /**
     * @param authenticationToken The authentication token.
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * @param resourceId The identifier of the resource.
     */
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Fluent builder for GetFeedbackRequestsRequest.
     */
    public static class Builder {

        protected String authenticationToken;
        protected String resourceId;

        /**
         * Constructs a new GetFeedbackRequestsRequest.
         */
        public GetFeedbackRequestsRequest build() {
            // Starts from the no-argument constructor, so both fields begin null until populate
            // sets them.
            GetFeedbackRequestsRequest result = new GetFeedbackRequestsRequest();

            populate(result);
            return result;
        }

        /**
         * Copies both builder fields, nulls included, onto the given request.
         */
        public void populate(GetFeedbackRequestsRequest data) {
            data.setResourceId(this.resourceId);
            data.setAuthenticationToken(this.authenticationToken);
        }

        /**
         * @param authenticationToken The authentication token.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * @param resourceId The identifier of the resource.
         */
        public Builder withResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }
    }
}
