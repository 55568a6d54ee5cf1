/*
 * Wraps a list of GroupMetadata entries as a mutable response, set directly or through a Builder
 * that keeps the list reference and hands it to each response it builds. equals and hashCode rely
 * on the list's own content-based equals and hashCode. A change to the list after build is visible
 * in the response's equality and hash.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetUserGroupsResponse implements Comparable<GetUserGroupsResponse> {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUserGroupsResponse");

    private List<GroupMetadata> groups;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUserGroupsResponse other) {
        if (other == null) return -1;
        if (other == this) return 0;
        // A Comparable list type uses its own compareTo. For any other type, lists that are not
        // equal are ordered by hashCode, so a hash of -2 against 7 returns -1. A null list sorts
        // before a non-null one.
        if (getGroups() != other.getGroups()) {
            final Object lhs = getGroups();
            final Object rhs = other.getGroups();
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            if (lhs instanceof java.lang.Comparable) {
                final java.lang.Comparable<java.lang.Object> comparable = ((java.lang.Comparable<java.lang.Object>) lhs);
                final int compareResult = comparable.compareTo(rhs);
                if (compareResult != 0) return compareResult;
            } else if (!lhs.equals(rhs)) {
                final int lhshash = lhs.hashCode();
                final int rhshash = rhs.hashCode();
                if (lhshash < rhshash) return -1;
                if (lhshash > rhshash) return 1;
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return  lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetUserGroupsResponse)) return false;
        final GetUserGroupsResponse other = (GetUserGroupsResponse) obj;
        return internalEqualityCheck(this.getGroups(), other.getGroups());
    }

    public List<GroupMetadata> getGroups() {
        return this.groups;
    }

    @Override
    public int hashCode() {
        // This works out to 31 * (31 + classNameHashCode) + the list's hash, and a null list
        // contributes 0.
        return internalHashCodeCompute(classNameHashCode,
                                       getGroups());
    }

    public void setGroups(final List<GroupMetadata> groups) {
        this.groups = groups;
    }

    public static class Builder {

        protected List<GroupMetadata> groups;

        public GetUserGroupsResponse build() {
            final GetUserGroupsResponse impl = new GetUserGroupsResponse();
            populate(impl);
            return impl;
        }

        public void populate(GetUserGroupsResponse impl) {
            // No copy is made, so the builder's list and the response's list are the same object.
            impl.setGroups(this.groups);
        }

        public Builder withGroups(List<GroupMetadata> val) {
            this.groups = val;
            return this;
        }
    }

}
