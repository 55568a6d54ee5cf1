/*
 * Holds one page of organization team-space results: a marker string and a list of
 * TeamSpaceMetadataForOrganization entries, filled in through plain setters or through the nested
 * Builder. equals and hashCode both read the two fields through their getters, marker first, so
 * objects that are equal field by field also hash alike. compareTo orders first by marker and then
 * by teamSpaces, and a null field ranks lower. The setters and the builder store the references
 * they are given, so nothing is copied.
 */
package com.amazon.gbteamspaceservice;

public class DescribeOrganizationTeamSpacesResponse
        implements java.lang.Comparable<DescribeOrganizationTeamSpacesResponse> {

    /**
     * Seeds every hashCode with the class name. It is computed once as Arrays.hashCode of a
     * one-element array, which is 31 plus the name's String hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.DescribeOrganizationTeamSpacesResponse" );

    private java.lang.String marker;
    private java.util.List<TeamSpaceMetadataForOrganization> teamSpaces;

    /**
     * Compares this object with specified object for order.
     *
     * @see java.lang.Comparable
     */

    @Override
    @Deprecated
    public int compareTo(@Deprecated final DescribeOrganizationTeamSpacesResponse other) {
        // A null argument gives -1 rather than an exception, so this object ranks before null.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }
        Object thisField;
        Object otherField;
        int compareValue;

        thisField = getMarker();
        otherField = other.getMarker();
        // Skips the field when both sides hold the same reference, which also covers both being
        // null. A null on one side alone ranks that side first.
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            // marker is a String, so the order is String's lexicographic order. For "a" against
            // "b" the result is negative and is returned at once.
            compareValue = (((java.lang.Comparable<String>) thisField).compareTo((java.lang.String) otherField));

            if (compareValue != 0) {
                return compareValue;
            }
        }

        thisField = getTeamSpaces();
        otherField = other.getTeamSpaces();
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            // Only a list whose runtime type implements Comparable takes this path. The JDK lists
            // such as ArrayList do not, so they fall to the equals and hash branch below.
            if (thisField instanceof java.lang.Comparable) {
                compareValue = ((java.lang.Comparable<java.util.List<TeamSpaceMetadataForOrganization>>) thisField)
                        .compareTo((java.util.List<TeamSpaceMetadataForOrganization>) otherField);

                if (compareValue != 0) {
                    return compareValue;
                }
            } else if (!thisField.equals(otherField)) {
                // Unequal lists are ordered by their hashCode values. If the hashes tie, this
                // branch decides nothing and the method returns 0.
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
        // True for the same reference or for two nulls. Otherwise lhs.equals decides, so a null
        // lhs against a non-null rhs is false.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return java.util.Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {

        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(obj instanceof DescribeOrganizationTeamSpacesResponse))
            return false;
        DescribeOrganizationTeamSpacesResponse other = (DescribeOrganizationTeamSpacesResponse) obj;

        if (!internalEqualityCheck(this.getMarker(), other.getMarker())) {
            return false;
        }
        if (!internalEqualityCheck(this.getTeamSpaces(), other.getTeamSpaces())) {
            return false;
        }

        return true;
    }

    public java.lang.String getMarker() {
        return this.marker;
    }

    public java.util.List<TeamSpaceMetadataForOrganization> getTeamSpaces() {
        return this.teamSpaces;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the three values as ((31 + classNameHashCode) * 31 + h(marker)) *
        // 31 + h(teamSpaces), and a null field counts as 0.
        return internalHashCodeCompute(classNameHashCode, getMarker(), getTeamSpaces());
    }

    public void setMarker(java.lang.String marker) {
        this.marker = marker;
    }

    public void setTeamSpaces(java.util.List<TeamSpaceMetadataForOrganization> teamSpaces) {
        this.teamSpaces = teamSpaces;
    }

    public static class Builder {
        protected java.lang.String marker;
        protected java.util.List<TeamSpaceMetadataForOrganization> teamSpaces;

        public Builder() {

        }

        public DescribeOrganizationTeamSpacesResponse build() {
            DescribeOrganizationTeamSpacesResponse object = new DescribeOrganizationTeamSpacesResponse();

            // Each build call makes a new object, but populate hands over the builder's own
            // references, so two builds share one teamSpaces list.
            populate(object);

            return object;

        }

        public void populate(DescribeOrganizationTeamSpacesResponse object) {
            object.setMarker(marker);
            object.setTeamSpaces(teamSpaces);
        }

        public Builder withMarker(java.lang.String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withTeamSpaces(java.util.List<TeamSpaceMetadataForOrganization> teamSpaces) {

            this.teamSpaces = teamSpaces;
            return this;
        }
    }

}
