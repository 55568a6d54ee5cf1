/*
 * Wraps one GroupMetadata value in a mutable response, set through setGroup or through the nested
 * Builder, whose build makes an empty response and fills it in populate. The comparison and
 * hashing methods (equals, hashCode, compareTo) each depend only on that one group value, and the
 * response keeps the reference it is given.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UpdateGroupResponse implements Comparable<UpdateGroupResponse> {

    // Mixed into hashCode so that responses of different types with equal values hash differently.
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateGroupResponse");

    public static class Builder {

        protected GroupMetadata group;

        public UpdateGroupResponse build() {
            UpdateGroupResponse object = new UpdateGroupResponse();
            populate(object);
            return object;
        }

        /**
         * Hands the builder's own GroupMetadata reference to the response, so the builder and
         * every response built from it share that one object.
         */
        public void populate(UpdateGroupResponse object) {
            object.setGroup(this.group);
        }

        public Builder withGroup(GroupMetadata group) {
            this.group = group;
            return this;
        }
    }

    public UpdateGroupResponse() {
    }

    private GroupMetadata group;

    /**
     * A null rhs gives -1, the same object gives 0, a null group sorts before a non-null one, and
     * two different groups are ordered by GroupMetadata's own compareTo.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateGroupResponse rhs) {
        if (rhs == null) {
            return -1;
        }

        if (rhs == this)
            return 0;

        GroupMetadata lhsGroup = this.getGroup();
        GroupMetadata rhsGroup = rhs.getGroup();
        if (lhsGroup != rhsGroup) {
            if (lhsGroup == null) {
                return -1;
            }
            if (rhsGroup == null) {
                return 1;
            }
            // The cast requires GroupMetadata to implement Comparable; otherwise it fails with
            // ClassCastException once two different non-null groups are compared.
            int retval = ((Comparable<GroupMetadata>) lhsGroup).compareTo(rhsGroup);
            if (retval != 0) {
                return retval;
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UpdateGroupResponse)) {
            return false;
        }
        UpdateGroupResponse that = (UpdateGroupResponse) other;
        // Two null groups are equal; otherwise GroupMetadata.equals decides.
        return internalEqualityCheck(getGroup(), that.getGroup());
    }

    @Override
    public int hashCode() {
        // Hashes the class constant and the group, so it relies on GroupMetadata.hashCode matching
        // its equals; a null group counts as 0.
        return internalHashCodeCompute(classNameHashCode, getGroup());
    }

    public GroupMetadata getGroup() {
        return group;
    }

    public void setGroup(GroupMetadata group) {
        this.group = group;
    }
}
