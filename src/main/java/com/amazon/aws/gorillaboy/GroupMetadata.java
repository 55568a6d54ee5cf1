/*
 * Describes a group by id, name and vendor as a mutable value object, set either through the
 * nested Builder's with-calls or directly through setters. populate copies the builder's three
 * fields onto the new instance. equals, hashCode and compareTo all visit the fields as vendor,
 * then name, then id, which is not the order the fields are declared in. A null value sorts before
 * any string.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GroupMetadata implements Comparable<GroupMetadata> {

    /**
     * General purpose builder with an inheritance friendly instance population method.
     */
    public static class Builder {

        protected String id;
        protected String name;
        protected String vendor;

        /**
         * Each call returns a separate instance. Fields never set on the builder stay null.
         */
        public GroupMetadata build() {
            GroupMetadata result_ = new GroupMetadata();
            populate(result_);
            return result_;
        }

        /**
         * Each setter only assigns its own field, so the order of these calls has no effect.
         */
        public void populate(GroupMetadata result_) {
            result_.setVendor(vendor);
            result_.setName(name);
            result_.setId(id);
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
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
    public int compareTo(@Deprecated GroupMetadata other) {
        // A null argument returns -1, placing null after any non-null group.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        // The vendor is the primary sort key. For example, vendor "A" with name "z" sorts before
        // vendor "B" with name "a", because the vendor decides first.
        Comparable<String> lhsVendor = getVendor();
        String rhsVendor = other.getVendor();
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

        // The name is compared only when the vendors tie, either both null, the same reference or
        // equal text.
        Comparable<String> lhsName = getName();
        String rhsName = other.getName();
        if (lhsName != rhsName) {
            if (lhsName == null) {
                return -1;
            }

            if (rhsName == null) {
                return 1;
            }

            int comparison = lhsName.compareTo(rhsName);

            if (comparison != 0) {
                return comparison;
            }

        }

        // The id is the final tie-breaker, with a null id sorting first.
        Comparable<String> lhsId = getId();
        String rhsId = other.getId();
        if (lhsId != rhsId) {
            if (lhsId == null) {
                return -1;
            }

            if (rhsId == null) {
                return 1;
            }

            int comparison = lhsId.compareTo(rhsId);

            if (comparison != 0) {
                return comparison;
            }

        }

        // Zero means vendor, name and id all tie, which agrees with equals.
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
        // Returns true for two nulls or the same reference, and false when only lhs is null;
        // otherwise lhs.equals decides.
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
     * Compares two GroupMetadata
     *
     * @param other
     *     the other value
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GroupMetadata)) {
            return false;
        }

        GroupMetadata other_ = ((GroupMetadata) other);

        // All three fields must match, and the checks stop at the first mismatch.
        return  (internalEqualityCheck(this.getVendor(), other_.getVendor())&&internalEqualityCheck(this.getName(), other_.getName())&&internalEqualityCheck(this.getId(), other_.getId()));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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
        // The class-name hash comes first, then the same three fields equals compares, so equal
        // groups always hash alike.
        return internalHashCodeCompute(classNameHashCode, this.getVendor(), this.getName(), this.getId());
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Computed once, when the class loads, from the fully qualified class name in a one-element
     * array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GroupMetadata");

    private String id;
    private String name;
    private String vendor;
}
