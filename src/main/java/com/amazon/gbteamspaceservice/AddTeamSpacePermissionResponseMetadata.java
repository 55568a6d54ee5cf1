/*
 * A mutable record of an optional permission, a message string and a boxed success flag, each of
 * which may be null. It has getters, setters and a fluent Builder. equals, hashCode and compareTo
 * walk the fields in one order: teamSpacePermission, then message, then success. Comparison
 * returns at the first field that differs, so the permission dominates ordering and success breaks
 * only the final tie.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class AddTeamSpacePermissionResponseMetadata implements Comparable<AddTeamSpacePermissionResponseMetadata> {

    /**
     * Per-class seed mixed into hashCode; it equals 31 plus the hashCode of the class-name string.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.AddTeamSpacePermissionResponseMetadata");

    private String message;

    private Boolean success;

    private TeamSpacePermissionMetadata teamSpacePermission;

    public AddTeamSpacePermissionResponseMetadata() {
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated AddTeamSpacePermissionResponseMetadata other) {
        // A null argument makes this object report itself as smaller and return -1.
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
                // A null field sorts first; null versus a non-null value gives -1, and the reverse
                // gives 1.
                if (lhs == null) {
                    return -1;
                }

                if (rhs == null) {
                    return 1;
                }

                // Relies on TeamSpacePermissionMetadata's own ordering; a non-zero result ends the
                // comparison before message is examined.
                int rc = lhs.compareTo(rhs);

                if (rc != 0) {
                    return rc;
                }
            }
        }

        {
            String lhs = getMessage();
            String rhs = other.getMessage();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }

                if (rhs == null) {
                    return 1;
                }

                int rc = lhs.compareTo(rhs);

                if (rc != 0) {
                    return rc;
                }
            }
        }

        {
            Boolean lhs = isSuccess();
            Boolean rhs = other.isSuccess();

            // For Boolean this reference check is only a shortcut; distinct Boolean objects of
            // equal value still reach compareTo and give 0.
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }

                if (rhs == null) {
                    return 1;
                }

                // Boolean.compareTo puts false before true, so success false sorts ahead of true
                // when permission and message tie.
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
        if (!(obj instanceof AddTeamSpacePermissionResponseMetadata)) {
            return false;
        }

        AddTeamSpacePermissionResponseMetadata rhs = (AddTeamSpacePermissionResponseMetadata)obj;

        // Checks the same three fields in the same order as compareTo; any field that is null on
        // both sides counts as equal.
        return
            internalEqualityCheck(getTeamSpacePermission(), rhs.getTeamSpacePermission()) &&
            internalEqualityCheck(getMessage(), rhs.getMessage()) &&
            internalEqualityCheck(isSuccess(), rhs.isSuccess());
    }

    public String getMessage() {
        return message;
    }

    public TeamSpacePermissionMetadata getTeamSpacePermission() {
        return teamSpacePermission;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(
            classNameHashCode,
            getTeamSpacePermission(),
            getMessage(),
            isSuccess());
    }

    /**
     * Returns the boxed value, so unboxing it into a boolean throws NullPointerException when
     * success was never set.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTeamSpacePermission(TeamSpacePermissionMetadata teamSpacePermission) {
        this.teamSpacePermission = teamSpacePermission;
    }

    public static class Builder {

        protected String message;

        protected Boolean success;

        protected TeamSpacePermissionMetadata teamSpacePermission;

        public Builder() {
        }

        public AddTeamSpacePermissionResponseMetadata build() {
            AddTeamSpacePermissionResponseMetadata value = new AddTeamSpacePermissionResponseMetadata();
            populate(value);
            return value;
        }

        /**
         * Overwrites all three fields, with null for any field never set on the builder, so it
         * replaces the target's values rather than merging them.
         */
        public void populate(AddTeamSpacePermissionResponseMetadata value) {
            value.setTeamSpacePermission(this.teamSpacePermission);
            value.setMessage(this.message);
            value.setSuccess(this.success);
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Takes a boxed Boolean, so null can be stored to mean that no outcome was recorded.
         */
        public Builder withSuccess(Boolean success) {
            this.success = success;
            return this;
        }

        public Builder withTeamSpacePermission(TeamSpacePermissionMetadata teamSpacePermission) {
            this.teamSpacePermission = teamSpacePermission;
            return this;
        }
    }
}
