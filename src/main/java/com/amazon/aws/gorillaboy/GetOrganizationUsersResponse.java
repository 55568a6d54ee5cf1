/*
 * Holds one page of an organization user listing: a total user count, a list of User entries and a
 * marker string that the field comment says continues the listing. Values arrive through the
 * setters or through Builder, whose build creates an empty instance and has populate copy all
 * three pending fields onto it. equals and hashCode read the same three fields through the
 * getters. compareTo orders by total count, then users, then marker, and a null field sorts before
 * a set one.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetOrganizationUsersResponse implements Comparable<GetOrganizationUsersResponse> {

    private Long totalNumberOfUsers;

    private List<User> users;

    /**
     * The String to "continue" the listing query from that point onward.
     */
    private String marker;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetOrganizationUsersResponse other) {
        // A null argument returns -1, so this instance sorts before null instead of a
        // NullPointerException being thrown.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final Long this_TotalNumberOfUsers = this.getTotalNumberOfUsers();
        final Long other_TotalNumberOfUsers = other.getTotalNumberOfUsers();
        // The reference test only skips work when both are the same object or both null; two
        // distinct Long objects with the same value still reach Long.compareTo, which returns 0
        // and lets the users field decide.
        if (this_TotalNumberOfUsers != other_TotalNumberOfUsers) {
            if (this_TotalNumberOfUsers == null) {
                return -1;
            }
            if (other_TotalNumberOfUsers == null) {
                return 1;
            }
            // For example, 5 against 7 gives a negative result and ends the comparison without
            // looking at users or marker.
            int c = ((Comparable<Long>)this_TotalNumberOfUsers).compareTo(other_TotalNumberOfUsers);
            if (c != 0) {
                return c;
            }
        }
        final List<User> this_Users = this.getUsers();
        final List<User> other_Users = other.getUsers();
        if (this_Users != other_Users) {
            if (this_Users == null) {
                return -1;
            }
            if (other_Users == null) {
                return 1;
            }
            // List classes such as ArrayList do not implement Comparable, so the usual path is the
            // branch below, which returns 0 for equal lists and otherwise orders the lists by
            // their hashCode values rather than by their elements.
            if (this_Users instanceof Comparable) {
                int c = ((Comparable<List<User>>)this_Users)
                    .compareTo(other_Users);
                if (c != 0) {
                    return c;
                }
            } else if (!this_Users.equals(other_Users)) {
                int c = this_Users.hashCode();
                int otherHash = other_Users.hashCode();
                if (c < otherHash) {
                    return -1;
                }
                if (c > otherHash) {
                    return 1;
                }
            }
        }
        final String this_Marker = this.getMarker();
        final String other_Marker = other.getMarker();
        if (this_Marker != other_Marker) {
            if (this_Marker == null) {
                return -1;
            }
            if (other_Marker == null) {
                return 1;
            }
            int c = ((Comparable<String>)this_Marker).compareTo(other_Marker);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public static class Builder 
    {
        protected Long totalNumberOfUsers;

        protected List<User> users;

        protected String marker;

        /**
         * Each call makes a fresh instance, so one Builder can produce several responses, but the
         * list reference is stored as is, so all of them see later changes to that list.
         */
        public GetOrganizationUsersResponse build()
        {
            GetOrganizationUsersResponse ret = new GetOrganizationUsersResponse();
            populate(ret);
            return ret;
        }

        /**
         * Overwrites all three fields of obj, writing null for any value never set on this
         * Builder.
         */
        public void populate(GetOrganizationUsersResponse obj)
        {
            obj.setTotalNumberOfUsers(this.totalNumberOfUsers);
            obj.setUsers(this.users);
            obj.setMarker(this.marker);
        }

        public Builder withMarker(final String value)
        {
            this.marker = value;
            return this;
        }

        public Builder withTotalNumberOfUsers(final Long value)
        {
            this.totalNumberOfUsers = value;
            return this;
        }

        public Builder withUsers(final List<User> value)
        {
            this.users = value;
            return this;
        }

    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * True when both are null or the same object; otherwise defers to lhs.equals, so a null lhs
     * with a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, multiplies the running value by 31 and
     * adds the element's hash, using 0 for null.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Seeding hashCode with the hash of the fully qualified class name makes this class hash
     * differently from another class holding the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetOrganizationUsersResponse");

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for a null argument, so no separate null check is needed.
        if (!(obj instanceof GetOrganizationUsersResponse)) {
            return false;
        }
        final GetOrganizationUsersResponse other = (GetOrganizationUsersResponse) obj;
        return internalEqualityCheck(this.getTotalNumberOfUsers(), other
                .getTotalNumberOfUsers())
                && internalEqualityCheck(this.getUsers(), other
                        .getUsers())
                && internalEqualityCheck(this.getMarker(), other
                        .getMarker())
        ;
    }

    /**
     * The String to "continue" the listing query from that point onward.
     */
    public String getMarker() {
        return this.marker;
    }

    public Long getTotalNumberOfUsers() {
        return this.totalNumberOfUsers;
    }

    public List<User> getUsers() {
        return this.users;
    }

    @Override
    public int hashCode() {
        // With all three fields null and class hash h, the result is 29791 * (31 + h), wrapping on
        // int overflow.
        return internalHashCodeCompute(classNameHashCode, 
            this.getTotalNumberOfUsers(), this.getUsers(), this.getMarker());
    }

    /**
     * The String to "continue" the listing query from that point onward.
     */
    public void setMarker(String marker)
    {
        this.marker = marker;
    }

    public void setTotalNumberOfUsers(Long totalNumberOfUsers)
    {
        this.totalNumberOfUsers = totalNumberOfUsers;
    }

    public void setUsers(List<User> users)
    {
        this.users = users;
    }

}
