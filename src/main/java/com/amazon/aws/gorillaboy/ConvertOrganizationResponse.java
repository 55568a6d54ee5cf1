/*
 * Wraps one Organization value with a Builder and value semantics that all rest on that single
 * field. compareTo, equals and hashCode read it through getOrganization and rely on Organization's
 * own compareTo, equals and hashCode.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class ConvertOrganizationResponse implements Comparable<ConvertOrganizationResponse> {

    /**
     * Class-name hash, mixed into hashCode ahead of the organization's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
          "com.amazon.aws.gorillaboy.ConvertOrganizationResponse");

    private Organization organization;

    public ConvertOrganizationResponse() {
        super();
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final ConvertOrganizationResponse other) {
        // A null argument gives -1 and the same instance gives 0. Otherwise a null organization
        // sorts before a non-null one, and two non-null ones defer to Organization.compareTo.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable<Organization> organization1 = this.getOrganization();
        Organization organization2 = other.getOrganization();
        if (organization1 != organization2) {
            if (organization1 == null) {
                return -1;
            }
            if (organization2 == null) {
                return 1;
            }
            int value = organization1.compareTo(organization2);
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }

    public static ConvertOrganizationResponse.Builder builder() {
        return new ConvertOrganizationResponse.Builder();
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ConvertOrganizationResponse)) {
            return false;
        }
        ConvertOrganizationResponse other = (ConvertOrganizationResponse) obj;
        boolean equal = true;
        // Two responses are equal when both organizations are null or when the first one's equals
        // accepts the second.
        equal = equal && internalEqualityCheck(this.getOrganization(), other.getOrganization());
        return equal;
    }

    public Organization getOrganization() {
        return organization;
    }

    @Override
    public int hashCode() {
        // Computes 31*(31+c)+h, where c is classNameHashCode and h is the organization's hash, or
        // 0 when it is null.
        return internalHashCodeCompute(classNameHashCode, this.getOrganization());
    }

    public void setOrganization(final Organization parameterValue) {
        this.organization = parameterValue;
    }

    public static class Builder {

        protected Organization organization;

        /**
         * The builder factory method. 
         * @return The com.amazon.aws.gorillaboy.ConvertOrganizationResponse.
         */
        public ConvertOrganizationResponse build() {
            // A new response is made per build call, and populate copies the organization
            // reference into it, null included.
            ConvertOrganizationResponse result = new ConvertOrganizationResponse();
            this.populate(result);
            return result;
        }

        /**
         * A helper method for constructing instances.
         * 
         * @param targetObject
         *           The instance to populate.
         */
        public void populate(final ConvertOrganizationResponse targetObject) {
            targetObject.setOrganization(this.organization);
        }

        public Builder withOrganization(final Organization organization) {
            this.organization = organization;
            return this;
        }
    }
}
