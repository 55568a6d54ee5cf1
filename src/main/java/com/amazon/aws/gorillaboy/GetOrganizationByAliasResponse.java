package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Response with id, enterprise directory and mode. Ordering compares them in that order, and each
 * field only breaks ties in the ones before it.
 */
public class GetOrganizationByAliasResponse implements Comparable<GetOrganizationByAliasResponse> {

    private String id;

    private EnterpriseDirectory enterpriseDirectory;

    private String mode;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetOrganizationByAliasResponse other) {
        // A null argument gives -1.
        if (other == null) {
           return -1;
        }
        if (other == this) { 
            return 0;
        } else {
            int comparison;
            // A null id sorts before any set id.
            if (this.getId() != other.getId()) {
                if (this.getId() == null) {
                    return -1;
                }
                if (other.getId() == null) {
                    return 1;
                }
                comparison = this.getId().compareTo(other.getId());
                if (comparison != 0) {
                    return comparison;
                }
            }
            // Reached only when the ids tie. After the null checks it uses EnterpriseDirectory's
            // own compareTo.
            if (this.getEnterpriseDirectory() != other.getEnterpriseDirectory()) {
                if (this.getEnterpriseDirectory() == null) {
                    return -1;
                }
                if (other.getEnterpriseDirectory() == null) {
                    return 1;
                }
                comparison = this.getEnterpriseDirectory().compareTo(other.getEnterpriseDirectory());
                if (comparison != 0) {
                    return comparison;
                }
            }
            // The last tie-breaker. A null mode sorts before any set mode.
            if (this.getMode() != other.getMode()) {
                if (this.getMode() == null) {
                    return -1;
                }
                if (other.getMode() == null) {
                    return 1;
                }
                comparison = this.getMode().compareTo(other.getMode());
                if (comparison != 0) {
                    return comparison;
                }
            }
            return 0;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public EnterpriseDirectory getEnterpriseDirectory() {
        return enterpriseDirectory;
    }

    public void setEnterpriseDirectory(EnterpriseDirectory enterpriseDirectory) {
        this.enterpriseDirectory = enterpriseDirectory;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetOrganizationByAliasResponse)) {
            return false;
        }
        GetOrganizationByAliasResponse other = (GetOrganizationByAliasResponse) obj;
        // All three fields must match, with nulls matching nulls. Evaluation stops at the first
        // mismatch.
        return internalEqualityCheck(this.getId(), other.getId()) && internalEqualityCheck(this.getEnterpriseDirectory(), other.getEnterpriseDirectory()) && internalEqualityCheck(this.getMode(), other.getMode());
    }

    @Override
    public int hashCode() {
        // Each null field multiplies the running value by 31, so with all fields null the result
        // is 31 * 31 * 31 * (31 + classNameHashCode), wrapped to int.
        return internalHashCodeCompute(classNameHashCode, this.getId(), this.getEnterpriseDirectory(), this.getMode());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class
    Builder {

        protected String id;

        protected EnterpriseDirectory enterpriseDirectory;

        protected String mode;

        /**
         * @param id Sets the value of id property for the object being built.
         *
         * @return A reference to this builder so that method calls can be chained
         *         together.
         */
        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        /**
         * @param enterpriseDirectory Sets the value of enterpriseDirectory property for the object being built.
         *
         * @return A reference to this builder so that method calls can be chained
         *         together.
         */
        public Builder withEnterpriseDirectory(EnterpriseDirectory enterpriseDirectory) {
            this.enterpriseDirectory = enterpriseDirectory;
            return this;
        }

        /**
         * @param mode Sets the value of mode property for the object being built.
         *
         * @return A reference to this builder so that method calls can be chained
         *         together.
         */
        public Builder withMode(String mode) {
            this.mode = mode;
            return this;
        }

        /*
         * Populates a GetOrganizationByAliasResponse object with property values that were set on the current builder object.
         */
        public void populate(GetOrganizationByAliasResponse toPopulate) {
            // Copies all three fields, nulls included, replacing the target's earlier values.
            toPopulate.setId(this.id);
            toPopulate.setEnterpriseDirectory(this.enterpriseDirectory);
            toPopulate.setMode(this.mode);
        }

        /*
         * Creates a GetOrganizationByAliasResponse object and sets the property values of that object with property values
         * that were set on the current builder object.
         */
        public GetOrganizationByAliasResponse build() {
            // Returns a fresh instance on every call. Later with-calls reassign only builder
            // fields, so they do not alter objects already built.
            GetOrganizationByAliasResponse toBuild = new GetOrganizationByAliasResponse();
            populate(toBuild);
            return toBuild;
        }
    }

    /*
     * hash of the class name, mixed into hashCode()
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetOrganizationByAliasResponse");


    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

}
