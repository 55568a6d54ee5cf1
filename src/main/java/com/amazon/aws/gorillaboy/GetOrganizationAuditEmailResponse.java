package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Response wrapping one OrganizationAuditEmail. Equality, hashing and ordering depend on that
 * field alone.
 */
public class GetOrganizationAuditEmailResponse implements Comparable<GetOrganizationAuditEmailResponse> {

    private OrganizationAuditEmail organizationAuditEmail;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetOrganizationAuditEmailResponse other) {
        // A non-null response orders before a null argument.
        if (other == null) {
           return -1;
        }
        if (other == this) { 
            return 0;
        } else {
            int comparison;
            // The same reference or both null skips straight to 0.
            if (this.getOrganizationAuditEmail() != other.getOrganizationAuditEmail()) {
                // A missing email sorts before a present one.
                if (this.getOrganizationAuditEmail() == null) {
                    return -1;
                }
                if (other.getOrganizationAuditEmail() == null) {
                    return 1;
                }
                // Order is delegated to OrganizationAuditEmail's own compareTo.
                comparison = this.getOrganizationAuditEmail().compareTo(other.getOrganizationAuditEmail());
                if (comparison != 0) {
                    return comparison;
                }
            }
            return 0;
        }
    }

    /**
     * @return organizationAuditEmail
     */
    public OrganizationAuditEmail getOrganizationAuditEmail() {
        return organizationAuditEmail;
    }

    /**
     * @param organizationAuditEmail defines the value of the organizationAuditEmail property
     */
    public void setOrganizationAuditEmail(OrganizationAuditEmail organizationAuditEmail) {
        this.organizationAuditEmail = organizationAuditEmail;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and other types are unequal. A subclass with an equal email counts as equal.
        if (!(obj instanceof GetOrganizationAuditEmailResponse)) {
            return false;
        }
        GetOrganizationAuditEmailResponse other = (GetOrganizationAuditEmailResponse) obj;
        return internalEqualityCheck(this.getOrganizationAuditEmail(), other.getOrganizationAuditEmail());
    }

    @Override
    public int hashCode() {
        // With a null email this is 31 * (31 + classNameHashCode), wrapped to int.
        return internalHashCodeCompute(classNameHashCode, this.getOrganizationAuditEmail());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class
    Builder {

        protected OrganizationAuditEmail organizationAuditEmail;

        /**
         * @param organizationAuditEmail Sets the value of organizationAuditEmail property for the object being built.
         *
         * Returns the builder object being used to construct this object in order to make calls to its
         * successive methods in a chained fashion.
         *
         * @return The builder object to set other values on.
         */
        public Builder withOrganizationAuditEmail(OrganizationAuditEmail organizationAuditEmail) {
            this.organizationAuditEmail = organizationAuditEmail;
            return this;
        }

        /*
         * Populates a GetOrganizationAuditEmailResponse object with property values that were set on the current builder object.
         */
        public void populate(GetOrganizationAuditEmailResponse toPopulate) {
            // Sets the field even when null, clearing any earlier value on the target.
            toPopulate.setOrganizationAuditEmail(this.organizationAuditEmail);
        }

        /*
         * Creates a GetOrganizationAuditEmailResponse object and sets the property values of that object with property values
         * that were set on the current builder object.
         */
        public GetOrganizationAuditEmailResponse build() {
            GetOrganizationAuditEmailResponse toBuild = new GetOrganizationAuditEmailResponse();
            populate(toBuild);
            return toBuild;
        }
    }

    /*
     * hash of the class name, mixed into hashCode()
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetOrganizationAuditEmailResponse");


    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        // Two nulls match and one null does not. Otherwise equals of the first value decides.
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

}
