package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Response wrapping one Organization. All comparisons rest on that field.
 */
public class GetOrganizationResponse implements Comparable<GetOrganizationResponse> {

    private Organization organization;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetOrganizationResponse other) {
        // A null argument gives -1.
        if (other == null) {
           return -1;
        }
        if (other == this) { 
            return 0;
        } else {
            int comparison;
            // The same reference or both null gives 0.
            if (this.getOrganization() != other.getOrganization()) {
                // A missing organization sorts first.
                if (this.getOrganization() == null) {
                    return -1;
                }
                if (other.getOrganization() == null) {
                    return 1;
                }
                // Order is delegated to Organization's own compareTo.
                comparison = this.getOrganization().compareTo(other.getOrganization());
                if (comparison != 0) {
                    return comparison;
                }
            }
            return 0;
        }
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetOrganizationResponse)) {
            return false;
        }
        GetOrganizationResponse other = (GetOrganizationResponse) obj;
        // Two null organizations count as equal, while null against non-null does not.
        return internalEqualityCheck(this.getOrganization(), other.getOrganization());
    }

    @Override
    public int hashCode() {
        // With a null organization the result is 31 * (31 + classNameHashCode).
        return internalHashCodeCompute(classNameHashCode, this.getOrganization());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class
    Builder {

        protected Organization organization;

        /**
         * @param organization Sets the value of organization property for the object being built.
         *
         * @return A reference to this builder so that method calls can be chained
         *         together.
         */
        public Builder withOrganization(Organization organization) {
            this.organization = organization;
            return this;
        }

        /*
         * Populates a GetOrganizationResponse object with property values that were set on the current builder object.
         */
        public void populate(GetOrganizationResponse toPopulate) {
            // Copies null too, overwriting the target's organization.
            toPopulate.setOrganization(this.organization);
        }

        /*
         * Creates a GetOrganizationResponse object and sets the property values of that object with property values
         * that were set on the current builder object.
         */
        public GetOrganizationResponse build() {
            GetOrganizationResponse toBuild = new GetOrganizationResponse();
            populate(toBuild);
            return toBuild;
        }
    }

    /*
     * hash of the class name, mixed into hashCode()
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetOrganizationResponse");


    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

}
