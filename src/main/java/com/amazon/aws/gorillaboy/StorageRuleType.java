package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * Storage rule.
 * </p>
 */
public class StorageRuleType implements Comparable<StorageRuleType> {
    /**
     * Class-name hash, 31 plus the name's hash, mixed into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.StorageRuleType");

    /**
     * <p>
     * The amount of storage allocated.
     * </p>
     */
    private Long storageAllocatedInBytes;

    /**
     * <p>
     * Enum values: - UNLIMITED - QUOTA
     * </p>
     */
    private String storageType;

    /**
     * <p>
     * Creates a new builder.
     * </p>
     */
    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object left, Object right) {
        return ((left == right ) || (( left != null ) && left.equals(right)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StorageRuleType)) {
            return false;
        }
        final StorageRuleType storageRuleType = ((StorageRuleType) o);
        // Long.equals compares values, so two separate boxes holding 1024 are equal.
        return (internalEqualityCheck(this.getStorageAllocatedInBytes(), storageRuleType.getStorageAllocatedInBytes())
                && internalEqualityCheck(this.getStorageType(), storageRuleType.getStorageType()));

    }

    /**
     * <p>
     * The amount of storage allocated.
     * </p>
     */
    public Long getStorageAllocatedInBytes() {
        return storageAllocatedInBytes;
    }

    /**
     * <p>
     * Enum values: - UNLIMITED - QUOTA
     * </p>
     */
    public String getStorageType() {
        return storageType;
    }

    @Override
    public int hashCode() {
        // Same two fields as equals, after the class-name hash.
        return internalHashCodeCompute(classNameHashCode,
                this.getStorageAllocatedInBytes(),
                this.getStorageType());
    }

    /**
     * <p>
     * The amount of storage allocated.
     * </p>
     */
    public void setStorageAllocatedInBytes(Long storageAllocatedInBytes) {
        this.storageAllocatedInBytes = storageAllocatedInBytes;
    }

    /**
     * <p>
     * Enum values: - UNLIMITED - QUOTA
     * </p>
     */
    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    /**
     * Compares this object with the specified object for order.  Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified object.
     *
     * @param other the object to be compared.
     * @return a negative integer, zero, or a positive integer as this object
     *          is less than, equal to, or greater than the specified object.
     */
    @Override
    @Deprecated
    @SuppressWarnings("unchecked")
    public int compareTo(StorageRuleType other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Object thisStorageAllocatedInBytes = this.getStorageAllocatedInBytes();
        Object otherStorageAllocatedInBytes = other.getStorageAllocatedInBytes();
        // The reference check only skips both-null or identical boxes. Equal values in separate
        // boxes reach compareTo and give 0.
        if (thisStorageAllocatedInBytes != otherStorageAllocatedInBytes) {
            if (thisStorageAllocatedInBytes == null) {
                return -1;
            }
            if (otherStorageAllocatedInBytes == null) {
                return 1;
            }
            // Numeric order, so 1024 sorts before 2048. Bytes decide before storage type, so a
            // 0-byte UNLIMITED rule sorts before a 10-byte QUOTA rule.
            int storageAllocatedInBytesComparison = ((Comparable) thisStorageAllocatedInBytes).compareTo(otherStorageAllocatedInBytes);
            if (storageAllocatedInBytesComparison != 0) {
                return storageAllocatedInBytesComparison;
            }
        }
        Object thisStorageType = this.getStorageType();
        Object otherStorageType = other.getStorageType();
        if (thisStorageType != otherStorageType) {
            if (thisStorageType == null) {
                return -1;
            }
            if (otherStorageType == null) {
                return 1;
            }
            // Lexicographic, so "QUOTA" sorts before "UNLIMITED" because 'Q' precedes 'U'.
            int storageTypeComparison = ((Comparable) thisStorageType).compareTo(otherStorageType);
            if (storageTypeComparison != 0) {
                return storageTypeComparison;
            }
        }
        return 0;
    }

    /**
     * <p>
     * Builder class for integration with fluent programming interfaces.
     * </p>
     */
    public static class Builder {
        /**
         * <p>
         * The amount of storage allocated.
         * </p>
         */
        protected Long storageAllocatedInBytes;

        /**
         * <p>
         * Enum values: - UNLIMITED - QUOTA
         * </p>
         */
        protected String storageType;

        /**
         * <p>
         * Build the final object to be returned.
         * </p>
         */
        public StorageRuleType build() {
            final StorageRuleType built = new StorageRuleType();
            populate(built);
            return built;
        }

        /**
         * <p>
         * Subclasses can override this method to populate additional fields.
         * </p>
         */
        public void populate(StorageRuleType built) {
            // Copies both fields, nulls included. A null byte count sorts before any number in
            // compareTo.
            built.setStorageAllocatedInBytes(this.storageAllocatedInBytes);
            built.setStorageType(this.storageType);
        }

        /**
         * <p>
         * The amount of storage allocated.
         * </p>
         */
        public Builder withStorageAllocatedInBytes(Long storageAllocatedInBytes) {
            this.storageAllocatedInBytes = storageAllocatedInBytes;
            return this;
        }

        /**
         * <p>
         * Enum values: - UNLIMITED - QUOTA
         * </p>
         */
        public Builder withStorageType(String storageType) {
            this.storageType = storageType;
            return this;
        }
    }
}
