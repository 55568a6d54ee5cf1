/*
 * Wraps a single authentication token for an organization-deletion request. It gives the token
 * value equality, a hash seeded by the class name and a null-first ordering, and its Builder
 * copies the token into a new instance through populate.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteOrganizationRequest implements Comparable<DeleteOrganizationRequest> {

    private String authenticationToken;

    public DeleteOrganizationRequest() {
    }

    @Override
    @Deprecated
    public int compareTo(DeleteOrganizationRequest other) {
        // A null argument yields -1, so non-null requests sort ahead of a null one.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            String value = getAuthenticationToken();
            String otherValue = other.getAuthenticationToken();
            // The same reference, including both null, ties. A null token sorts before a set one.
            // Otherwise String.compareTo orders by UTF-16 code unit, so "B" sorts before "a".
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = value.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * 31 plus the class-name string's hash, used to seed hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteOrganizationRequest");

    @Override 
    public boolean equals(Object obj) {
        if (!(obj instanceof DeleteOrganizationRequest)) {
            return false;
        }
        DeleteOrganizationRequest other = (DeleteOrganizationRequest) obj;
        return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    @Override 
    public int hashCode() {
        // An unset token contributes 0, so all requests without a token share one hash.
        return internalHashCodeCompute(classNameHashCode, getAuthenticationToken());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public static class Builder {

        protected String authenticationToken;

        public DeleteOrganizationRequest build() {
            DeleteOrganizationRequest obj = new DeleteOrganizationRequest();
            populate(obj);
            return obj;
        }

        /**
         * Writes the builder's token even when it is null, clearing any token the target held.
         */
        public void populate(DeleteOrganizationRequest fieldsToSet) {
            fieldsToSet.setAuthenticationToken(authenticationToken);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }
    }
}
