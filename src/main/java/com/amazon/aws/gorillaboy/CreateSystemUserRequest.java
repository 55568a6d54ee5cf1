/*
 * Holds the inputs for creating a system user: an authentication token, a user name, a
 * StorageRuleType and an organization id, all stored as given. The nested Builder collects the
 * four values and writes them onto a new or existing request. equals, hashCode and compareTo each
 * read the four values in that same order, and hashCode also mixes in classNameHashCode.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateSystemUserRequest implements
    Comparable<CreateSystemUserRequest> {
    /**
     * Equals 31 plus the hashCode of the class-name string, and sits first in every hashCode()
     * result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateSystemUserRequest");

    private String authenticationToken;

    private String userName;

    /**
     * StorageRuleType's own compareTo and equals decide ordering and equality for this field.
     */
    private StorageRuleType storageRule;

    private String organizationId;

    @Override
    @Deprecated
    public int compareTo(@Deprecated CreateSystemUserRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Same references, including both null, skip the block. Otherwise null sorts first, so a
        // null token against "t1" returns -1.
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
        Comparable lhsUserName = getUserName();
        Comparable rhsUserName = other.getUserName();
        if (lhsUserName != rhsUserName) {
            if (lhsUserName == null) {
                return -1;
            }
            if (rhsUserName == null) {
                return 1;
            }
            int c = lhsUserName.compareTo(rhsUserName);
            if (c != 0) {
                return c;
            }
        }
        // The assignment needs StorageRuleType to implement Comparable, so its own ordering
        // decides with no hash fallback.
        Comparable lhsStorageRule = getStorageRule();
        Comparable rhsStorageRule = other.getStorageRule();
        if (lhsStorageRule != rhsStorageRule) {
            if (lhsStorageRule == null) {
                return -1;
            }
            if (rhsStorageRule == null) {
                return 1;
            }
            int c = lhsStorageRule.compareTo(rhsStorageRule);
            if (c != 0) {
                return c;
            }
        }
        Comparable lhsOrganizationId = getOrganizationId();
        Comparable rhsOrganizationId = other.getOrganizationId();
        if (lhsOrganizationId != rhsOrganizationId) {
            if (lhsOrganizationId == null) {
                return -1;
            }
            if (rhsOrganizationId == null) {
                return 1;
            }
            int c = lhsOrganizationId.compareTo(rhsOrganizationId);
            if (c != 0) {
                return c;
            }
        }
        // Reached when all four values are the same reference or compare as 0.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True for the same reference or both null. Otherwise it uses lhs.equals, so a null lhs
     * against a non-null rhs is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs==rhs || (lhs==null ? false : lhs.equals(rhs));
    }

    /**
     * Starts at 1 and folds each element in as 31 * result + element hash, with null counting as
     * 0.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CreateSystemUserRequest)) {
            return false;
        }
        CreateSystemUserRequest other = (CreateSystemUserRequest)o;
        // instanceof rejects null and accepts subclasses, and the && chain stops at the first
        // field that differs.
        return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getUserName(), other.getUserName()) && internalEqualityCheck(this.getStorageRule(), other.getStorageRule()) && internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId());
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getUserName() {
        return this.userName;
    }

    public StorageRuleType getStorageRule() {
        return this.storageRule;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    @Override
    public int hashCode() {
        // Type hash first, then the four fields in the order equals checks them.
        return internalHashCodeCompute(classNameHashCode,getAuthenticationToken(),getUserName(),getStorageRule(),getOrganizationId());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStorageRule(StorageRuleType storageRule) {
        this.storageRule = storageRule;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public static class Builder {
        protected String authenticationToken;

        protected String userName;

        protected StorageRuleType storageRule;

        protected String organizationId;

        public CreateSystemUserRequest build() {
            CreateSystemUserRequest instance = new CreateSystemUserRequest();
            populate(instance);
            return instance;
        }

        /**
         * Sets all four fields even when unset, so populating an existing request overwrites its
         * values with null.
         */
        public void populate(CreateSystemUserRequest instance) {
            instance.setAuthenticationToken(authenticationToken);
            instance.setUserName(userName);
            instance.setStorageRule(storageRule);
            instance.setOrganizationId(organizationId);
        }

        /**
         * Returns this for chaining, and a repeated call replaces the earlier value.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder withStorageRule(StorageRuleType storageRule) {
            this.storageRule = storageRule;
            return this;
        }

        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }
    }
}
