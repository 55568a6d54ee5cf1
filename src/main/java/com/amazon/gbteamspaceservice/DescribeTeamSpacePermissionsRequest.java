/*
 * Carries the inputs of a team-space permissions lookup: an authentication token, caller and
 * principal ids, a team-space id, a list of extension names, a page limit and a marker. Values
 * arrive through setters or through the nested Builder, whose populate copies all seven fields
 * across by reference. equals, hashCode and compareTo all walk the fields in one fixed order:
 * principalId, marker, teamSpaceId, callerId, extensions, limit, authenticationToken. That order
 * differs from the declaration order, so a new field must be added to all three methods and to
 * populate together. compareTo ranks null fields lower and stops at the first field that differs.
 */
package com.amazon.gbteamspaceservice;

public class DescribeTeamSpacePermissionsRequest
        implements java.lang.Comparable<DescribeTeamSpacePermissionsRequest> {

    /**
     * Mixed into hashCode so the hash depends on the class name as well as on the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.DescribeTeamSpacePermissionsRequest" );

    private java.lang.String authenticationToken;
    private java.lang.String callerId;
    /**
     * Held as given. The setter and the builder keep the caller's list, so later changes to that
     * list show through this request.
     */
    private java.util.List<java.lang.String> extensions;
    /**
     * Boxed so that an unset limit stays null, and compareTo then ranks it below any set limit.
     */
    private java.lang.Integer limit;
    private java.lang.String marker;
    private java.lang.String principalId;
    private java.lang.String teamSpaceId;

    /**
     * Compares this object with specified object for order.
     *
     * @see java.lang.Comparable
     */

    @Override
    @Deprecated
    public int compareTo(@Deprecated final DescribeTeamSpacePermissionsRequest other) {
        // Returns -1 for a null argument, so this object ranks before null rather than throwing.
        if (other == null) {
            return -1;
        }

        // The same instance compares as equal to itself without any field being read.
        if (other == this) {
            return 0;
        }
        Object thisField;
        Object otherField;
        int compareValue;

        thisField = getPrincipalId();
        otherField = other.getPrincipalId();
        // Reference inequality gates each field. Equal references, including two nulls, move
        // straight on to the next field.
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            // Principal ids compare lexicographically. For example, "p1" against "p2" gives a
            // negative value that is returned at once, so later fields never matter once this one
            // differs.
            compareValue = (((java.lang.Comparable<String>) thisField).compareTo((java.lang.String) otherField));

            if (compareValue != 0) {
                return compareValue;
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

            compareValue = (((java.lang.Comparable<String>) thisField).compareTo((java.lang.String) otherField));

            if (compareValue != 0) {
                return compareValue;
            }
        }

        thisField = getTeamSpaceId();
        otherField = other.getTeamSpaceId();
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            compareValue = (((java.lang.Comparable<String>) thisField).compareTo((java.lang.String) otherField));

            if (compareValue != 0) {
                return compareValue;
            }
        }

        thisField = getCallerId();
        otherField = other.getCallerId();
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            compareValue = (((java.lang.Comparable<String>) thisField).compareTo((java.lang.String) otherField));

            if (compareValue != 0) {
                return compareValue;
            }
        }

        thisField = getExtensions();
        otherField = other.getExtensions();
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            // A list whose runtime type is Comparable is compared directly. Otherwise the code
            // falls back to equals and hashCode.
            if (thisField instanceof java.lang.Comparable) {
                compareValue = ((java.lang.Comparable<java.util.List<String>>) thisField)
                        .compareTo((java.util.List<java.lang.String>) otherField);

                if (compareValue != 0) {
                    return compareValue;
                }
            } else if (!thisField.equals(otherField)) {
                // Different lists are ranked by hash, and the lower hashCode sorts first. Two
                // unequal lists with the same hash decide nothing here, and the comparison goes on
                // to limit.
                int thisHash = thisField.hashCode();
                int otherHash = otherField.hashCode();
                if (thisHash < otherHash)
                    return -1;
                else if (thisHash > otherHash)
                    return 1;
            }
        }

        thisField = getLimit();
        otherField = other.getLimit();
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            // Integer order is numeric: a limit of 10 against 25 gives a negative result. A limit
            // of 10 against 10 gives 0, and the comparison moves on.
            compareValue = (((java.lang.Comparable<java.lang.Integer>) thisField)
                    .compareTo((java.lang.Integer) otherField));

            if (compareValue != 0) {
                return compareValue;
            }
        }

        thisField = getAuthenticationToken();
        otherField = other.getAuthenticationToken();
        if (thisField != otherField) {
            if (thisField == null) {
                return -1;
            }

            if (otherField == null) {
                return 1;
            }

            // authenticationToken is the last tie-breaker. If it matches too, the method returns
            // 0.
            compareValue = (((java.lang.Comparable<String>) thisField).compareTo((java.lang.String) otherField));

            if (compareValue != 0) {
                return compareValue;
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe field equality: two nulls or the same reference give true. Otherwise a
        // non-null lhs decides through its own equals.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return java.util.Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {

        // Rejects null and any object that is not this type before the fields are compared.
        if (!(obj instanceof DescribeTeamSpacePermissionsRequest))
            return false;
        DescribeTeamSpacePermissionsRequest other = (DescribeTeamSpacePermissionsRequest) obj;

        // Checks run in the compareTo field order, and the first mismatch returns false.
        if (!internalEqualityCheck(this.getPrincipalId(), other.getPrincipalId())) {
            return false;
        }
        if (!internalEqualityCheck(this.getMarker(), other.getMarker())) {
            return false;
        }
        if (!internalEqualityCheck(this.getTeamSpaceId(), other.getTeamSpaceId())) {
            return false;
        }
        if (!internalEqualityCheck(this.getCallerId(), other.getCallerId())) {
            return false;
        }
        if (!internalEqualityCheck(this.getExtensions(), other.getExtensions())) {
            return false;
        }
        if (!internalEqualityCheck(this.getLimit(), other.getLimit())) {
            return false;
        }
        if (!internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())) {
            return false;
        }

        return true;
    }

    public java.lang.String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public java.lang.String getCallerId() {
        return this.callerId;
    }

    public java.util.List<java.lang.String> getExtensions() {
        return this.extensions;
    }

    public java.lang.Integer getLimit() {
        return this.limit;
    }

    public java.lang.String getMarker() {
        return this.marker;
    }

    public java.lang.String getPrincipalId() {
        return this.principalId;
    }

    public java.lang.String getTeamSpaceId() {
        return this.teamSpaceId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode runs over eight values: the class seed, then the seven fields in
        // compareTo order. Each step multiplies by 31 and a null adds 0, so the same value placed
        // in a different field still changes the hash.
        return internalHashCodeCompute(classNameHashCode, getPrincipalId(), getMarker(), getTeamSpaceId(), getCallerId(),
                getExtensions(), getLimit(), getAuthenticationToken());
    }

    public void setAuthenticationToken(java.lang.String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setCallerId(java.lang.String callerId) {
        this.callerId = callerId;
    }

    public void setExtensions(java.util.List<java.lang.String> extensions) {
        this.extensions = extensions;
    }

    public void setLimit(java.lang.Integer limit) {
        this.limit = limit;
    }

    public void setMarker(java.lang.String marker) {
        this.marker = marker;
    }

    public void setPrincipalId(java.lang.String principalId) {
        this.principalId = principalId;
    }

    public void setTeamSpaceId(java.lang.String teamSpaceId) {
        this.teamSpaceId = teamSpaceId;
    }

    /**
     * Mutable staging area for the seven request fields. Each with method sets one field and
     * returns this builder so calls can be chained.
     */
    public static class Builder {
        protected java.lang.String authenticationToken;
        protected java.lang.String callerId;
        protected java.util.List<java.lang.String> extensions;
        protected java.lang.Integer limit;
        protected java.lang.String marker;
        protected java.lang.String principalId;
        protected java.lang.String teamSpaceId;

        public Builder() {

        }

        public DescribeTeamSpacePermissionsRequest build() {
            DescribeTeamSpacePermissionsRequest object = new DescribeTeamSpacePermissionsRequest();

            // build always makes a new request, so a builder can be reused. Successive requests
            // still share any list passed to withExtensions.
            populate(object);

            return object;

        }

        /**
         * Copies every field, nulls included, so calling populate on an existing request
         * overwrites all seven of its values.
         */
        public void populate(DescribeTeamSpacePermissionsRequest object) {
            object.setPrincipalId(principalId);
            object.setMarker(marker);
            object.setTeamSpaceId(teamSpaceId);
            object.setCallerId(callerId);
            object.setExtensions(extensions);
            object.setLimit(limit);
            object.setAuthenticationToken(authenticationToken);
        }

        public Builder withAuthenticationToken(java.lang.String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withCallerId(java.lang.String callerId) {
            this.callerId = callerId;
            return this;
        }

        public Builder withExtensions(java.util.List<java.lang.String> extensions) {

            this.extensions = extensions;
            return this;
        }

        /**
         * Accepts any Integer, null included, because no range is enforced here.
         */
        public Builder withLimit(java.lang.Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder withMarker(java.lang.String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withPrincipalId(java.lang.String principalId) {
            this.principalId = principalId;
            return this;
        }

        public Builder withTeamSpaceId(java.lang.String teamSpaceId) {
            this.teamSpaceId = teamSpaceId;
            return this;
        }
    }

}
