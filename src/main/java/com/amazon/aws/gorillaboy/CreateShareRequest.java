/*
 * Holds the inputs of a share call as a mutable bean: an authentication token, a document id, a
 * message, two lists of ShareItem entries, an organization-level permission string and a flag for
 * sharing with the whole organization. A request is filled either through its setters or through
 * the nested Builder, whose with-methods collect values and whose build or populate copies all
 * seven onto a request in one pass. equals, hashCode and compareTo all read those seven values,
 * and hashCode also mixes in classNameHashCode. Nothing is validated, so any field may stay null
 * or false.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class CreateShareRequest implements Comparable<CreateShareRequest> {
    /**
     * Computed once when the class loads: Arrays.hashCode over a one-element array gives 31 plus
     * the string's hashCode, and hashCode() puts this value first so the type name feeds into
     * every hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateShareRequest");

    private String authenticationToken;

    /**
     * Held by reference: the setter and the builder store the caller's list as is, so later
     * changes to that list show up in equals, hashCode and compareTo.
     */
    private List<ShareItem> userListWithPermissions;

    private String message;

    private String documentId;

    private String organizationLevelPermission;

    private List<ShareItem> userIdListWithPermissions;

    /**
     * A primitive, so it reads false when neither the setter nor the builder set it, and it never
     * takes part in the null checks the other fields get.
     */
    private boolean shareWithOrganization;

    /**
     * Orders two requests field by field in a fixed sequence: token, user list, message, document
     * id, organization permission, user id list, then the flag. It returns at the first field that
     * decides. A null argument gives -1 and the same object gives 0.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated CreateShareRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Each field block is skipped when both sides are the same reference, which includes both
        // being null. Otherwise a null side sorts first, so a null token against "abc" returns -1,
        // and two non-null Strings use their natural order.
        Comparable lhsAuthenticationToken = getAuthenticationToken();
        Comparable rhsAuthenticationToken = other.getAuthenticationToken();
        if (lhsAuthenticationToken != rhsAuthenticationToken) {
            if (lhsAuthenticationToken == null) {
                return -1;
            }
            if (rhsAuthenticationToken == null) {
                return 1;
            }
            int c = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
            if (c != 0) {
                return c;
            }
        }
        // Lists are read as Object because a List need not be Comparable. When it is not, unequal
        // lists are ordered by hashCode, and when the two hashes tie the block falls through and
        // the next field decides.
        Object lhsUserListWithPermissions = getUserListWithPermissions();
        Object rhsUserListWithPermissions = other.getUserListWithPermissions();
        if (lhsUserListWithPermissions != rhsUserListWithPermissions) {
            if (lhsUserListWithPermissions == null) {
                return -1;
            }
            if (rhsUserListWithPermissions == null) {
                return 1;
            }
            if (lhsUserListWithPermissions instanceof Comparable) {
                int c = ((Comparable)lhsUserListWithPermissions).compareTo(
                    rhsUserListWithPermissions);
                if (c != 0) {
                    return c;
                }
            }
            else if (!lhsUserListWithPermissions.equals(rhsUserListWithPermissions)) {
                // For example, unequal lists hashing to 5 and 9 return -1 here, and 9 against 5
                // returns 1.
                int lhsHash = lhsUserListWithPermissions.hashCode();
                int rhsHash = rhsUserListWithPermissions.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                }
                if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }
        Comparable lhsMessage = getMessage();
        Comparable rhsMessage = other.getMessage();
        if (lhsMessage != rhsMessage) {
            if (lhsMessage == null) {
                return -1;
            }
            if (rhsMessage == null) {
                return 1;
            }
            int c = lhsMessage.compareTo(rhsMessage);
            if (c != 0) {
                return c;
            }
        }
        Comparable lhsDocumentId = getDocumentId();
        Comparable rhsDocumentId = other.getDocumentId();
        if (lhsDocumentId != rhsDocumentId) {
            if (lhsDocumentId == null) {
                return -1;
            }
            if (rhsDocumentId == null) {
                return 1;
            }
            int c = lhsDocumentId.compareTo(rhsDocumentId);
            if (c != 0) {
                return c;
            }
        }
        Comparable lhsOrganizationLevelPermission = getOrganizationLevelPermission();
        Comparable rhsOrganizationLevelPermission = other.getOrganizationLevelPermission();
        if (lhsOrganizationLevelPermission != rhsOrganizationLevelPermission) {
            if (lhsOrganizationLevelPermission == null) {
                return -1;
            }
            if (rhsOrganizationLevelPermission == null) {
                return 1;
            }
            int c = lhsOrganizationLevelPermission.compareTo(rhsOrganizationLevelPermission);
            if (c != 0) {
                return c;
            }
        }
        // Same hash-based fallback as the user list above.
        Object lhsUserIdListWithPermissions = getUserIdListWithPermissions();
        Object rhsUserIdListWithPermissions = other.getUserIdListWithPermissions();
        if (lhsUserIdListWithPermissions != rhsUserIdListWithPermissions) {
            if (lhsUserIdListWithPermissions == null) {
                return -1;
            }
            if (rhsUserIdListWithPermissions == null) {
                return 1;
            }
            if (lhsUserIdListWithPermissions instanceof Comparable) {
                int c = ((Comparable)lhsUserIdListWithPermissions).compareTo(
                    rhsUserIdListWithPermissions);
                if (c != 0) {
                    return c;
                }
            }
            else if (!lhsUserIdListWithPermissions.equals(rhsUserIdListWithPermissions)) {
                int lhsHash = lhsUserIdListWithPermissions.hashCode();
                int rhsHash = rhsUserIdListWithPermissions.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                }
                if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }
        // false sorts before true, so a request not shared with the organization compares below
        // one that is.
        if (!isShareWithOrganization() && other.isShareWithOrganization()) {
            return -1;
        }
        if (isShareWithOrganization() && !other.isShareWithOrganization()) {
            return 1;
        }
        // Reached when no field decided the order, which includes lists that differ but share a
        // hashCode.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True when both are the same reference or both are null. Otherwise it defers to lhs.equals,
     * so a null lhs against a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs==rhs || (lhs==null ? false : lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds in each element as 31 * result + element hash, with
     * null counting as 0.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and it accepts subclasses.
        if (!(o instanceof CreateShareRequest)) {
            return false;
        }
        CreateShareRequest other = (CreateShareRequest)o;
        // The boolean flag is autoboxed to Boolean before the check, and the && chain stops at the
        // first field that differs.
        return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getUserListWithPermissions(), other.getUserListWithPermissions()) && internalEqualityCheck(this.getMessage(), other.getMessage()) && internalEqualityCheck(this.getDocumentId(), other.getDocumentId()) && internalEqualityCheck(this.getOrganizationLevelPermission(), other.getOrganizationLevelPermission()) && internalEqualityCheck(this.getUserIdListWithPermissions(), other.getUserIdListWithPermissions()) && internalEqualityCheck(this.isShareWithOrganization(), other.isShareWithOrganization());
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public List<ShareItem> getUserListWithPermissions() {
        return this.userListWithPermissions;
    }

    public String getMessage() {
        return this.message;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public String getOrganizationLevelPermission() {
        return this.organizationLevelPermission;
    }

    public List<ShareItem> getUserIdListWithPermissions() {
        return this.userIdListWithPermissions;
    }

    @Override
    public int hashCode() {
        // classNameHashCode goes first, then the fields in the same order equals checks them. The
        // flag contributes Boolean's hash: 1231 for true and 1237 for false.
        return internalHashCodeCompute(classNameHashCode,getAuthenticationToken(),getUserListWithPermissions(),getMessage(),getDocumentId(),getOrganizationLevelPermission(),getUserIdListWithPermissions(),isShareWithOrganization());
    }

    public boolean isShareWithOrganization() {
        return this.shareWithOrganization;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setUserListWithPermissions(
        List<ShareItem> userListWithPermissions) {
        this.userListWithPermissions = userListWithPermissions;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setOrganizationLevelPermission(
        String organizationLevelPermission) {
        this.organizationLevelPermission = organizationLevelPermission;
    }

    public void setUserIdListWithPermissions(
        List<ShareItem> userIdListWithPermissions) {
        this.userIdListWithPermissions = userIdListWithPermissions;
    }

    public void setShareWithOrganization(boolean shareWithOrganization) {
        this.shareWithOrganization = shareWithOrganization;
    }

    /**
     * Collects values in its own fields and keeps no link to any request. One builder can
     * therefore build several requests, and those requests share any list that was passed to it.
     */
    public static class Builder {
        protected String authenticationToken;

        protected List<ShareItem> userListWithPermissions;

        protected String message;

        protected String documentId;

        protected String organizationLevelPermission;

        protected List<ShareItem> userIdListWithPermissions;

        protected boolean shareWithOrganization;

        /**
         * Uses the no-argument constructor, then copies the builder's current values onto the new
         * request.
         */
        public CreateShareRequest build() {
            CreateShareRequest instance = new CreateShareRequest();
            populate(instance);
            return instance;
        }

        /**
         * Writes all seven fields, including ones never set. Populating an existing request
         * therefore replaces its values with null or false wherever the builder was left empty.
         */
        public void populate(CreateShareRequest instance) {
            instance.setAuthenticationToken(authenticationToken);
            instance.setUserListWithPermissions(userListWithPermissions);
            instance.setMessage(message);
            instance.setDocumentId(documentId);
            instance.setOrganizationLevelPermission(organizationLevelPermission);
            instance.setUserIdListWithPermissions(userIdListWithPermissions);
            instance.setShareWithOrganization(shareWithOrganization);
        }

        /**
         * Each with-method returns this so calls can be chained. A later call for the same field
         * overwrites the earlier value.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withUserListWithPermissions(
            List<ShareItem> userListWithPermissions) {
            this.userListWithPermissions = userListWithPermissions;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withOrganizationLevelPermission(
            String organizationLevelPermission) {
            this.organizationLevelPermission = organizationLevelPermission;
            return this;
        }

        public Builder withUserIdListWithPermissions(
            List<ShareItem> userIdListWithPermissions) {
            this.userIdListWithPermissions = userIdListWithPermissions;
            return this;
        }

        public Builder withShareWithOrganization(boolean shareWithOrganization) {
            this.shareWithOrganization = shareWithOrganization;
            return this;
        }
    }
}
