package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * Share Result.
 * </p>
 */
public class ShareResult implements Comparable<ShareResult> {
    /**
     * Equals Arrays.hashCode of a one-element array, that is 31 plus the name's own hash. Mixing
     * it into hashCode makes another model class with the same field values usually hash
     * differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ShareResult");

    /**
     * <p>
     * The ID of the invitee principal.
     * </p>
     */
    private String inviteePrincipalId;

    /**
     * <p>
     * The ID of the principal.
     * </p>
     */
    private String principalId;

    /**
     * <p>
     * Role for the invitee.
     * </p>
     */
    private String role;

    /**
     * <p>
     * The shareId of the entity.
     * </p>
     */
    private String shareId;

    /**
     * <p>
     * Status of existence of shared entity.
     * </p>
     */
    private String status;

    /**
     * <p>
     * Status message corresponding to each shared entity.
     * </p>
     */
    private String statusMessage;

    /**
     * <p>
     * Creates a new builder.
     * </p>
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe equality: two nulls count as equal, and a null left side never equals a non-null
     * right side.
     */
    private static boolean internalEqualityCheck(Object left, Object right) {
        return ((left == right) || ((left != null) && left.equals(right)));
    }

    /**
     * Arrays.hashCode over the arguments. Their order changes the result, and a null element
     * contributes 0.
     */
    private static int internalHashCodeCompute(Object ... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Compares all six fields. A field added here must also go into hashCode and compareTo, so
     * that equal objects keep equal hashes and compare as 0. The instanceof test lets a subclass
     * instance with the same fields count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ShareResult)) {
            return false;
        }
        final ShareResult shareResult = ((ShareResult) other);
        return (internalEqualityCheck(this.getPrincipalId(), shareResult.getPrincipalId())
                && internalEqualityCheck(this.getShareId(), shareResult.getShareId())
                && internalEqualityCheck(this.getRole(), shareResult.getRole())
                && internalEqualityCheck(this.getInviteePrincipalId(), shareResult.getInviteePrincipalId())
                && internalEqualityCheck(this.getStatus(), shareResult.getStatus())
                && internalEqualityCheck(this.getStatusMessage(), shareResult.getStatusMessage()));

    }

    /**
     * <p>
     * The ID of the invitee principal.
     * </p>
     */
    public String getInviteePrincipalId() {
        return inviteePrincipalId;
    }

    /**
     * <p>
     * The ID of the principal.
     * </p>
     */
    public String getPrincipalId() {
        return principalId;
    }

    /**
     * <p>
     * Role for the invitee.
     * </p>
     */
    public String getRole() {
        return role;
    }

    /**
     * <p>
     * The shareId of the entity.
     * </p>
     */
    public String getShareId() {
        return shareId;
    }

    /**
     * <p>
     * Status of existence of shared entity.
     * </p>
     */
    public String getStatus() {
        return status;
    }

    /**
     * <p>
     * Status message corresponding to each shared entity.
     * </p>
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Uses the same six fields as equals, after the class-name hash. Keep the two lists in step.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode,
                this.getPrincipalId(),
                this.getShareId(),
                this.getRole(),
                this.getInviteePrincipalId(),
                this.getStatus(),
                this.getStatusMessage());
    }

    /**
     * <p>
     * The ID of the invitee principal.
     * </p>
     */
    public void setInviteePrincipalId(String inviteePrincipalId) {
        this.inviteePrincipalId = inviteePrincipalId;
    }

    /**
     * <p>
     * The ID of the principal.
     * </p>
     */
    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    /**
     * <p>
     * Role for the invitee.
     * </p>
     */
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * <p>
     * The shareId of the entity.
     * </p>
     */
    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    /**
     * <p>
     * Status of existence of shared entity.
     * </p>
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * <p>
     * Status message corresponding to each shared entity.
     * </p>
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Compares this object with the specified object for order.  Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified object.
     *
     * @param other the object to be compared.
     * @return a negative integer, zero, or a positive integer as this object
     *          is less than, equal to, or greater than the specified object.
     */
    @Override
    @Deprecated
    @SuppressWarnings("unchecked")
    public int compareTo(ShareResult other) {
        // A null argument makes this object sort first (returns -1) instead of throwing.
        if (other == null) {
            return -1;
        }
        // The same instance is equal without reading any field.
        if (other == this) {
            return 0;
        }
        // Fields are compared in the order equals lists them: principal, share, role, invitee,
        // status, message. The first difference decides.
        Object thisPrincipalId = this.getPrincipalId();
        Object otherPrincipalId = other.getPrincipalId();
        // The reference check skips both-null and identical strings. Otherwise a null field sorts
        // before a non-null one.
        if (thisPrincipalId != otherPrincipalId) {
            if (thisPrincipalId == null) {
                return -1;
            }
            if (otherPrincipalId == null) {
                return 1;
            }
            // Strings compare lexicographically by UTF-16 code unit, so "P1" sorts before "P2".
            int principalIdComparison = ((Comparable) thisPrincipalId).compareTo(otherPrincipalId);
            if (principalIdComparison != 0) {
                return principalIdComparison;
            }
        }
        Object thisShareId = this.getShareId();
        Object otherShareId = other.getShareId();
        if (thisShareId != otherShareId) {
            if (thisShareId == null) {
                return -1;
            }
            if (otherShareId == null) {
                return 1;
            }
            int shareIdComparison = ((Comparable) thisShareId).compareTo(otherShareId);
            if (shareIdComparison != 0) {
                return shareIdComparison;
            }
        }
        Object thisRole = this.getRole();
        Object otherRole = other.getRole();
        if (thisRole != otherRole) {
            if (thisRole == null) {
                return -1;
            }
            if (otherRole == null) {
                return 1;
            }
            int roleComparison = ((Comparable) thisRole).compareTo(otherRole);
            if (roleComparison != 0) {
                return roleComparison;
            }
        }
        Object thisInviteePrincipalId = this.getInviteePrincipalId();
        Object otherInviteePrincipalId = other.getInviteePrincipalId();
        if (thisInviteePrincipalId != otherInviteePrincipalId) {
            if (thisInviteePrincipalId == null) {
                return -1;
            }
            if (otherInviteePrincipalId == null) {
                return 1;
            }
            int inviteePrincipalIdComparison = ((Comparable) thisInviteePrincipalId).compareTo(otherInviteePrincipalId);
            if (inviteePrincipalIdComparison != 0) {
                return inviteePrincipalIdComparison;
            }
        }
        Object thisStatus = this.getStatus();
        Object otherStatus = other.getStatus();
        if (thisStatus != otherStatus) {
            if (thisStatus == null) {
                return -1;
            }
            if (otherStatus == null) {
                return 1;
            }
            int statusComparison = ((Comparable) thisStatus).compareTo(otherStatus);
            if (statusComparison != 0) {
                return statusComparison;
            }
        }
        Object thisStatusMessage = this.getStatusMessage();
        Object otherStatusMessage = other.getStatusMessage();
        if (thisStatusMessage != otherStatusMessage) {
            if (thisStatusMessage == null) {
                return -1;
            }
            if (otherStatusMessage == null) {
                return 1;
            }
            int statusMessageComparison = ((Comparable) thisStatusMessage).compareTo(otherStatusMessage);
            if (statusMessageComparison != 0) {
                return statusMessageComparison;
            }
        }
        // Every field compared as 0, which for strings agrees with equals.
        return 0;
    }

    /**
     * <p>
     * Builder class for integration with fluent programming interfaces.
     * </p>
     */
    public static class Builder {
        /**
         * Fields mirror the built class. Any field left unset stays null and is copied as null.
         */
        protected String inviteePrincipalId;

        /**
         * <p>
         * The ID of the principal.
         * </p>
         */
        protected String principalId;

        /**
         * <p>
         * Role for the invitee.
         * </p>
         */
        protected String role;

        /**
         * <p>
         * The shareId of the entity.
         * </p>
         */
        protected String shareId;

        /**
         * <p>
         * Status of existence of shared entity.
         * </p>
         */
        protected String status;

        /**
         * <p>
         * Status message corresponding to each shared entity.
         * </p>
         */
        protected String statusMessage;

        /**
         * <p>
         * Build the final object to be returned.
         * </p>
         */
        public ShareResult build() {
            // Goes through populate, so a subclass builder that overrides populate also fills its
            // own fields. Each call returns a new instance.
            final ShareResult built = new ShareResult();
            populate(built);
            return built;
        }

        /**
         * <p>
         * Subclasses can override this method to populate additional fields.
         * </p>
         */
        public void populate(ShareResult built) {
            // Copies every field, nulls included, so building overwrites nothing selectively.
            built.setPrincipalId(this.principalId);
            built.setShareId(this.shareId);
            built.setRole(this.role);
            built.setInviteePrincipalId(this.inviteePrincipalId);
            built.setStatus(this.status);
            built.setStatusMessage(this.statusMessage);
        }

        /**
         * <p>
         * The ID of the invitee principal.
         * </p>
         */
        public Builder withInviteePrincipalId(String inviteePrincipalId) {
            // Returns this for chaining. A later call for the same field replaces the earlier
            // value.
            this.inviteePrincipalId = inviteePrincipalId;
            return this;
        }

        /**
         * <p>
         * The ID of the principal.
         * </p>
         */
        public Builder withPrincipalId(String principalId) {
            this.principalId = principalId;
            return this;
        }

        /**
         * <p>
         * Role for the invitee.
         * </p>
         */
        public Builder withRole(String role) {
            this.role = role;
            return this;
        }

        /**
         * <p>
         * The shareId of the entity.
         * </p>
         */
        public Builder withShareId(String shareId) {
            this.shareId = shareId;
            return this;
        }

        /**
         * <p>
         * Status of existence of shared entity.
         * </p>
         */
        public Builder withStatus(String status) {
            this.status = status;
            return this;
        }

        /**
         * <p>
         * Status message corresponding to each shared entity.
         * </p>
         */
        public Builder withStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
            return this;
        }
    }
}
