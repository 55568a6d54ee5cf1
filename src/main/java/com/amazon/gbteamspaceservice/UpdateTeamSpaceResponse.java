/*
 * Wraps the single team-space metadata value returned for an update. equals, hashCode and
 * compareTo all depend only on that one field, and a null field is handled in each. The nested
 * Builder copies the value into a new or existing response.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class UpdateTeamSpaceResponse  implements Comparable<UpdateTeamSpaceResponse> {
    /**
     * Folded in as the first element of every hash, alongside the team-space value.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.UpdateTeamSpaceResponse");

    private TeamSpaceMetadata teamSpace;
    @Deprecated
    @Override
    public int compareTo(@Deprecated UpdateTeamSpaceResponse value) {
        // A null argument gives -1 rather than throwing.
        if (value == null) {
            return -1;
        }
        if (value == this) {
            return 0;
        }
        int result;
        {
            // The raw Comparable holder requires TeamSpaceMetadata to implement Comparable. A null
            // team space orders before a non-null one, and two nulls compare as 0.
            Comparable thisValue = this.getTeamSpace();
            Comparable incomingValue = value.getTeamSpace();
            if (thisValue != incomingValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (incomingValue == null) {
                    return 1;
                }
                if ((result = thisValue.compareTo(incomingValue)) != 0) {
                    return result;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || ((lhs != null) && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
    // instanceof also rejects null, so equals(null) is false.
    if (!(obj instanceof UpdateTeamSpaceResponse)) {
        return false;
    }
    UpdateTeamSpaceResponse other = (UpdateTeamSpaceResponse) obj;
    return (internalEqualityCheck(this.getTeamSpace(), other.getTeamSpace() ));
    }

    public TeamSpaceMetadata getTeamSpace() {
        return teamSpace;
    }

    @Override
    public int hashCode() {
    // Matches equals by hashing only the team-space value. A null value contributes 0 to the hash.
    return UpdateTeamSpaceResponse.internalHashCodeCompute(UpdateTeamSpaceResponse.classNameHashCode, this.getTeamSpace());
    }

    public void setTeamSpace(TeamSpaceMetadata teamSpace) {
        this.teamSpace = teamSpace;
    }

    public static class Builder {
        protected TeamSpaceMetadata teamSpace;

        /**
         * Every call builds a new response, so the builder can be reused.
         */
        public UpdateTeamSpaceResponse build() {
            UpdateTeamSpaceResponse value = new UpdateTeamSpaceResponse();
            populate(value);
            return value;
        }

        /**
         * Overwrites the response's team space, with null if the builder never received one.
         */
        public void populate(UpdateTeamSpaceResponse value) {
            value.setTeamSpace(this.teamSpace);
        }

        /**
         * @param teamSpace 
         * @return This builder for chaining.
         */
        public Builder withTeamSpace(TeamSpaceMetadata teamSpace) {
            this.teamSpace = teamSpace;
            return this;
        }
    }
}
