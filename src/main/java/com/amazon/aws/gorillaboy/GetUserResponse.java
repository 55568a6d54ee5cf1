/*
 * Wraps the User returned by a user lookup, and takes ordering, equality and hashing from that one
 * field. User must implement Comparable, since compareTo assigns it to a Comparable variable. The
 * nested Builder holds the User and sets it on a new instance in build.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetUserResponse implements Comparable<GetUserResponse> {

    private User user;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUserResponse obj) {
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        {
            Comparable objValue = this.getUser();
            User otherValue = obj.getUser();

            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int rc = objValue.compareTo(otherValue);
                if (rc != 0) {
                    return rc;
                }
            }
        }
        return 0;
    }

    public User getUser() {
        return this.user;
    }

    @Override
    public int hashCode() {
        // Class constant plus the user's hash. A null user adds 0.
        return internalHashCodeCompute(classNameHashCode, getUser());
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Hash of the fully qualified class name, computed once at class load.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUserResponse");

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... obj) {
        return Arrays.hashCode(obj);
    }

    /**
     * Two nulls or the same reference are equal. Otherwise a non-null left value's equals decides,
     * and a null left value is unequal.
     */
    private static boolean internalEqualityCheck(Object obj, Object otherObj) {
        if (obj == otherObj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        return obj.equals(otherObj);
    }

    public static class Builder {

        protected User user;

        public GetUserResponse build() {
            GetUserResponse object = new GetUserResponse();
            populate(object);
            return object;
        }

        /**
         * Passes the stored reference, possibly null, to setUser.
         */
        public void populate(GetUserResponse object) {
            object.setUser(user);
        }

        public Builder withUser(User user) {
            this.user = user;
            return this;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean rc = false;
        if (!(obj instanceof GetUserResponse)) {
            return false;
        }
        final GetUserResponse other = (GetUserResponse) obj;
        rc = internalEqualityCheck(this.getUser(), other.getUser());
        
        return rc;
    }
}
