package com.amazon.gbteamspaceservice;

import java.util.Arrays;

/**
 * The model class corresponding to the CreateTeamSpace operation response object.
 */
public class CreateTeamSpaceResponse implements Comparable<CreateTeamSpaceResponse> {

    /**
     * Hashcode generated for this class, precomputed at class load time.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.CreateTeamSpaceResponse");

    /**
     * The only field. Changing it after the response is put in a hash set or a sorted collection
     * changes the response's hash and order.
     */
    private TeamSpaceMetadata teamSpace;

    public TeamSpaceMetadata getTeamSpace() {
        return this.teamSpace;
    }

    public void setTeamSpace(TeamSpaceMetadata teamSpace) {
        this.teamSpace = teamSpace;
    }

    /**
     * Compares field by field; a null argument or a null field sorts first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final CreateTeamSpaceResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

        {
            // This assignment to Comparable compiles only because TeamSpaceMetadata implements
            // Comparable, so that type's ordering decides here.
            final Comparable otherValue = other.getTeamSpace();
            final Comparable thisValue = getTeamSpace();
            if (thisValue != otherValue) {
                // A null team space sorts before any non-null one.
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }


        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CreateTeamSpaceResponse)) {
            return false;
        }
        final CreateTeamSpaceResponse other = (CreateTeamSpaceResponse) obj;
        // Two responses are equal exactly when their team spaces are equal or both null.
        return internalEqualityCheck(getTeamSpace(), other.getTeamSpace());
    }

    @Override
    public int hashCode() {
        // When teamSpace is null this is 31 * (31 + classNameHashCode).
        return internalHashCodeCompute(classNameHashCode , getTeamSpace());
    }

    /**
     * <p>
     * Get a new builder for creating an instance of
     * {@link CreateTeamSpaceResponse}. Callers can chain method calls to
     * customize the object and then calling {@link Builder#build()} to get a new
     * instance.
     * </p>
     *
     * @return A new builder class for building an instance.
     *
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * <p>
     * Builder of {@link CreateTeamSpaceResponse}.
     * </p>
     */
    public static class Builder {
        protected TeamSpaceMetadata teamSpace;

        public Builder withTeamSpace(TeamSpaceMetadata teamSpace) {
            this.teamSpace = teamSpace;
            return this;
        }

        /**
         * Create a new CreateTeamSpaceResponse object with the current builder
         * configuration.
         */
        public CreateTeamSpaceResponse build() {
            final CreateTeamSpaceResponse msg = new CreateTeamSpaceResponse();
            this.populate(msg);
            return msg;
        }

        /**
         * A method to populate the attributes of the <code>CreateTeamSpaceResponse</code> object using the builder configuration.
         *
         * @param response A CreateTeamSpaceResponse instance
         */
        public void populate(final CreateTeamSpaceResponse response) {
            // Only the reference is copied, so the builder and every response it built share one
            // TeamSpaceMetadata object.
            response.setTeamSpace(teamSpace);
        }
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }
}
