package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 *The structure representing the information about the user storage usage and the storage rule available.
 */
public class UserStorageMetadata implements Comparable<UserStorageMetadata>
{

    /**
     * The object representing the storage rule.
     */
    private StorageRuleType storageRule;
    /**
     * The amount of storage utilized in bytes.
     */
    private Long storageUtilizedInBytes;

    /**
     * Orders by storageRule, then storageUtilizedInBytes. Null fields sort first, and a null
     * argument returns -1.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UserStorageMetadata o)
    {

        if (o == null)
            return -1;
        else if (o == this)
            return 0;

        StorageRuleType lhsStorageRule = getStorageRule();
        StorageRuleType rhsStorageRule = o.getStorageRule();
        if (lhsStorageRule != rhsStorageRule) {
            if (null == lhsStorageRule)
                return -1;
            if (null == rhsStorageRule)
                return 1;
            // Needs StorageRuleType to be Comparable at run time. Otherwise this cast throws
            // ClassCastException.
            int cv = lhsStorageRule.compareTo(rhsStorageRule);
            if (0 != cv)
                return cv;
        }

        Long lhsStorageUtilizedInBytes = getStorageUtilizedInBytes();
        Long rhsStorageUtilizedInBytes = o.getStorageUtilizedInBytes();
        // Boxed Longs are compared by identity here. Equal byte counts in separate boxes reach
        // compareTo and give 0. The order is numeric, so 1024 sorts before 1048576.
        if (lhsStorageUtilizedInBytes != rhsStorageUtilizedInBytes) {
            if (null == lhsStorageUtilizedInBytes)
                return -1;
            if (null == rhsStorageUtilizedInBytes)
                return 1;
            int cv = lhsStorageUtilizedInBytes.compareTo(rhsStorageUtilizedInBytes);
            if (0 != cv)
                return cv;
        }

        return 0;
    }

    /**
     * Constructs a new Builder.
     */
    public static Builder builder()
    {

        return new Builder();
    }

    private static boolean internalEqualityCheck(Object v1, Object v2)
    {
        // Two nulls count as equal, and a null against a non-null does not.
        return v1 == v2 || (null != v1 && v1.equals(v2));
    }

    private static int internalHashCodeCompute(Object... objs)
    {
        return Arrays.hashCode(objs);
    }

    /**
     * Compares this <code>UserStorageMetadata</code> instance with another object and returns true if and only if all
     * fields of both are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof UserStorageMetadata)) {
            return false;
        }

        UserStorageMetadata other = (UserStorageMetadata) obj;

        return (internalEqualityCheck(getStorageRule(), other.getStorageRule())
                && internalEqualityCheck(getStorageUtilizedInBytes(), other.getStorageUtilizedInBytes()));
    }

    /**
     * @return The object representing the storage rule.
     */
    public StorageRuleType getStorageRule()
    {
        return storageRule;
    }

    /**
     * @return The amount of storage utilized in bytes.
     */
    public Long getStorageUtilizedInBytes()
    {
        return storageUtilizedInBytes;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Null fields hash as 0 under Arrays.hashCode, so unset values are allowed.
        return internalHashCodeCompute(classNameHashCode, getStorageRule(), getStorageUtilizedInBytes());
    }

    /**
     * Equals 31 plus the class name string's hash, since Arrays.hashCode of one element is 31 * 1
     * plus its hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UserStorageMetadata");

    /**
     * @param storageRule The object representing the storage rule.
     */
    public void setStorageRule(StorageRuleType storageRule)
    {
        this.storageRule = storageRule;
    }

    /**
     * @param storageUtilizedInBytes The amount of storage utilized in bytes.
     */
    public void setStorageUtilizedInBytes(Long storageUtilizedInBytes)
    {
        this.storageUtilizedInBytes = storageUtilizedInBytes;
    }

    /**
     * Builder for {@link com.amazon.aws.gorillaboy.UserStorageMetadata}.
     */
    public static class Builder
    {

        protected StorageRuleType storageRule;
        protected Long storageUtilizedInBytes;

        public UserStorageMetadata build()
        {
            UserStorageMetadata paramOut = new UserStorageMetadata();
            populate(paramOut);
            return paramOut;
        }

        /**
         * Overwrites both fields of the target, with null where the builder was not set.
         */
        public void populate(UserStorageMetadata paramOut)
        {
            paramOut.setStorageRule(this.storageRule);
            paramOut.setStorageUtilizedInBytes(this.storageUtilizedInBytes);
        }

        /**
         * @param storageRule
         *        The object representing the storage rule.
         */
        public Builder withStorageRule(StorageRuleType storageRule)
        {

            this.storageRule = storageRule;
            return this;
        }

        /**
         * @param storageUtilizedInBytes
         *        The amount of storage utilized in bytes.
         */
        public Builder withStorageUtilizedInBytes(Long storageUtilizedInBytes)
        {

            this.storageUtilizedInBytes = storageUtilizedInBytes;
            return this;
        }

    }

}
