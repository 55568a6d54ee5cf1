/*
 * Holds one principal's sharing record: a type string, a claim-of string, an id and a list of role
 * permission records, set one at a time or through the nested Builder. Equality and hashing use
 * all four fields with null-safe checks, so instances with the same values in every field, or
 * nulls in the same places, are equal and hash alike. The deprecated compareTo orders by the same
 * four fields in declaration order and puts null fields first. Builder collects values through
 * chained with* calls and copies them onto a new instance in build, or onto an existing one in
 * populate.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;
import java.util.List;

public class SharedPrincipalMetadataType
implements Comparable<SharedPrincipalMetadataType> {
    private String principalType;
    private String principalClaimOf;
    private String principalId;
    private List<RolePermissionMetadataType> principalRoles;
    /**
     * Arrays.hashCode of a one-element array holding the class name, which is 31 plus the name's
     * String hash; hashCode feeds it in as the first element, so the class name contributes to
     * every instance hash.
     */
    private static final int classNameHashCode = SharedPrincipalMetadataType.internalHashCodeCompute("com.amazon.gbteamspaceservice.SharedPrincipalMetadataType");

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }

    public String getPrincipalType() {
        return this.principalType;
    }

    public void setPrincipalClaimOf(String principalClaimOf) {
        this.principalClaimOf = principalClaimOf;
    }

    public String getPrincipalClaimOf() {
        return this.principalClaimOf;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public String getPrincipalId() {
        return this.principalId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * object's equals, hashCode and compareTo.
     */
    public void setPrincipalRoles(List<RolePermissionMetadataType> principalRoles) {
        this.principalRoles = principalRoles;
    }

    public List<RolePermissionMetadataType> getPrincipalRoles() {
        return this.principalRoles;
    }

    /**
     * A null or non-matching argument fails the instanceof test and gives false; otherwise the
     * four fields are compared with internalEqualityCheck, stopping at the first mismatch. The
     * fields checked here must match those hashed in hashCode so equal objects hash alike.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof SharedPrincipalMetadataType)) {
            return false;
        }
        SharedPrincipalMetadataType other = (SharedPrincipalMetadataType) obj;
        return SharedPrincipalMetadataType.internalEqualityCheck(this.getPrincipalType(), other.getPrincipalType()) && SharedPrincipalMetadataType.internalEqualityCheck(this.getPrincipalClaimOf(), other.getPrincipalClaimOf()) && SharedPrincipalMetadataType.internalEqualityCheck(this.getPrincipalId(), other.getPrincipalId()) && SharedPrincipalMetadataType.internalEqualityCheck(this.getPrincipalRoles(), other.getPrincipalRoles());
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated SharedPrincipalMetadataType o) {
        // A null argument returns -1, so this object orders before null instead of throwing.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        int i;
        Comparable lhs_principalType = this.getPrincipalType();
        Comparable rhs_principalType = o.getPrincipalType();
        // The same reference, or two nulls, skips the field; otherwise a lone null sorts first,
        // and two strings compare lexicographically, returning at the first difference. Each later
        // field repeats this pattern.
        if (lhs_principalType != rhs_principalType) {
            if (lhs_principalType == null) {
                return -1;
            }
            if (rhs_principalType == null) {
                return 1;
            }
            if ((i = lhs_principalType.compareTo(rhs_principalType)) != 0) {
                return i;
            }
        }
        Comparable lhs_principalClaimOf = this.getPrincipalClaimOf();
        Comparable rhs_principalClaimOf = o.getPrincipalClaimOf();
        if (lhs_principalClaimOf != rhs_principalClaimOf) {
            if (lhs_principalClaimOf == null) {
                return -1;
            }
            if (rhs_principalClaimOf == null) {
                return 1;
            }
            if ((i = lhs_principalClaimOf.compareTo(rhs_principalClaimOf)) != 0) {
                return i;
            }
        }
        Comparable lhs_principalId = this.getPrincipalId();
        Comparable rhs_principalId = o.getPrincipalId();
        if (lhs_principalId != rhs_principalId) {
            if (lhs_principalId == null) {
                return -1;
            }
            if (rhs_principalId == null) {
                return 1;
            }
            if ((i = lhs_principalId.compareTo(rhs_principalId)) != 0) {
                return i;
            }
        }
        List<RolePermissionMetadataType> lhs_principalRoles = this.getPrincipalRoles();
        List<RolePermissionMetadataType> rhs_principalRoles = o.getPrincipalRoles();
        if (lhs_principalRoles != rhs_principalRoles) {
            if (lhs_principalRoles == null) {
                return -1;
            }
            if (rhs_principalRoles == null) {
                return 1;
            }
            // The role lists use their own compareTo only when the list type is Comparable;
            // otherwise unequal lists are ordered by hash code, and unequal lists whose hash codes
            // match fall through to 0.
            if (lhs_principalRoles instanceof Comparable) {
                if ((i = ((Comparable) lhs_principalRoles).compareTo(rhs_principalRoles)) != 0) {
                    return i;
                }
            } else if (!lhs_principalRoles.equals(rhs_principalRoles)) {
                int lhsHashCode = lhs_principalRoles.hashCode();
                int rhsHashCode = rhs_principalRoles.hashCode();
                if (lhsHashCode < rhsHashCode) {
                    return -1;
                }
                if (lhsHashCode > rhsHashCode) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Arrays.hashCode over [classNameHashCode, type, claimOf, id, roles] starts at 1 and, for each
     * element, multiplies by 31 and adds the element's hash, using 0 for null. With
     * classNameHashCode c and all four fields null, the result is (31 + c) * 31^4, wrapped to int.
     */
    public int hashCode() {
        return SharedPrincipalMetadataType.internalHashCodeCompute(classNameHashCode, this.getPrincipalType(), this.getPrincipalClaimOf(), this.getPrincipalId(), this.getPrincipalRoles());
    }

    private static int internalHashCodeCompute(Object ... objects) {
        return Arrays.hashCode(objects);
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // True for the same reference or two nulls; false when only lhs is null; otherwise the
        // result of lhs.equals(rhs).
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each with* call overwrites one pending value and returns the same builder, so one builder
     * can produce several instances that share any list it holds.
     */
    public static class Builder {
        protected String principalType;
        protected String principalClaimOf;
        protected String principalId;
        protected List<RolePermissionMetadataType> principalRoles;

        public Builder withPrincipalType(String principalType) {
            this.principalType = principalType;
            return this;
        }

        public Builder withPrincipalClaimOf(String principalClaimOf) {
            this.principalClaimOf = principalClaimOf;
            return this;
        }

        public Builder withPrincipalId(String principalId) {
            this.principalId = principalId;
            return this;
        }

        public Builder withPrincipalRoles(List<RolePermissionMetadataType> principalRoles) {
            this.principalRoles = principalRoles;
            return this;
        }

        /**
         * Writes all four pending values onto the target and replaces what it held, including with
         * null for fields never set.
         */
        public void populate(SharedPrincipalMetadataType _sharedPrincipalMetadataType) {
            _sharedPrincipalMetadataType.setPrincipalType(this.principalType);
            _sharedPrincipalMetadataType.setPrincipalClaimOf(this.principalClaimOf);
            _sharedPrincipalMetadataType.setPrincipalId(this.principalId);
            _sharedPrincipalMetadataType.setPrincipalRoles(this.principalRoles);
        }

        public SharedPrincipalMetadataType build() {
            SharedPrincipalMetadataType _sharedPrincipalMetadataType = new SharedPrincipalMetadataType();
            this.populate(_sharedPrincipalMetadataType);
            return _sharedPrincipalMetadataType;
        }
    }
}
