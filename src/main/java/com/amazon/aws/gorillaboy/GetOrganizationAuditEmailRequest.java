package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request carrying an organization id and an authentication token. Equality, hashing and ordering
 * all use both fields, organization id first.
 */
public class GetOrganizationAuditEmailRequest implements Comparable<GetOrganizationAuditEmailRequest> {

    private String organizationId;

    private String authenticationToken;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetOrganizationAuditEmailRequest other) {
        // A null argument gives -1, so a non-null request orders before null.
        if (other == null) {
           return -1;
        }
        // Shortcut for the same instance; the field checks below would also give 0.
        if (other == this) { 
            return 0;
        } else {
            int comparison;
            // Skips fields that are the same object or both null. Equal but distinct strings fall
            // through to compareTo and still give 0.
            if (this.getOrganizationId() != other.getOrganizationId()) {
                // A null field sorts before a non-null one.
                if (this.getOrganizationId() == null) {
                    return -1;
                }
                if (other.getOrganizationId() == null) {
                    return 1;
                }
                comparison = this.getOrganizationId().compareTo(other.getOrganizationId());
                if (comparison != 0) {
                    return comparison;
                }
            }
            // Reached only when the organization ids tie, so the token only breaks ties.
            if (this.getAuthenticationToken() != other.getAuthenticationToken()) {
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

    /**
     * @return organizationId
     */
    public String getOrganizationId() {
        return organizationId;
    }

    /**
     * @param organizationId defines the value of the organizationId property
     */
    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * @return authenticationToken
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * @param authenticationToken defines the value of the authenticationToken property
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    @Override
    public boolean equals(Object obj) {
        // Also false for null, since instanceof never matches null. A subclass instance with equal
        // fields counts as equal.
        if (!(obj instanceof GetOrganizationAuditEmailRequest)) {
            return false;
        }
        GetOrganizationAuditEmailRequest other = (GetOrganizationAuditEmailRequest) obj;
        return internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId()) && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode treats null as 0, so with both fields null the result is 31 * (31 * (31
        // + classNameHashCode)), wrapped to int.
        return internalHashCodeCompute(classNameHashCode, this.getOrganizationId(), this.getAuthenticationToken());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class
    Builder {

        protected String organizationId;

        protected String authenticationToken;

        /**
         * @param organizationId Sets the value of organizationId property for the object being built.
         *
         * Returns the builder object being used to construct this object in order to make calls to its
         * successive methods in a chained fashion.
         *
         * @return The builder object to set other values on.
         */
        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        /**
         * @param authenticationToken Sets the value of authenticationToken property for the object being built.
         *
         * Returns the builder object being used to construct this object in order to make calls to its
         * successive methods in a chained fashion.
         *
         * @return The builder object to set other values on.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /*
         * Populates a GetOrganizationAuditEmailRequest object with property values that were set on the current builder object.
         */
        public void populate(GetOrganizationAuditEmailRequest toPopulate) {
            // Copies every builder field, nulls included, so unset values replace whatever the
            // target held.
            toPopulate.setOrganizationId(this.organizationId);
            toPopulate.setAuthenticationToken(this.authenticationToken);
        }

        /*
         * Creates a GetOrganizationAuditEmailRequest object and sets the property values of that object with property values
         * that were set on the current builder object.
         */
        public GetOrganizationAuditEmailRequest build() {
            // Each call returns a new instance, so the builder can be reused.
            GetOrganizationAuditEmailRequest toBuild = new GetOrganizationAuditEmailRequest();
            populate(toBuild);
            return toBuild;
        }
    }

    /*
     * hash of the class name, mixed into hashCode()
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetOrganizationAuditEmailRequest");


    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Two nulls are equal and null against non-null is not. Otherwise the first value's equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

}
