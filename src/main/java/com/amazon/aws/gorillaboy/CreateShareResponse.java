/*
 * Carries the result of a share call as a mutable bean: a map from String keys to Boolean values,
 * a flag for sharing with the organization, and an organization-level permission string. It is
 * filled by setters or by the nested Builder. equals, hashCode and compareTo read the three values
 * in the same order: permission string, map, then flag.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

public class CreateShareResponse implements Comparable<CreateShareResponse> {
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateShareResponse");

    /**
     * Stored by reference through the setter and builder, so the caller's later changes to the map
     * affect equals and hashCode.
     */
    private Map<String,Boolean> shareResponse;

    private boolean sharedWithOrganization;

    private String organizationLevelPermission;

    /**
     * Returns at the first value that decides, in the order permission, map, flag. A null argument
     * gives -1, the same object gives 0, and a null field sorts before a non-null one.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated CreateShareResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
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
        Object lhsShareResponse = getShareResponse();
        Object rhsShareResponse = other.getShareResponse();
        if (lhsShareResponse != rhsShareResponse) {
            if (lhsShareResponse == null) {
                return -1;
            }
            if (rhsShareResponse == null) {
                return 1;
            }
            // A map that is not Comparable goes to the hash branch. For example, unequal maps
            // hashing to 3 and 7 give -1, and equal hashes leave the flag to decide.
            if (lhsShareResponse instanceof Comparable) {
                int c = ((Comparable)lhsShareResponse).compareTo(
                    rhsShareResponse);
                if (c != 0) {
                    return c;
                }
            }
            else if (!lhsShareResponse.equals(rhsShareResponse)) {
                int lhsHash = lhsShareResponse.hashCode();
                int rhsHash = rhsShareResponse.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                }
                if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }
        // false sorts before true.
        if (!isSharedWithOrganization() && other.isSharedWithOrganization()) {
            return -1;
        }
        if (isSharedWithOrganization() && !other.isSharedWithOrganization()) {
            return 1;
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True for the same reference or both null. A null lhs against a non-null rhs is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs==rhs || (lhs==null ? false : lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CreateShareResponse)) {
            return false;
        }
        CreateShareResponse other = (CreateShareResponse)o;
        // The flag is autoboxed to Boolean, and the chain stops at the first value that differs.
        return internalEqualityCheck(this.getOrganizationLevelPermission(), other.getOrganizationLevelPermission()) && internalEqualityCheck(this.getShareResponse(), other.getShareResponse()) && internalEqualityCheck(this.isSharedWithOrganization(), other.isSharedWithOrganization());
    }

    public Map<String,Boolean> getShareResponse() {
        return this.shareResponse;
    }

    public boolean isSharedWithOrganization() {
        return this.sharedWithOrganization;
    }

    public String getOrganizationLevelPermission(
        ) {
        return this.organizationLevelPermission;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the type hash, permission, map and flag. Null counts as 0, and the
        // flag adds 1231 for true or 1237 for false.
        return internalHashCodeCompute(classNameHashCode,getOrganizationLevelPermission(),getShareResponse(),isSharedWithOrganization());
    }

    public void setShareResponse(Map<String,Boolean> shareResponse) {
        this.shareResponse = shareResponse;
    }

    public void setSharedWithOrganization(boolean sharedWithOrganization) {
        this.sharedWithOrganization = sharedWithOrganization;
    }

    public void setOrganizationLevelPermission(
        String organizationLevelPermission) {
        this.organizationLevelPermission = organizationLevelPermission;
    }

    public static class Builder {
        protected Map<String,Boolean> shareResponse;

        protected boolean sharedWithOrganization;

        protected String organizationLevelPermission;

        public CreateShareResponse build() {
            CreateShareResponse instance = new CreateShareResponse();
            populate(instance);
            return instance;
        }

        /**
         * Sets all three values, so unset builder fields overwrite existing ones with null or
         * false.
         */
        public void populate(CreateShareResponse instance) {
            instance.setOrganizationLevelPermission(organizationLevelPermission);
            instance.setShareResponse(shareResponse);
            instance.setSharedWithOrganization(sharedWithOrganization);
        }

        public Builder withOrganizationLevelPermission(
            String organizationLevelPermission) {
            this.organizationLevelPermission = organizationLevelPermission;
            return this;
        }

	/**
	 * Returns this for chaining, and a repeated call replaces the earlier map.
	 */
	public Builder withShareResponse(Map<String,Boolean> shareResponse) {
            this.shareResponse = shareResponse;
            return this;
        }

        public Builder withSharedWithOrganization(
            boolean sharedWithOrganization) {
            this.sharedWithOrganization = sharedWithOrganization;
            return this;
        }
    }
}
