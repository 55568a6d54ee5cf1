package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request carrying only an authentication token. Ordering, equality and hashing use that string.
 */
public class GetOrganizationRequest implements Comparable<GetOrganizationRequest> {

    private String authenticationToken;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetOrganizationRequest other) {
        // A non-null request orders before a null argument.
        if (other == null) {
           return -1;
        }
        if (other == this) { 
            return 0;
        } else {
            int comparison;
            // Identical or both-null tokens skip straight to 0.
            if (this.getAuthenticationToken() != other.getAuthenticationToken()) {
                // A null token sorts first.
                if (this.getAuthenticationToken() == null) {
                    return -1;
                }
                if (other.getAuthenticationToken() == null) {
                    return 1;
                }
                comparison = this.getAuthenticationToken().compareTo(other.getAuthenticationToken());
                if (comparison != 0) {
                    return comparison;
                }
            }
            return 0;
        }
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetOrganizationRequest)) {
            return false;
        }
        GetOrganizationRequest other = (GetOrganizationRequest) obj;
        // Null tokens on both sides count as equal.
        return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
    }

    @Override
    public int hashCode() {
        // With a null token the result is 31 * (31 + classNameHashCode).
        return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class
    Builder {

        protected String authenticationToken;

        /**
         * @param authenticationToken Sets the value of authenticationToken property for the object being built.
         *
         * @return A reference to this builder so that method calls can be chained
         *         together.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /*
         * Populates a GetOrganizationRequest object with property values that were set on the current builder object.
         */
        public void populate(GetOrganizationRequest toPopulate) {
            // Copies null as well, clearing any token already on the target.
            toPopulate.setAuthenticationToken(this.authenticationToken);
        }

        /*
         * Creates a GetOrganizationRequest object and sets the property values of that object with property values
         * that were set on the current builder object.
         */
        public GetOrganizationRequest build() {
            GetOrganizationRequest toBuild = new GetOrganizationRequest();
            // Each call returns a new instance.
            populate(toBuild);
            return toBuild;
        }
    }

    /*
     * hash of the class name, mixed into hashCode()
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetOrganizationRequest");


    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

}
