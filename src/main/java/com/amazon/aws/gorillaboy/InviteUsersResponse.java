package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Holds the results of an invite call. Any field may be null. equals, hashCode and compareTo all
 * visit the fields in one fixed order: pending, existing, email map, resent, new, failed.
 */
public class InviteUsersResponse implements Comparable<InviteUsersResponse>
{
    /**
     * Seed mixed into every hash, so another class with the same field values usually hashes
     * differently. It equals Arrays.hashCode of a one-element array, which is 31 plus the name
     * string's hash, wrapped to int.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.InviteUsersResponse");
    /**
     * <p>A map where the key is an email address and the value is the associated user ID.</p>
     */
    private Map<String, String> emailToUserIdMap;
    /**
     * <p>A list of email addresses for users who already exist.</p>
     */
    private List<String> existingUsers;
    /**
     * <p>A list of failed invitations.</p>
     */
    private List<String> failedInvites;
    /**
     * <p>A list of new invitations.</p>
     */
    private List<String> newInvites;
    /**
     * <p>A list of pending invitations.</p>
     */
    private List<String> pendingInvites;
    /**
     * <p>A list of resent invitations.</p>
     */
    private List<String> resentInvites;

    /**
     * <p>A map where the key is an email address and the value is the associated user ID.</p>
     */
    public Map<String, String> getEmailToUserIdMap() {
        return emailToUserIdMap;
    }

    /**
     * <p>A list of email addresses for users who already exist.</p>
     */
    public List<String> getExistingUsers() {
        return existingUsers;
    }

    /**
     * <p>A list of failed invitations.</p>
     */
    public List<String> getFailedInvites() {
        return failedInvites;
    }

    /**
     * <p>A list of new invitations.</p>
     */
    public List<String> getNewInvites() {
        return newInvites;
    }

    /**
     * <p>A list of pending invitations.</p>
     */
    public List<String> getPendingInvites() {
        return pendingInvites;
    }

    /**
     * <p>A list of resent invitations.</p>
     */
    public List<String> getResentInvites() {
        return resentInvites;
    }

    @Override
    public int hashCode() {
        // This must cover the same fields as equals, or equal objects could hash differently.
        // Example: with every field null the result is (31 + seed) * 31^6, wrapped to int. A null
        // list adds 0 at its place while an empty list adds 1, so the two give different hashes.
        return internalHashCodeCompute(classNameHashCode, getPendingInvites(), getExistingUsers(), getEmailToUserIdMap(), getResentInvites(), getNewInvites(), getFailedInvites());
    }

    /**
     * <p>A map where the key is an email address and the value is the associated user ID.</p>
     * @param emailToUserIdMap <p>A map where the key is an email address and the value is the associated user ID.</p>
     */
    public void setEmailToUserIdMap(final Map<String, String> emailToUserIdMap) {
        // Stores the caller's map itself, not a copy. Later edits to it show through the getter
        // and change hashCode and equals. The list setters below work the same way.
        this.emailToUserIdMap = emailToUserIdMap;
    }

    /**
     * <p>A list of email addresses for users who already exist.</p>
     * @param existingUsers <p>A list of email addresses for users who already exist.</p>
     */
    public void setExistingUsers(final List<String> existingUsers) {
        this.existingUsers = existingUsers;
    }

    /**
     * <p>A list of failed invitations.</p>
     * @param failedInvites <p>A list of failed invitations.</p>
     */
    public void setFailedInvites(final List<String> failedInvites) {
        this.failedInvites = failedInvites;
    }

    /**
     * <p>A list of new invitations.</p>
     * @param newInvites <p>A list of new invitations.</p>
     */
    public void setNewInvites(final List<String> newInvites) {
        this.newInvites = newInvites;
    }

    /**
     * <p>A list of pending invitations.</p>
     * @param pendingInvites <p>A list of pending invitations.</p>
     */
    public void setPendingInvites(final List<String> pendingInvites) {
        this.pendingInvites = pendingInvites;
    }

    /**
     * <p>A list of resent invitations.</p>
     * @param resentInvites <p>A list of resent invitations.</p>
     */
    public void setResentInvites(final List<String> resentInvites) {
        this.resentInvites = resentInvites;
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and other types. A subclass instance passes this check and is equal when
        // its six fields match.
        if (!(obj instanceof InviteUsersResponse)) {
            return false;
        }
        InviteUsersResponse other = (InviteUsersResponse)obj;
        // Two nulls match, but a null field never matches an empty list or map.
        return internalEqualityCheck(this.getPendingInvites(), other.getPendingInvites()) && internalEqualityCheck(this.getExistingUsers(), other.getExistingUsers()) && internalEqualityCheck(this.getEmailToUserIdMap(), other.getEmailToUserIdMap()) && internalEqualityCheck(this.getResentInvites(), other.getResentInvites()) && internalEqualityCheck(this.getNewInvites(), other.getNewInvites()) && internalEqualityCheck(this.getFailedInvites(), other.getFailedInvites());
    }

    private static int internalHashCodeCompute(Object ...objects) {
        return Arrays.hashCode(objects);
    }

    private static boolean internalEqualityCheck(final Object objA, final Object objB) {
        // True for the same reference or for two nulls. Otherwise objA's equals decides, and the
        // null test comes first so that call has a target.
        return objA == objB || (objA != null && objA.equals(objB));
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final InviteUsersResponse obj) {
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        // this.pendingInvites <> obj.pendingInvites
        {
            final List<String> lhs = this.getPendingInvites();
            final List<String> rhs = obj.getPendingInvites();
            // The same reference, including both null, is a tie and moves on to the next field.
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // comparable type
                if (lhs instanceof Comparable) {
                    int retval = ((Comparable)lhs).compareTo(rhs);
                    if (retval != 0) {
                        return retval;
                    }
                }
                else if (!lhs.equals(rhs)) {
                    // using hashcode comparison as last resort
                    int lhsHash = lhs.hashCode();
                    int rhsHash = rhs.hashCode();
                    // Unequal lists with matching hashes fall through as a tie, and later fields
                    // decide. The result can then be 0 even though equals reports the objects as
                    // different.
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        // this.existingUsers <> obj.existingUsers
        {
            final List<String> lhs = this.getExistingUsers();
            final List<String> rhs = obj.getExistingUsers();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // comparable type
                if (lhs instanceof Comparable) {
                    int retval = ((Comparable)lhs).compareTo(rhs);
                    if (retval != 0) {
                        return retval;
                    }
                }
                else if (!lhs.equals(rhs)) {
                    // using hashcode comparison as last resort
                    int lhsHash = lhs.hashCode();
                    int rhsHash = rhs.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        // this.emailToUserIdMap <> obj.emailToUserIdMap
        {
            final Map<String, String> lhs = this.getEmailToUserIdMap();
            final Map<String, String> rhs = obj.getEmailToUserIdMap();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // comparable type
                if (lhs instanceof Comparable) {
                    int retval = ((Comparable)lhs).compareTo(rhs);
                    if (retval != 0) {
                        return retval;
                    }
                }
                else if (!lhs.equals(rhs)) {
                    // using hashcode comparison as last resort
                    int lhsHash = lhs.hashCode();
                    int rhsHash = rhs.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        // this.resentInvites <> obj.resentInvites
        {
            final List<String> lhs = this.getResentInvites();
            final List<String> rhs = obj.getResentInvites();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // comparable type
                if (lhs instanceof Comparable) {
                    int retval = ((Comparable)lhs).compareTo(rhs);
                    if (retval != 0) {
                        return retval;
                    }
                }
                else if (!lhs.equals(rhs)) {
                    // using hashcode comparison as last resort
                    int lhsHash = lhs.hashCode();
                    int rhsHash = rhs.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        // this.newInvites <> obj.newInvites
        {
            final List<String> lhs = this.getNewInvites();
            final List<String> rhs = obj.getNewInvites();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // comparable type
                if (lhs instanceof Comparable) {
                    int retval = ((Comparable)lhs).compareTo(rhs);
                    if (retval != 0) {
                        return retval;
                    }
                }
                else if (!lhs.equals(rhs)) {
                    // using hashcode comparison as last resort
                    int lhsHash = lhs.hashCode();
                    int rhsHash = rhs.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        // this.failedInvites <> obj.failedInvites
        {
            final List<String> lhs = this.getFailedInvites();
            final List<String> rhs = obj.getFailedInvites();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // comparable type
                if (lhs instanceof Comparable) {
                    int retval = ((Comparable)lhs).compareTo(rhs);
                    if (retval != 0) {
                        return retval;
                    }
                }
                else if (!lhs.equals(rhs)) {
                    // using hashcode comparison as last resort
                    int lhsHash = lhs.hashCode();
                    int rhsHash = rhs.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        // Reached only when all six fields tied under the rules above.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected Map<String, String> emailToUserIdMap;
        protected List<String> existingUsers;
        protected List<String> failedInvites;
        protected List<String> newInvites;
        protected List<String> pendingInvites;
        protected List<String> resentInvites;

        /**
         * Makes a new response on each call, so one builder can produce several. They all share
         * the builder's list and map references.
         */
        public InviteUsersResponse build() {
            final InviteUsersResponse obj = new InviteUsersResponse();
            populate(obj);
            return obj;
        }

        /**
         * Writes all six fields onto obj. Any field never set on the builder overwrites obj's
         * value with null.
         */
        public void populate(final InviteUsersResponse obj) {
            obj.setPendingInvites(this.pendingInvites);
            obj.setExistingUsers(this.existingUsers);
            obj.setEmailToUserIdMap(this.emailToUserIdMap);
            obj.setResentInvites(this.resentInvites);
            obj.setNewInvites(this.newInvites);
            obj.setFailedInvites(this.failedInvites);
        }

        /**
         * Returns this so calls can chain. Calling it again replaces the earlier value.
         */
        public Builder withEmailToUserIdMap(final Map<String, String> val) {
            this.emailToUserIdMap = val;
            return this;
        }

        public Builder withExistingUsers(final List<String> val) {
            this.existingUsers = val;
            return this;
        }

        public Builder withFailedInvites(final List<String> val) {
            this.failedInvites = val;
            return this;
        }

        public Builder withNewInvites(final List<String> val) {
            this.newInvites = val;
            return this;
        }

        public Builder withPendingInvites(final List<String> val) {
            this.pendingInvites = val;
            return this;
        }

        public Builder withResentInvites(final List<String> val) {
            this.resentInvites = val;
            return this;
        }
    }
}
