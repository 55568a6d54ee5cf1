/*
 * Holds a group's vendor, name and group id, with null-safe equals and hashCode over all three
 * fields and a deprecated compareTo that orders by vendor, then name, then group id, with nulls
 * first. The nested Builder gathers values through chained with* calls and copies them onto a new
 * instance in build or onto an existing one in populate. Vendor is a plain string, and nothing
 * here checks it against TeamSpaceGroupVendorType.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class TeamSpaceGroupMetadataType
implements Comparable<TeamSpaceGroupMetadataType> {
    private String vendor;
    private String name;
    private String groupId;
    /**
     * Equals 31 plus the String hash of the class name; hashCode hashes it as the first element.
     */
    private static final int classNameHashCode = TeamSpaceGroupMetadataType.internalHashCodeCompute("com.amazon.gbteamspaceservice.TeamSpaceGroupMetadataType");

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVendor() {
        return this.vendor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    /**
     * Null and other types fail instanceof and give false; the three fields compared here are the
     * same ones hashCode uses, so equal objects hash alike.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TeamSpaceGroupMetadataType)) {
            return false;
        }
        TeamSpaceGroupMetadataType other = (TeamSpaceGroupMetadataType) obj;
        return TeamSpaceGroupMetadataType.internalEqualityCheck(this.getVendor(), other.getVendor()) && TeamSpaceGroupMetadataType.internalEqualityCheck(this.getName(), other.getName()) && TeamSpaceGroupMetadataType.internalEqualityCheck(this.getGroupId(), other.getGroupId());
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated TeamSpaceGroupMetadataType o) {
        // compareTo(null) returns -1 instead of throwing, and comparing an object with itself
        // returns 0 at once.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        int i;
        Comparable lhs_vendor = this.getVendor();
        Comparable rhs_vendor = o.getVendor();
        // Fields compare lexicographically one at a time, the first non-zero result wins, and a
        // null field sorts before a non-null one. For example, with equal vendors, names "a" and
        // "b" give a negative result and group id is never read.
        if (lhs_vendor != rhs_vendor) {
            if (lhs_vendor == null) {
                return -1;
            }
            if (rhs_vendor == null) {
                return 1;
            }
            if ((i = lhs_vendor.compareTo(rhs_vendor)) != 0) {
                return i;
            }
        }
        Comparable lhs_name = this.getName();
        Comparable rhs_name = o.getName();
        if (lhs_name != rhs_name) {
            if (lhs_name == null) {
                return -1;
            }
            if (rhs_name == null) {
                return 1;
            }
            if ((i = lhs_name.compareTo(rhs_name)) != 0) {
                return i;
            }
        }
        Comparable lhs_groupId = this.getGroupId();
        Comparable rhs_groupId = o.getGroupId();
        if (lhs_groupId != rhs_groupId) {
            if (lhs_groupId == null) {
                return -1;
            }
            if (rhs_groupId == null) {
                return 1;
            }
            if ((i = lhs_groupId.compareTo(rhs_groupId)) != 0) {
                return i;
            }
        }
        return 0;
    }

    public int hashCode() {
        // Arrays.hashCode of [classNameHashCode, vendor, name, groupId]: starting from r = 1, each
        // element gives r = 31*r + its hash, with nulls counting 0 and int overflow wrapping.
        return TeamSpaceGroupMetadataType.internalHashCodeCompute(classNameHashCode, this.getVendor(), this.getName(), this.getGroupId());
    }

    private static int internalHashCodeCompute(Object ... objects) {
        return Arrays.hashCode(objects);
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected String vendor;
        protected String name;
        protected String groupId;

        public Builder withVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * Overwrites every field of the target, so builder fields left unset reset it to null.
         */
        public void populate(TeamSpaceGroupMetadataType _teamSpaceGroupMetadataType) {
            _teamSpaceGroupMetadataType.setVendor(this.vendor);
            _teamSpaceGroupMetadataType.setName(this.name);
            _teamSpaceGroupMetadataType.setGroupId(this.groupId);
        }

        public TeamSpaceGroupMetadataType build() {
            TeamSpaceGroupMetadataType _teamSpaceGroupMetadataType = new TeamSpaceGroupMetadataType();
            this.populate(_teamSpaceGroupMetadataType);
            return _teamSpaceGroupMetadataType;
        }
    }
}
