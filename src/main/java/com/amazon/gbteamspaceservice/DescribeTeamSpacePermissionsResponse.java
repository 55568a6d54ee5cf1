/*
 * Holds one page of team-space permission results: a marker, a list of
 * TeamSpacePermissionSharedMetadata, and two deprecated maps keyed by String that hold group and
 * user metadata. The nested Builder stages all four values, and populate moves them onto a new
 * response by reference. equals, hashCode and compareTo all take the fields in the order
 * teamSpaceGroups, marker, teamSpaceUsers, teamSpacePermissions, so the deprecated maps still
 * count toward equality and order. compareTo ranks null fields first and orders collections that
 * are not Comparable by hash code.
 */
package com.amazon.gbteamspaceservice;

public class DescribeTeamSpacePermissionsResponse
        implements java.lang.Comparable<DescribeTeamSpacePermissionsResponse> {

    /**
     * Class-name seed shared by all instances. It is computed once when the class loads and placed
     * first in every hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.DescribeTeamSpacePermissionsResponse" );

    private java.lang.String marker;
    /**
     * Deprecated along with its getter, setter and builder method, yet still read by equals,
     * hashCode and compareTo.
     */
    private java.util.Map<String, TeamSpaceGroupMetadataType> teamSpaceGroups;
    private java.util.List<TeamSpacePermissionSharedMetadata> teamSpacePermissions;
    private java.util.Map<String, TeamSpaceUserMetadataType> teamSpaceUsers;

    /**
     * Compares this object with specified object for order.
     *
     * @see java.lang.Comparable
     */

    @Override
    @Deprecated
    public int compareTo(@Deprecated final DescribeTeamSpacePermissionsResponse other) {
        // A null argument gives -1, which ranks this object before null.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }
        Object thisField;
        Object otherField;
        int compareValue;

        thisField = getTeamSpaceGroups();
        otherField = other.getTeamSpaceGroups();
        // Equal references, including two nulls, skip straight to the marker comparison.
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            // A map is compared directly only when its runtime type implements Comparable. HashMap
            // and TreeMap do not, so they go through equals and hash.
            if (thisField instanceof java.lang.Comparable) {
                compareValue = ((java.lang.Comparable<java.util.Map<String, TeamSpaceGroupMetadataType>>) thisField)
                        .compareTo((java.util.Map<String, TeamSpaceGroupMetadataType>) otherField);

                if (compareValue != 0) {
                    return compareValue;
                }
            } else if (!thisField.equals(otherField)) {
                // Unequal maps are ordered by hashCode, which for a Map is the sum of its entry
                // hashes. Equal sums decide nothing, and the comparison goes on to marker.
                int thisHash = thisField.hashCode();
                int otherHash = otherField.hashCode();
                if (thisHash < otherHash)
                    return -1;
                else if (thisHash > otherHash)
                    return 1;
            }
        }

        thisField = getMarker();
        otherField = other.getMarker();
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            // Markers compare as Strings. For example, "m1" against "m2" is negative and ends the
            // comparison.
            compareValue = (((java.lang.Comparable<String>) thisField).compareTo((java.lang.String) otherField));

            if (compareValue != 0) {
                return compareValue;
            }
        }

        thisField = getTeamSpaceUsers();
        otherField = other.getTeamSpaceUsers();
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            if (thisField instanceof java.lang.Comparable) {
                compareValue = ((java.lang.Comparable<java.util.Map<String, TeamSpaceUserMetadataType>>) thisField)
                        .compareTo((java.util.Map<String, TeamSpaceUserMetadataType>) otherField);

                if (compareValue != 0) {
                    return compareValue;
                }
            } else if (!thisField.equals(otherField)) {
                int thisHash = thisField.hashCode();
                int otherHash = otherField.hashCode();
                if (thisHash < otherHash)
                    return -1;
                else if (thisHash > otherHash)
                    return 1;
            }
        }

        // The permission list is the last key and is reached only when groups, marker and users
        // all tie.
        thisField = getTeamSpacePermissions();
        otherField = other.getTeamSpacePermissions();
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            if (thisField instanceof java.lang.Comparable) {
                compareValue = ((java.lang.Comparable<java.util.List<TeamSpacePermissionSharedMetadata>>) thisField)
                        .compareTo((java.util.List<TeamSpacePermissionSharedMetadata>) otherField);

                if (compareValue != 0) {
                    return compareValue;
                }
            } else if (!thisField.equals(otherField)) {
                int thisHash = thisField.hashCode();
                int otherHash = otherField.hashCode();
                if (thisHash < otherHash)
                    return -1;
                else if (thisHash > otherHash)
                    return 1;
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // True for the same reference or for two nulls. Otherwise the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return java.util.Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {

        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof DescribeTeamSpacePermissionsResponse))
            return false;
        DescribeTeamSpacePermissionsResponse other = (DescribeTeamSpacePermissionsResponse) obj;

        // The field order matches compareTo, and the first mismatch returns false.
        if (!internalEqualityCheck(this.getTeamSpaceGroups(), other.getTeamSpaceGroups())) {
            return false;
        }
        if (!internalEqualityCheck(this.getMarker(), other.getMarker())) {
            return false;
        }
        if (!internalEqualityCheck(this.getTeamSpaceUsers(), other.getTeamSpaceUsers())) {
            return false;
        }
        if (!internalEqualityCheck(this.getTeamSpacePermissions(), other.getTeamSpacePermissions())) {
            return false;
        }

        return true;
    }

    public java.lang.String getMarker() {
        return this.marker;
    }

    @Deprecated
    public java.util.Map<String, TeamSpaceGroupMetadataType> getTeamSpaceGroups() {
        return this.teamSpaceGroups;
    }

    public java.util.List<TeamSpacePermissionSharedMetadata> getTeamSpacePermissions() {
        return this.teamSpacePermissions;
    }

    @Deprecated
    public java.util.Map<String, TeamSpaceUserMetadataType> getTeamSpaceUsers() {
        return this.teamSpaceUsers;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode runs over five values: the seed, then groups, marker, users and
        // permissions. For example, with all four fields null the result is (31 +
        // classNameHashCode) * 31^4.
        return internalHashCodeCompute(classNameHashCode, getTeamSpaceGroups(), getMarker(), getTeamSpaceUsers(),
                getTeamSpacePermissions());
    }

    public void setMarker(java.lang.String marker) {
        this.marker = marker;
    }

    @Deprecated
    public void setTeamSpaceGroups(java.util.Map<String, TeamSpaceGroupMetadataType> teamSpaceGroups) {
        this.teamSpaceGroups = teamSpaceGroups;
    }

    public void setTeamSpacePermissions(java.util.List<TeamSpacePermissionSharedMetadata> teamSpacePermissions) {
        this.teamSpacePermissions = teamSpacePermissions;
    }

    @Deprecated
    public void setTeamSpaceUsers(java.util.Map<String, TeamSpaceUserMetadataType> teamSpaceUsers) {
        this.teamSpaceUsers = teamSpaceUsers;
    }

    /**
     * Mutable staging area for the four response fields. Each with method returns this builder so
     * calls can be chained.
     */
    public static class Builder {
        protected java.lang.String marker;
        protected java.util.Map<String, TeamSpaceGroupMetadataType> teamSpaceGroups;
        protected java.util.List<TeamSpacePermissionSharedMetadata> teamSpacePermissions;
        protected java.util.Map<String, TeamSpaceUserMetadataType> teamSpaceUsers;

        public Builder() {

        }

        public DescribeTeamSpacePermissionsResponse build() {
            DescribeTeamSpacePermissionsResponse object = new DescribeTeamSpacePermissionsResponse();

            populate(object);

            return object;

        }

        /**
         * Writes all four fields, nulls included, so unset builder values clear any earlier values
         * on the target.
         */
        public void populate(DescribeTeamSpacePermissionsResponse object) {
            object.setTeamSpaceGroups(teamSpaceGroups);
            object.setMarker(marker);
            object.setTeamSpaceUsers(teamSpaceUsers);
            object.setTeamSpacePermissions(teamSpacePermissions);
        }

        public Builder withMarker(java.lang.String marker) {
            this.marker = marker;
            return this;
        }

        @Deprecated
        public Builder withTeamSpaceGroups(java.util.Map<String, TeamSpaceGroupMetadataType> teamSpaceGroups) {

            this.teamSpaceGroups = teamSpaceGroups;
            return this;
        }

        /**
         * Stores the caller's list itself, so the built response sees later edits to that list.
         */
        public Builder withTeamSpacePermissions(java.util.List<TeamSpacePermissionSharedMetadata> teamSpacePermissions) {

            this.teamSpacePermissions = teamSpacePermissions;
            return this;
        }

        @Deprecated
        public Builder withTeamSpaceUsers(java.util.Map<String, TeamSpaceUserMetadataType> teamSpaceUsers) {

            this.teamSpaceUsers = teamSpaceUsers;
            return this;
        }
    }

}
