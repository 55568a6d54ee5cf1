/*
 * Wraps one GroupMetadata in a bean with a Builder, and derives equals, hashCode and compareTo
 * from that single field. compareTo puts a null group first and otherwise uses GroupMetadata's own
 * ordering, so GroupMetadata must be Comparable for the assignment in compareTo to compile.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetGroupResponse implements Comparable<GetGroupResponse> {
    /**
     * Arrays.hashCode over the one-element class-name array, equal to 31 plus that string's hash,
     * used as the first element in hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetGroupResponse");

    private GroupMetadata group;

    public static class Builder {
        protected GroupMetadata group;

        /**
         * Each build gives a new response, but responses built from one builder share the same
         * GroupMetadata reference.
         */
        public GetGroupResponse build() {
            GetGroupResponse built = new GetGroupResponse();
            populate(built);
            return built;
        }

        public void populate(GetGroupResponse getgroupresponse) {
            getgroupresponse.setGroup(group);
        }

        public com.amazon.aws.gorillaboy.GetGroupResponse.Builder withGroup(GroupMetadata group) {
            this.group = group;
            return this;
        }
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetGroupResponse other) {
        // A null argument yields -1 rather than an exception.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable thisValue = getGroup();
        GroupMetadata other_group = other.getGroup();
        if (thisValue != other_group) {
            if (thisValue == null) {
                return -1;
            }
            if (other_group == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_group);
            if (comparison != 0) {
                return comparison;
            }
        }
        return 0;
    }

    public static com.amazon.aws.gorillaboy.GetGroupResponse.Builder builder() {
        return new com.amazon.aws.gorillaboy.GetGroupResponse.Builder();
    }

    private static boolean internalEqualityCheck(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    private static int internalHashCodeCompute(Object... elems) {
        return Arrays.hashCode(elems);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetGroupResponse)) {
            return false;
        }
        GetGroupResponse other = (GetGroupResponse) obj;
        return (internalEqualityCheck(getGroup(), other.getGroup()));
    }

    public GroupMetadata getGroup() {
        return group;
    }

    @Override
    public int hashCode() {
        // With a null group the result is 31 * (31 + classNameHashCode); otherwise the group's own
        // hashCode is added after that multiplication.
        return internalHashCodeCompute(classNameHashCode, getGroup());
    }

    public void setGroup(GroupMetadata group) {
        this.group = group;
    }
}
