package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * A request to deactivate a user by ID.
 */
public class DeactivateUserRequest implements Comparable<DeactivateUserRequest> {
    /** Hash code of the class name. */
    private static final int classNameHashCode = internalHashCodeCompute(DeactivateUserRequest.class.getName());

    /**
     * The authentication token.
     */
    private String authenticationToken;

    /** The ID of the user to deactivate. */
    private String userId;

    /**
     * Compares field by field; a {@code null} field sorts before a non-null one, and this object
     * sorts before a {@code null} argument.
     * 
     * @param that
     *        The object to compare with.
     * @return The first non-zero field comparison, or {@code 0} if all fields compare equal.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final DeactivateUserRequest that) {
        // A null argument returns -1 instead of throwing, so an instance always sorts before null.
        if (that == null) {
            return -1;
        } else if (that == this) {
            return 0;
        }

        Comparable thisVal;
        Comparable thatVal;

        // The authentication token is compared first, and the user ID only breaks ties. Requests
        // therefore sort grouped by token.
        thisVal = this.getAuthenticationToken();
        thatVal = that.getAuthenticationToken();
        // Two nulls, or the same String, fall through to the next field. With only one null, the
        // null side sorts first.
        if (thisVal != thatVal) {
            if (thisVal == null) {
                return -1;
            } else if (thatVal == null) {
                return 1;
            }
            int comparison = thisVal.compareTo(thatVal);
            if (comparison != 0) {
                return comparison;
            }
        }

        thisVal = this.getUserId();
        thatVal = that.getUserId();
        if (thisVal != thatVal) {
            if (thisVal == null) {
                return -1;
            } else if (thatVal == null) {
                return 1;
            }
            // String.compareTo compares char values, so "user10" sorts before "user9".
            int comparison = thisVal.compareTo(thatVal);
            if (comparison != 0) {
                return comparison;
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Performs an equality check, handling {@code null} values appropriately.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Computes the hash code for a sequence of values.
     */
    private static int internalHashCodeCompute(final Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof DeactivateUserRequest)) {
            return false;
        }
        DeactivateUserRequest other = ((DeactivateUserRequest) obj);

        // Both fields must match. Two requests for the same user ID with different tokens are
        // unequal.
        return (internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(
                this.getUserId(), other.getUserId()));
    }

    /**
     * Gets the value of the authenticationToken property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the authenticationToken property.
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * Gets the value of the userId property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the userId property.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Covers the same two fields as equals, plus the class-name hash.
        return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getUserId()
                );
    }

    /**
     * Sets the value of the authenticationToken property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param authenticationToken
     *        The new value of the authenticationToken property.
     */
    public void setAuthenticationToken(final String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * Sets the value of the userId property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param userId
     *        The new value of the userId property.
     */
    public void setUserId(final String userId) {
        this.userId = userId;
    }

    /**
     * Fields never set stay null. Each build creates a new request from the values held at that
     * moment.
     */
    public static class Builder {

        protected String authenticationToken;
        protected String userId;

        public DeactivateUserRequest build() {
            DeactivateUserRequest result = new DeactivateUserRequest();
            populate(result);
            return result;
        }

        public void populate(final DeactivateUserRequest result) {
            // Overwrites both fields, writing null for any value not set on the builder.
            result.setAuthenticationToken(authenticationToken);
            result.setUserId(userId);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
