package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Represents the actual used storage by the users who are part of the
 * organization
 */
public class OrganizationStorageMetadata implements Comparable<OrganizationStorageMetadata>
{
    /**
     * Hash seed, equal to 31 plus the hash of the class-name string. It is constant for all
     * instances, so it never affects equality.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.OrganizationStorageMetadata");
    /**
     * The storage rule associated with the organization.
     */
    private StorageRuleType storageRule;
    /**
     * The total storage utilized (in bytes) by the organization
     */
    private Long storageUtilizedInBytes;

    /**
     * Orders numerically by storageUtilizedInBytes, then by storageRule, and the first difference
     * decides. A null field sorts before any value, while a null argument returns -1, placing this
     * object first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated OrganizationStorageMetadata other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result = 0;
        {
            Comparable lhsStorageUtilizedInBytes = getStorageUtilizedInBytes();
            Long rhsStorageUtilizedInBytes = other.getStorageUtilizedInBytes();
            // Two nulls or the same instance skip straight to the next field. Equal Long values
            // need not be the same object, so they still reach compareTo, which compares the
            // numbers.
            if (lhsStorageUtilizedInBytes != rhsStorageUtilizedInBytes) {
                if (lhsStorageUtilizedInBytes == null) {
                    return -1;
                } else {
                    if (rhsStorageUtilizedInBytes == null) {
                        return 1;
                    }
                    result = lhsStorageUtilizedInBytes.compareTo(rhsStorageUtilizedInBytes);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        }
        {
            // StorageRuleType is used here as a Comparable, so its own compareTo decides the order
            // of rules.
            Comparable lhsStorageRule = getStorageRule();
            StorageRuleType rhsStorageRule = other.getStorageRule();
            if (lhsStorageRule != rhsStorageRule) {
                if (lhsStorageRule == null) {
                    return -1;
                } else {
                    if (rhsStorageRule == null) {
                        return 1;
                    }
                    result = lhsStorageRule.compareTo(rhsStorageRule);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        }
        return 0;
    }

    public static OrganizationStorageMetadata.Builder builder() {
        return new OrganizationStorageMetadata.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (lhs == rhs)
                || ((lhs != null) && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OrganizationStorageMetadata)) {
            return false;
        }
        OrganizationStorageMetadata other = (OrganizationStorageMetadata) obj;
        // Both fields must match. The order matches compareTo and hashCode.
        return internalEqualityCheck(this.getStorageUtilizedInBytes(), other.getStorageUtilizedInBytes())
                && internalEqualityCheck(this.getStorageRule(), other.getStorageRule());
    }

    /**

     * @return The storage rule associated with the organization.
     */
    public StorageRuleType getStorageRule() {
        // Returns the stored reference without copying.
        return this.storageRule;
    }

    /**

     * @return The total storage utilized (in bytes) by the organization
     */
    public Long getStorageUtilizedInBytes() {
        return this.storageUtilizedInBytes;
    }

    @Override
    public int hashCode() {
        // With both fields null this is (31 + classNameHashCode) * 961, i.e. times 31 twice,
        // wrapped to int.
        return internalHashCodeCompute(classNameHashCode, this.getStorageUtilizedInBytes(), this.getStorageRule());
    }

    /**

     * @param storageRule <p>
     *            The storage rule associated with the organization.
     *            </p>
     * 
     * @see StorageRuleType
     */
    public void setStorageRule(StorageRuleType storageRule) {
        this.storageRule = storageRule;
    }

    /**

     * @param storageUtilizedInBytes <p>
     *            The total storage utilized (in bytes) by the organization
     *            </p>
     */
    public void setStorageUtilizedInBytes(Long storageUtilizedInBytes) {
        this.storageUtilizedInBytes = storageUtilizedInBytes;
    }

    public static class Builder {
        protected StorageRuleType storageRule;
        protected Long storageUtilizedInBytes;

        /**
         * Each call yields a new object built from the builder's current values.
         */
        public OrganizationStorageMetadata build() {
            OrganizationStorageMetadata organizationStorageMetadataObject = new OrganizationStorageMetadata();
            this.populate(organizationStorageMetadataObject);
            return organizationStorageMetadataObject;
        }

        /**
         * Overwrites both fields on toBePopulated, with null wherever the builder was never set.
         */
        public void populate(OrganizationStorageMetadata toBePopulated) {
            toBePopulated.setStorageUtilizedInBytes(this.storageUtilizedInBytes);
            toBePopulated.setStorageRule(this.storageRule);
        }

        /**

         * @param storageRule <p>
         *            The storage rule associated with the
         *            organization.
         *            </p>
         * @return Returns a reference to this object so that method calls can
         *         be chained together.
         * 
         * @see StorageRuleType
         */
       public Builder withStorageRule(StorageRuleType storageRule) {
            this.storageRule = storageRule;
            return this;
        }

        /**

         * @param storageUtilizedInBytes <p>
         *            The total storage utilized (in bytes) by the organization
         *            </p>
         * @return Returns a reference to this object so that method calls can
         *         be chained together.
         */
       public Builder withStorageUtilizedInBytes(Long storageUtilizedInBytes) {
            this.storageUtilizedInBytes = storageUtilizedInBytes;
            return this;
        }
    }
}
