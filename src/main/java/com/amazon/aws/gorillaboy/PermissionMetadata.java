/*
 * Carries a permission string, a feedback deadline string and a User, set through setters or
 * through the nested builder, whose populate copies all three fields onto an instance. equals and
 * hashCode combine the fields in the order permission, feedbackDeadline, user, and compareTo walks
 * them in that same order, returning at the first field that differs. Ordering by user relies on
 * User being Comparable, which the assignment to a Comparable local requires.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class PermissionMetadata implements Comparable<PermissionMetadata>{

    /**
     * Hash of the class name, placed first in the hashCode input so equal field values in another
     * class are unlikely to produce the same hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.PermissionMetadata");

    /**
     * Kept as a plain string, so compareTo orders deadlines lexicographically rather than by time;
     * "10" sorts before "9" because '1' comes before '9'.
     */
    private String feedbackDeadline;

    private String permission;

    private User user;

    public PermissionMetadata() {}

    public static class Builder {

        protected String feedbackDeadline;
        protected String permission;
        protected User user;

        public PermissionMetadata build() {
            PermissionMetadata result = new PermissionMetadata();
            populate(result);
            return result;
        }

        /**
         * Sets every field, so a builder reused after build overwrites all three fields of the
         * target, including with null.
         */
        public void populate(PermissionMetadata result) {
            result.setPermission(permission);
            result.setFeedbackDeadline(feedbackDeadline);
            result.setUser(user);
        }

        public Builder withFeedbackDeadline(String feedbackDeadline) {
            this.feedbackDeadline = feedbackDeadline;
            return this;
        }

        public Builder withPermission(String permission) {
            this.permission = permission;
            return this;
        }

        public Builder withUser(User user) {
            this.user = user;
            return this;
        }
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated PermissionMetadata other) {
        // A null argument gives -1; after that, at each field, a null value sorts before a
        // non-null one.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Comparable thisValue = this.getPermission();
            String otherValue = other.getPermission();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = thisValue.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Comparable thisValue = this.getFeedbackDeadline();
            String otherValue = other.getFeedbackDeadline();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = thisValue.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // The user step runs last and calls User.compareTo only when both users are non-null
            // and are not the same object.
            Comparable thisValue = this.getUser();
            User otherValue = other.getUser();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = thisValue.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (lhs == rhs)||((lhs != null)&&lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PermissionMetadata)) {
            return false;
        }
        PermissionMetadata other = ((PermissionMetadata) o);
        return ((internalEqualityCheck(this.getPermission(), other.getPermission())&&internalEqualityCheck(this.getFeedbackDeadline(), other.getFeedbackDeadline()))&&internalEqualityCheck(this.getUser(), other.getUser()));
    }

    public String getFeedbackDeadline() {
        return feedbackDeadline;
    }

    public String getPermission() {
        return permission;
    }

    public User getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the values as 31 times the running result plus each element's
        // hash, with null counting as 0, so a null user still yields a defined hash.
        return internalHashCodeCompute(classNameHashCode, this.getPermission(), this.getFeedbackDeadline(), this.getUser());
    }

    public void setFeedbackDeadline(String feedbackDeadline) {
        this.feedbackDeadline = feedbackDeadline;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
