/*
 * Describes a principal by id, type, claimOf, a list of PermissionInfo roles and ShareSettings,
 * changed through setters or filled by the nested builder. equals and hashCode take the fields in
 * the order id, roles, claimOf, shareSettings, type, and compareTo walks them in that same order,
 * returning at the first difference. The roles list passes by reference from builder to instance,
 * so later changes to the caller's list show through getRoles, equals and hashCode.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class Principal implements Comparable<Principal>{

    /**
     * Hash of the class name, the first input to hashCode, which separates principals from other
     * classes that have the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Principal");

    private String claimOf;

    private String id;

    /**
     * List equality and hashing delegate to the elements, so PermissionInfo.equals and hashCode
     * decide whether two principals' roles match.
     */
    private List<PermissionInfo> roles;

    private ShareSettings shareSettings;

    private String type;

    public Principal() {}

    public static class Builder {

        protected String claimOf;
        protected String id;
        protected List<PermissionInfo> roles;
        protected ShareSettings shareSettings;
        protected String type;

        public Principal build() {
            Principal result = new Principal();
            populate(result);
            return result;
        }

        /**
         * Each setter is a plain assignment, so the order of these calls has no effect, and fields
         * never set on the builder become null.
         */
        public void populate(Principal result) {
            result.setId(id);
            result.setRoles(roles);
            result.setClaimOf(claimOf);
            result.setShareSettings(shareSettings);
            result.setType(type);
        }

        public Builder withClaimOf(String claimOf) {
            this.claimOf = claimOf;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withRoles(List<PermissionInfo> roles) {
            this.roles = roles;
            return this;
        }

        public Builder withShareSettings(ShareSettings shareSettings) {
            this.shareSettings = shareSettings;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated Principal other) {
        // A null argument returns -1; at every field a null value sorts before a non-null one.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Comparable thisValue = this.getId();
            String otherValue = other.getId();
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
            List<PermissionInfo> thisValue = this.getRoles();
            List<PermissionInfo> otherValue = other.getRoles();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // Common List implementations such as ArrayList are not Comparable, so this branch
                // applies only to a list class that implements it.
                if (thisValue instanceof Comparable) {
                    int c = ((Comparable) thisValue).compareTo(otherValue);
                    if (c != 0) {
                        return c;
                    }
                } else {
                    // Without Comparable, unequal lists are ordered by hash code; for example,
                    // roles hashing to 5 and 9 return -1. Unequal lists that share a hash code
                    // count as a tie, and comparison moves on to claimOf.
                    if (thisValue.equals(otherValue) == false) {
                        int h1 = thisValue.hashCode();
                        int h2 = otherValue.hashCode();
                        if (h1 < h2) {
                            return -1;
                        }
                        if (h1 > h2) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            Comparable thisValue = this.getClaimOf();
            String otherValue = other.getClaimOf();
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
            // ShareSettings must implement Comparable for this assignment to compile; its
            // compareTo decides the order when both settings are non-null and are not the same
            // object.
            Comparable thisValue = this.getShareSettings();
            ShareSettings otherValue = other.getShareSettings();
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
            Comparable thisValue = this.getType();
            String otherValue = other.getType();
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
        if (!(o instanceof Principal)) {
            return false;
        }
        Principal other = ((Principal) o);
        // Roles go through List.equals, which needs equal size and pairwise-equal elements in the
        // same order, so the same roles in a different order make two principals unequal.
        return ((((internalEqualityCheck(this.getId(), other.getId())&&internalEqualityCheck(this.getRoles(), other.getRoles()))&&internalEqualityCheck(this.getClaimOf(), other.getClaimOf()))&&internalEqualityCheck(this.getShareSettings(), other.getShareSettings()))&&internalEqualityCheck(this.getType(), other.getType()));
    }

    public String getClaimOf() {
        return claimOf;
    }

    public String getId() {
        return id;
    }

    public List<PermissionInfo> getRoles() {
        return roles;
    }

    public ShareSettings getShareSettings() {
        return shareSettings;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes the roles through List.hashCode, which folds the elements in
        // order, so reordering roles normally changes the hash.
        return internalHashCodeCompute(classNameHashCode, this.getId(), this.getRoles(), this.getClaimOf(), this.getShareSettings(), this.getType());
    }

    public void setClaimOf(String claimOf) {
        this.claimOf = claimOf;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accepts null. equals, hashCode and compareTo all treat a null list as distinct from an empty
     * one, and compareTo puts the null list first.
     */
    public void setRoles(List<PermissionInfo> roles) {
        this.roles = roles;
    }

    public void setShareSettings(ShareSettings shareSettings) {
        this.shareSettings = shareSettings;
    }

    public void setType(String type) {
        this.type = type;
    }
}
