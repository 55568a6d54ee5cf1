package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request keyed only by alias. Ordering, equality and hashing use that one string.
 */
public class GetOrganizationByAliasRequest implements Comparable<GetOrganizationByAliasRequest> {

    private String alias;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetOrganizationByAliasRequest other) {
        // Returns -1 for null, placing this request before it.
        if (other == null) {
           return -1;
        }
        if (other == this) { 
            return 0;
        } else {
            int comparison;
            // Gives 0 when both aliases are the same object or both null.
            if (this.getAlias() != other.getAlias()) {
                // A null alias sorts first.
                if (this.getAlias() == null) {
                    return -1;
                }
                if (other.getAlias() == null) {
                    return 1;
                }
                // Uses case-sensitive String order, so "B" sorts before "a".
                comparison = this.getAlias().compareTo(other.getAlias());
                if (comparison != 0) {
                    return comparison;
                }
            }
            return 0;
        }
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetOrganizationByAliasRequest)) {
            return false;
        }
        GetOrganizationByAliasRequest other = (GetOrganizationByAliasRequest) obj;
        return internalEqualityCheck(this.getAlias(), other.getAlias());
    }

    @Override
    public int hashCode() {
        // A null alias hashes as 0, giving 31 * (31 + classNameHashCode).
        return internalHashCodeCompute(classNameHashCode, this.getAlias());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class
    Builder {

        protected String alias;

        /**
         * @param alias Sets the value of alias property for the object being built.
         *
         * @return A reference to this builder so that method calls can be chained
         *         together.
         */
        public Builder withAlias(String alias) {
            this.alias = alias;
            return this;
        }

        /*
         * Populates a GetOrganizationByAliasRequest object with property values that were set on the current builder object.
         */
        public void populate(GetOrganizationByAliasRequest toPopulate) {
            // Copies null too, overwriting any alias already on the target.
            toPopulate.setAlias(this.alias);
        }

        /*
         * Creates a GetOrganizationByAliasRequest object and sets the property values of that object with property values
         * that were set on the current builder object.
         */
        public GetOrganizationByAliasRequest build() {
            GetOrganizationByAliasRequest toBuild = new GetOrganizationByAliasRequest();
            populate(toBuild);
            return toBuild;
        }
    }

    /*
     * hash of the class name, mixed into hashCode()
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetOrganizationByAliasRequest");


    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

}
