/*
 * Carries the four values of a delete-team-space request in mutable fields: team space id, caller
 * id, action type and authentication token. They are filled through setters or by the nested
 * Builder's populate. equals, hashCode and compareTo each walk the fields in the reverse of
 * declaration order: authentication token, action type, caller id, then team space id. compareTo
 * ranks by the first field that differs and puts nulls first.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

/**
 * The model class corresponding to the DeleteTeamSpace operation request object.
 */
public class DeleteTeamSpaceRequest implements Comparable<DeleteTeamSpaceRequest> {

    /**
     * Hashcode generated for this class, precomputed at class load time.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.DeleteTeamSpaceRequest");

    private String teamSpaceId;

    private String callerId;

    /**
     * Action type is a plain String with no validation. Any value, including null, is stored and
     * compared as given.
     */
    private String actionType;

    private String authenticationToken;

    public String getTeamSpaceId() {
        return this.teamSpaceId;
    }

    public void setTeamSpaceId(String teamSpaceId) {
        this.teamSpaceId = teamSpaceId;
    }

    public String getCallerId() {
        return this.callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getActionType() {
        return this.actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * Compares field by field; a null argument or a null field sorts first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final DeleteTeamSpaceRequest other) {
        // A null argument returns -1 rather than throwing.
        if (other == null) {
            return -1;
        }
        // The same instance returns 0 immediately.
        if (other == this) {
            return 0;
        }

        {
            // The authentication token is compared first, so two requests whose tokens differ are
            // ordered by token alone. For example, "a1" against "b1" returns -1 even when the team
            // space ids would order the other way.
            final Comparable otherValue = other.getAuthenticationToken();
            final Comparable thisValue = getAuthenticationToken();
            // This skips the work when both values are null or are the same String. If only one
            // side is null, that side sorts first.
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // String.compareTo gives the difference of the first unequal characters, or of the
                // lengths, so the result is not limited to -1, 0 and 1.
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            final Comparable otherValue = other.getActionType();
            final Comparable thisValue = getActionType();
            if (thisValue != otherValue) {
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

        {
            final Comparable otherValue = other.getCallerId();
            final Comparable thisValue = getCallerId();
            if (thisValue != otherValue) {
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

        {
            // The team space id is compared last and only breaks ties among requests whose other
            // three fields are all equal.
            final Comparable otherValue = other.getTeamSpaceId();
            final Comparable thisValue = getTeamSpaceId();
            if (thisValue != otherValue) {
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


        // All four fields matched.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof DeleteTeamSpaceRequest)) {
            return false;
        }
        final DeleteTeamSpaceRequest other = (DeleteTeamSpaceRequest) obj;
        // The field order matches compareTo. A request built with identical values through the
        // Builder or through setters compares equal.
        return internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(getActionType(), other.getActionType())
                && internalEqualityCheck(getCallerId(), other.getCallerId())
                && internalEqualityCheck(getTeamSpaceId(), other.getTeamSpaceId());
    }

    @Override
    public int hashCode() {
        // The class-name hash is the first element, and the four fields follow in the same order
        // as in equals. Null fields contribute 0 to the fold.
        return internalHashCodeCompute(classNameHashCode , getAuthenticationToken(), getActionType(),getCallerId(),getTeamSpaceId());
    }

    /**
     * <p>
     * Get a new builder for creating an instance of
     * {@link DeleteTeamSpaceRequest}. Callers can chain method calls to
     * customize the object and then calling {@link Builder#build()} to get a new
     * instance.
     * </p>
     *
     * @return A new builder class for building an instance.
     *
     */
    public static Builder builder() {
        // Each call returns a separate builder with every field null.
        return new Builder();
    }

    /**
     * <p>
     * Builder of {@link DeleteTeamSpaceRequest}.
     * </p>
     */
    public static class Builder {
        protected String teamSpaceId;
        protected String callerId;
        protected String actionType;
        protected String authenticationToken;

        public Builder withTeamSpaceId(String teamSpaceId) {
            this.teamSpaceId = teamSpaceId;
            return this;
        }

        public Builder withCallerId(String callerId) {
            this.callerId = callerId;
            return this;
        }

        public Builder withActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * Create a new DeleteTeamSpaceRequest object with the current builder
         * configuration.
         */
        public DeleteTeamSpaceRequest build() {
            // A new request is created for every build, and the builder keeps its values for
            // reuse.
            final DeleteTeamSpaceRequest msg = new DeleteTeamSpaceRequest();
            this.populate(msg);
            return msg;
        }

        /**
         * A method to populate the attributes of the <code>DeleteTeamSpaceRequest</code> object using the builder configuration.
         *
         * @param request A DeleteTeamSpaceRequest instance
         */
        public void populate(final DeleteTeamSpaceRequest request) {
            // Every builder field is copied, nulls included. Populating an existing request
            // therefore clears any field the builder never set.
            request.setAuthenticationToken(authenticationToken);
            request.setActionType(actionType);
            request.setCallerId(callerId);
            request.setTeamSpaceId(teamSpaceId);
        }
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Same-reference or both-null counts as equal. Otherwise lhs.equals decides, and it is
        // only called when lhs is non-null.
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        // The arguments are folded as 31*h plus the element hash, starting from 1.
        return Arrays.hashCode(objects);
    }
}
