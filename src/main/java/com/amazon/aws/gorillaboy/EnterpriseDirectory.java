/*
 * Holds two optional strings, a directory id and an alias, as a mutable value object whose
 * equality, hashing and ordering cover both fields. Instances are filled either with the setters
 * or through the nested Builder, whose build creates a fresh object and whose populate copies both
 * builder fields onto it. equals, hashCode and compareTo all read the fields through the getters
 * in one order, directory id then alias, so two objects that compare as 0 are also equal.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class EnterpriseDirectory implements Comparable<EnterpriseDirectory> {

    /**
     * Folds the fully qualified class name into a seed that hashCode feeds in first;
     * Arrays.hashCode of one element gives 31 plus the name's String hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.EnterpriseDirectory");

    private String alias;

    private String directoryId;

    @Override
    @Deprecated
    public int compareTo(@Deprecated EnterpriseDirectory enterpriseDirectory) {
        final int lessThan = -1;
        final int equal = 0;
        final int greaterThan = 1;

        if (enterpriseDirectory == null) {
            return lessThan;
        }
        if (enterpriseDirectory == this) {
            return equal;
        }

        Object lhs;
        Object rhs;

        lhs = this.getDirectoryId();
        rhs = enterpriseDirectory.getDirectoryId();
        // Skips the comparison when both are null or the same String instance, which also keeps
        // compareTo from ever being called on null.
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

        lhs = this.getAlias();
        rhs = enterpriseDirectory.getAlias();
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
        // Two nulls match, and equals is only called on a non-null left value.
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(
            Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EnterpriseDirectory)) {
            return false;
        }

        EnterpriseDirectory enterpriseDirectory = (EnterpriseDirectory) object;

        boolean equalityCheck = true
                && internalEqualityCheck(this.getDirectoryId(), enterpriseDirectory.getDirectoryId())
                && internalEqualityCheck(this.getAlias(), enterpriseDirectory.getAlias());

        return equalityCheck;
    }

    public String getAlias() {
        return alias;
    }

    public String getDirectoryId() {
        return directoryId;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(
                classNameHashCode,
                this.getDirectoryId(),
                this.getAlias());
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public static class Builder {

        public Builder() {
        }

        protected String alias;
        protected String directoryId;

        /**
         * Each call makes a new object, so one builder can produce several independent instances.
         */
        public EnterpriseDirectory build() {
            EnterpriseDirectory enterpriseDirectory = new EnterpriseDirectory();
            this.populate(enterpriseDirectory);
            return enterpriseDirectory;
        }

        public void populate(EnterpriseDirectory enterpriseDirectory) {
            enterpriseDirectory.setDirectoryId(this.directoryId);
            enterpriseDirectory.setAlias(this.alias);
        }

        public Builder withAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder withDirectoryId(String directoryId) {
            this.directoryId = directoryId;
            return this;
        }
    }
}
