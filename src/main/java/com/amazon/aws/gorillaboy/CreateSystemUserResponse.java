/*
 * Wraps a single User as the result of creating a system user. The nested Builder, equals,
 * hashCode and compareTo all work from that one field, and hashCode also mixes in
 * classNameHashCode.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateSystemUserResponse implements
    Comparable<CreateSystemUserResponse> {
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateSystemUserResponse");

    private User user;

    @Override
    @Deprecated
    public int compareTo(@Deprecated CreateSystemUserResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // The assignment needs User to implement Comparable. User's own ordering decides, a null
        // user sorts first, and a null argument gives -1.
        Comparable lhsUser = getUser();
        Comparable rhsUser = other.getUser();
        if (lhsUser != rhsUser) {
            if (lhsUser == null) {
                return -1;
            }
            if (rhsUser == null) {
                return 1;
            }
            int c = lhsUser.compareTo(rhsUser);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs==rhs || (lhs==null ? false : lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CreateSystemUserResponse)) {
            return false;
        }
        CreateSystemUserResponse other = (CreateSystemUserResponse)o;
        // Two responses are equal when both users are null, are the same reference, or match by
        // User.equals.
        return internalEqualityCheck(this.getUser(), other.getUser());
    }

    public User getUser() {
        return this.user;
    }

    @Override
    public int hashCode() {
        // Works out to 31 * (31 + classNameHashCode) + the user's hash, using 0 for a null user.
        return internalHashCodeCompute(classNameHashCode,getUser());
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class Builder {
        protected User user;

        public CreateSystemUserResponse build() {
            CreateSystemUserResponse instance = new CreateSystemUserResponse();
            populate(instance);
            return instance;
        }

        /**
         * Copies the user even when it is null, replacing any user already on the instance.
         */
        public void populate(CreateSystemUserResponse instance) {
            instance.setUser(user);
        }

        public Builder withUser(User user) {
            this.user = user;
            return this;
        }
    }
}
