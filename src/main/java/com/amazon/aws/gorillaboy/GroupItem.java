/*
 * Pairs a group id with a vendor string as a mutable value object. It is built either through the
 * nested Builder, whose with-calls collect values that populate copies onto a new instance, or
 * through setters. equals and hashCode use both fields. compareTo orders by group id and then by
 * vendor, and a null value sorts before any string.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GroupItem implements Comparable<GroupItem> {

    /**
     * General purpose builder with an inheritance friendly instance population method.
     */
    public static class Builder {

        protected String groupId;
        protected String vendor;

        /**
         * Returns a new object on every call. Builder fields never set become null.
         */
        public GroupItem build() {
            GroupItem result_ = new GroupItem();
            populate(result_);
            return result_;
        }

        public void populate(GroupItem result_) {
            result_.setGroupId(groupId);
            result_.setVendor(vendor);
        }

        public Builder withGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder withVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }

    }

    /**
     * Comparable.compareTo, comparing in alphabetical order
     *
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GroupItem other) {
        // A null argument gives -1, so a non-null item sorts before null.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        Comparable<String> lhsGroupId = getGroupId();
        String rhsGroupId = other.getGroupId();
        // The same reference or two nulls skip to the vendor. For example, ids "g1" and "g2" give
        // a negative result from String.compareTo before the vendor is looked at.
        if (lhsGroupId != rhsGroupId) {
            if (lhsGroupId == null) {
                return -1;
            }

            if (rhsGroupId == null) {
                return 1;
            }

            int comparison = lhsGroupId.compareTo(rhsGroupId);

            if (comparison != 0) {
                return comparison;
            }

        }

        Comparable<String> lhsVendor = getVendor();
        String rhsVendor = other.getVendor();
        // The vendor decides only when the group ids tie. A null vendor sorts first.
        if (lhsVendor != rhsVendor) {
            if (lhsVendor == null) {
                return -1;
            }

            if (rhsVendor == null) {
                return 1;
            }

            int comparison = lhsVendor.compareTo(rhsVendor);

            if (comparison != 0) {
                return comparison;
            }

        }

        // Zero means both the group id and the vendor tie.
        return 0;
    }

    /**
     * @return
     *     a new builder to create a default shape
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * internal implementation of equality test
     * @param lhs
     *     first data value to compare
     * @param rhs
     *     second data value to compare
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe equality: true for two nulls, false when only lhs is null, and otherwise the
        // result of lhs.equals.
        return lhs == rhs || ((lhs!= null)&&lhs.equals(rhs));
    }

    /**
     * internal implementation of is hash code
     * @param multipliedWith
     *     array of values to generate hash code
     */
    private static int internalHashCodeCompute(Object... multipliedWith) {
        return Arrays.hashCode(multipliedWith);
    }

    /**
     * Compares two GroupItem
     *
     * @param other
     *     the other value
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GroupItem)) {
            return false;
        }

        GroupItem other_ = ((GroupItem) other);

        // Both fields must match, and equals short-circuits on the group id.
        return  (internalEqualityCheck(this.getGroupId(), other_.getGroupId())&&internalEqualityCheck(this.getVendor(), other_.getVendor()));
    }

    public String getGroupId() {
        return groupId;
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * Hash code method
     *
     */
    @Override
    public int hashCode() {
        // The class-name hash seeds the array, followed by the same two fields equals checks, so
        // equal items hash alike.
        return internalHashCodeCompute(classNameHashCode, this.getGroupId(), this.getVendor());
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Computed once, when the class loads, from the fully qualified class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GroupItem");

    private String groupId;
    private String vendor;
}
