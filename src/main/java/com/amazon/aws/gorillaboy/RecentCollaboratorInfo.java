/*
 * Holds a collaborator's share count, comment count and user record as a mutable bean, with a
 * nested builder that fills a fresh instance through the public setters. Equality, hashing and
 * ordering all read the same three fields in one order: shares, then user, then comments. Two
 * instances are equal only when each field is equal or null on both sides. The hash mixes in a
 * constant from the class name, so another class with equal field values tends to hash
 * differently.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * This is the object class for RecentCollaboratorInfo
 */
public class RecentCollaboratorInfo implements Comparable<RecentCollaboratorInfo> {
    /**
     * Arrays.hashCode sees a one-element array, so this is 31 plus the hash of the class name
     * string; it is computed once at class load and fed first into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.RecentCollaboratorInfo");

    private Integer numberOfComments;

    private Integer numberOfShares;

    private User userMetadata;

    @Override
    @Deprecated
    public int compareTo(@Deprecated RecentCollaboratorInfo other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Integer value = getNumberOfShares();
            Integer otherValue = other.getNumberOfShares();
            // Reference test: the same object or both null skips this field, while distinct boxed
            // Integers with equal values still reach compareTo, which returns 0 and moves on.
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            User value = getUserMetadata();
            User otherValue = other.getUserMetadata();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // Uses User's own ordering; only a tie here falls through to the comment count.
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Integer value = getNumberOfComments();
            Integer otherValue = other.getNumberOfComments();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-tolerant equality: two nulls are equal, null never equals a non-null value, and
     * otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object left, Object right) {
        if (left == right) {
            return true;
        }
        return (left != null) && left.equals(right);
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(other instanceof RecentCollaboratorInfo)) {
            return false;
        }

        RecentCollaboratorInfo theOther = (RecentCollaboratorInfo) other;
        return (internalEqualityCheck(getNumberOfShares(), theOther.getNumberOfShares())
                && internalEqualityCheck(getUserMetadata(), theOther.getUserMetadata())
                && internalEqualityCheck(getNumberOfComments(), theOther.getNumberOfComments()));
    }

    public Integer getNumberOfComments() {
        return this.numberOfComments;
    }

    public Integer getNumberOfShares() {
        return this.numberOfShares;
    }

    public User getUserMetadata() {
        return this.userMetadata;
    }

    @Override
    public int hashCode() {
        // The class constant goes first, then the fields in comparison order; changing that order
        // changes every hash value.
        return internalHashCodeCompute(classNameHashCode, getNumberOfShares(), getUserMetadata(),
                getNumberOfComments());
    }

    public void setNumberOfComments(Integer numberOfComments) {
        this.numberOfComments = numberOfComments;
    }

    public void setNumberOfShares(Integer numberOfShares) {
        this.numberOfShares = numberOfShares;
    }

    public void setUserMetadata(User userMetadata) {
        this.userMetadata = userMetadata;
    }

    public static class Builder {
        protected Integer numberOfComments;

        protected Integer numberOfShares;

        protected User userMetadata;

        public RecentCollaboratorInfo build() {
            RecentCollaboratorInfo toBuild = new RecentCollaboratorInfo();
            populate(toBuild);
            return toBuild;
        }

        /**
         * Copies all three builder fields, including nulls, so unset builder values overwrite
         * whatever the target already held.
         */
        public void populate(RecentCollaboratorInfo toPopulate) {
            toPopulate.setNumberOfShares(numberOfShares);
            toPopulate.setUserMetadata(userMetadata);
            toPopulate.setNumberOfComments(numberOfComments);
        }

        public Builder withNumberOfComments(Integer inputToSet) {
            this.numberOfComments = inputToSet;
            return this;
        }

        public Builder withNumberOfShares(Integer inputToSet) {
            this.numberOfShares = inputToSet;
            return this;
        }

        public Builder withUserMetadata(User inputToSet) {
            this.userMetadata = inputToSet;
            return this;
        }
    }
}
