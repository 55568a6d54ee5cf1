package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Pairs a user identifier with a permission. Ordering is by permission first, then by user id.
 */
public class ShareItem implements Comparable<ShareItem> {
    /**
     * This is 31 plus the String hash of the class name, so equal field values in another type
     * tend to hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ShareItem");

    private String permission;

    private String userId;

    /**
     * Compares field by field; a null field sorts before a non-null one.
     *
     * @param objectToCompare Object to compare against this object. Can be null. */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final ShareItem objectToCompare) {
        // A null argument sorts after this item.
        if (objectToCompare == null) {
            return -1;
        }

        if (objectToCompare == this) {
            return 0;
        }

        // Permission is compared before user id, so sorting groups items by permission.
        Comparable firstObject = this.getPermission();
        Comparable secondObject = objectToCompare.getPermission();
        // Same reference, including both null, skips to the next field.
        if (firstObject != secondObject) {
            // A null field sorts before a non-null one.
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            // String ordering, case-sensitive.
            int returnValue1 = firstObject.compareTo(secondObject);
            if (returnValue1 != 0) {
                return returnValue1;
            }
        }

        firstObject = this.getUserId();
        secondObject = objectToCompare.getUserId();
        if (firstObject != secondObject) {
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            int returnValue1 = firstObject.compareTo(secondObject);
            if (returnValue1 != 0) {
                return returnValue1;
            }
        }
        return 0;
    }

    /**
     * Returns a new Builder instance.
     *
     * @return Builder object which constructs the ShareItem object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     *
     * @param o1 Object to compare against o2
     * @param o2 Object to compare against o1 and determine if equal to o1.
     * @return true, if o1 and o2 are equal.
     */
    private static boolean internalEqualityCheck(Object o1, Object o2) {
        // Two nulls are equal; a null never equals a non-null.
        return o1 == o2 || o1 != null && o1.equals(o2);
    }

    /**
     * Returns a hashCode generated from the provided Objects.
     *
     * @param o Object instances to hash together.
     * @return Integer hashcode for the provided object instances.
     */

    private static int internalHashCodeCompute(Object... o) {
        return Arrays.hashCode(o);
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and unrelated types.
        if ((obj instanceof ShareItem) == false) {
            return false;
        }

        ShareItem other = (ShareItem) obj;
        // Uses the same fields as hashCode, so equal items hash alike.
        return internalEqualityCheck(this.getPermission(), other.getPermission())
                && internalEqualityCheck(this.getUserId(), other.getUserId());
    }

    /**
     *
     * @return String Permission to associate with the share item.
     */
    public String getPermission() {
        return permission;
    }

    /**
     *
     * @return String Identifier of the user.
     */
    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // With c as classNameHashCode, the result is ((31 + c)*31 + hash(permission))*31 +
        // hash(userId), with int overflow wrapping and nulls counting as 0.
        return internalHashCodeCompute(classNameHashCode, getPermission(), getUserId());
    }

    /**
     *
     * @param permission String Permission to associate with the share item.
     */
    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     *
     * @param userId String Identifier of the user.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A Builder object that can be modified and used to build an instance of ShareItem
     */
    public static class Builder {
        protected String permission;

        protected String userId;

        /**
         * Constructs and returns a ShareItem object with the attributes configured on the current Builder object.
         * @return ShareItem object configured by the current Builder.
         */
        public ShareItem build() {
            ShareItem object = new ShareItem();
            populate(object);
            return object;
        }

        /**
         * Configures a ShareItem with this Builder object.
         */
        public void populate(ShareItem object) {
            // Unset Builder fields are written as null.
            object.setPermission(permission);
            object.setUserId(userId);
        }

        /**
         *
         * @param permission String Permission to associate with the share item.
         * @return This object, for method chaining.
         */
        public Builder withPermission(String permission) {
            this.permission = permission;
            return this;
        }

        /**
         *
         * @param userId String Identifier of the user.
         * @return This object, for method chaining.
         */
        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
