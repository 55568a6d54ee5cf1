/*
 * A mutable wrapper around one nullable TeamSpacePermissionMetadata, with a getter, a setter and a
 * fluent Builder. equals, hashCode and compareTo all delegate to that single field, so this class
 * orders and hashes exactly as the wrapped value does, with null handled here.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class AddTeamSpacePermissionResponse implements Comparable<AddTeamSpacePermissionResponse> {

    /**
     * Per-class seed mixed into hashCode; it equals 31 plus the hashCode of the class-name string.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.AddTeamSpacePermissionResponse");

    private TeamSpacePermissionMetadata teamSpacePermission;

    public AddTeamSpacePermissionResponse() {
    }

    /**
     * Orders only by teamSpacePermission. A null argument gives -1, a null field sorts before a
     * non-null one, and otherwise the wrapped value's compareTo decides.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated AddTeamSpacePermissionResponse other) {
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        {
            TeamSpacePermissionMetadata lhs = getTeamSpacePermission();
            TeamSpacePermissionMetadata rhs = other.getTeamSpacePermission();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }

                if (rhs == null) {
                    return 1;
                }

                // TeamSpacePermissionMetadata must be comparable to itself, and its ordering
                // becomes this object's ordering.
                int rc = lhs.compareTo(rhs);

                if (rc != 0) {
                    return rc;
                }
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddTeamSpacePermissionResponse)) {
            return false;
        }

        AddTeamSpacePermissionResponse rhs = (AddTeamSpacePermissionResponse)obj;

        return
            internalEqualityCheck(getTeamSpacePermission(), rhs.getTeamSpacePermission());
    }

    public TeamSpacePermissionMetadata getTeamSpacePermission() {
        return teamSpacePermission;
    }

    @Override
    public int hashCode() {
        // This hash agrees with equals only as far as TeamSpacePermissionMetadata's own hashCode
        // agrees with its equals.
        return internalHashCodeCompute(
            classNameHashCode,
            getTeamSpacePermission());
    }

    public void setTeamSpacePermission(TeamSpacePermissionMetadata teamSpacePermission) {
        this.teamSpacePermission = teamSpacePermission;
    }

    public static class Builder {

        protected TeamSpacePermissionMetadata teamSpacePermission;

        public Builder() {
        }

        public AddTeamSpacePermissionResponse build() {
            AddTeamSpacePermissionResponse value = new AddTeamSpacePermissionResponse();
            populate(value);
            return value;
        }

        /**
         * Copies the builder's value even when it is null, replacing any permission already on the
         * target.
         */
        public void populate(AddTeamSpacePermissionResponse value) {
            value.setTeamSpacePermission(this.teamSpacePermission);
        }

        public Builder withTeamSpacePermission(TeamSpacePermissionMetadata teamSpacePermission) {
            this.teamSpacePermission = teamSpacePermission;
            return this;
        }
    }
}
