package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * The response to a create-user request.
 */
public class CreateUserResponse implements Comparable<CreateUserResponse> {
    /** Hash code of the class name. */
    private static final int classNameHashCode = internalHashCodeCompute(CreateUserResponse.class.getName());

    /**
     * The created user.
     */
    private User user;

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
    public int compareTo(@Deprecated final CreateUserResponse that) {
        // A null argument returns -1 instead of throwing, so an instance always sorts before null.
        if (that == null) {
            return -1;
        } else if (that == this) {
            return 0;
        }

        Comparable thisVal;
        Comparable thatVal;

        // Assigning a User to a raw Comparable compiles only because User is a Comparable, so
        // User's own ordering decides the result.
        thisVal = this.getUser();
        thatVal = that.getUser();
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
        if (!(obj instanceof CreateUserResponse)) {
            return false;
        }
        CreateUserResponse other = ((CreateUserResponse) obj);

        // Equality rests wholly on User.equals; two responses with null users are equal.
        return (internalEqualityCheck(this.getUser(), other.getUser()));
    }

    /**
     * Gets the value of the user property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the user property.
     */
    public User getUser() {
        return user;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // With a null user the result is 31 * (31 + classNameHashCode).
        return internalHashCodeCompute(classNameHashCode, this.getUser()
                );
    }

    /**
     * Sets the value of the user property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param user
     *        The new value of the user property.
     */
    public void setUser(final User user) {
        this.user = user;
    }

    public static class Builder {

        protected User user;

        public CreateUserResponse build() {
            CreateUserResponse result = new CreateUserResponse();
            populate(result);
            return result;
        }

        public void populate(final CreateUserResponse result) {
            // Always overwrites the user, with null if withUser was never called.
            result.setUser(user);
        }

        public Builder withUser(User user) {
            this.user = user;
            return this;
        }
    }
}
