/*
 * Bundles a list of UserMetadata and a list of GroupMetadata into one value object. It has equals,
 * hashCode and a field-by-field compareTo, and a Builder that fills a new instance through
 * populate. Users are compared, hashed and checked before groups, which is the reverse of the
 * order the fields are declared in. Both lists are held by reference.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class Participants implements Comparable<Participants> {

    /**
     * Seed placed first in hashCode. It equals 31 plus the hash of the class name String.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Participants");


    private List<GroupMetadata> groups;

    private List<UserMetadata> users;

    /**
     * With non-Comparable lists, unequal users are ordered by hashCode: users hashing to -3
     * against 2 return -1. If the users lists are equal, identical or tie on hash, groups decide
     * in the same way. A null argument returns -1, and a null list sorts first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated Participants other) {


        if (other == null) return -1;
        if (other == this) return 0;
        Object lhsusers = this.getUsers();
        Object rhsusers = other.getUsers();
        if (lhsusers != rhsusers) {
            if (lhsusers == null) return -1;
            if (rhsusers == null) return 1;
            if (lhsusers instanceof Comparable) {
                int value = ((Comparable) lhsusers).compareTo(rhsusers);
                if (value != 0) return value;
            } else if (!lhsusers.equals(rhsusers)) {
                int lhsHash = lhsusers.hashCode();
                int rhsHash = rhsusers.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhsgroups = this.getGroups();
        Object rhsgroups = other.getGroups();
        if (lhsgroups != rhsgroups) {
            if (lhsgroups == null) return -1;
            if (rhsgroups == null) return 1;
            if (lhsgroups instanceof Comparable) {
                int value = ((Comparable) lhsgroups).compareTo(rhsgroups);
                if (value != 0) return value;
            } else if (!lhsgroups.equals(rhsgroups)) {
                int lhsHash = lhsgroups.hashCode();
                int rhsHash = rhsgroups.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * List equals compares element by element, so the result depends on how UserMetadata and
     * GroupMetadata define equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... componentsOfHashCode) {
        return Arrays.hashCode(componentsOfHashCode);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Participants)) return false;
        Participants theOther = (Participants) other;
        return internalEqualityCheck(this.getUsers(), theOther.getUsers())
                && internalEqualityCheck(this.getGroups(), theOther.getGroups());
    }

    public List<GroupMetadata> getGroups() {
        return groups;
    }

    public List<UserMetadata> getUsers() {
        return users;
    }

    @Override
    public int hashCode() {
        // Folds the seed, then users, then groups as 31*result + hash, with a null list counted as
        // 0.
        return internalHashCodeCompute(classNameHashCode, this.getUsers(), this.getGroups());
    }

    public void setGroups(List<GroupMetadata> groups) {
        this.groups = groups;
    }

    public void setUsers(List<UserMetadata> users) {
        this.users = users;
    }

    public static class Builder {
        protected List<UserMetadata> users;
        protected List<GroupMetadata> groups;


        public Participants build() {
            Participants result = new Participants();
            populate(result);
            return result;
        }

        /**
         * Writes both lists, including nulls, onto buildTarget. The same list objects end up in
         * the builder and in every object it fills.
         */
        public void populate(Participants buildTarget) {

            buildTarget.setUsers(this.users);
            buildTarget.setGroups(this.groups);
        }

        public Builder withGroups(List<GroupMetadata> groups) {
            this.groups = groups;
            return this;
        }

        /**
         * Assigns the list and returns this, so calls chain. A second call replaces the first
         * value.
         */
        public Builder withUsers(List<UserMetadata> users) {
            this.users = users;
            return this;
        }
    }
}
