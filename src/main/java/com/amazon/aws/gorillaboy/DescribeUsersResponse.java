/*
 * Holds one page of a user listing: a marker string, a total user count and a list of User
 * objects. Values arrive either through the setters or through the nested Builder, whose build
 * creates an empty instance and copies its three fields in via populate. equals, hashCode and
 * compareTo all read the same three fields through the getters, so they agree on which data
 * counts. No field is checked or copied, so a list passed to a setter or builder stays shared with
 * the caller.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DescribeUsersResponse implements Comparable<DescribeUsersResponse> {
    /**
     * Arrays.hashCode of a one-element array gives 31 plus the name's String hash. Mixing this
     * seed into hashCode makes the result depend on the class as well as on the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeUsersResponse");
    private String marker;
    private Long totalNumberOfUsers;
    private List<User> users;

    @Override
    @Deprecated
    public int compareTo(@Deprecated DescribeUsersResponse other) {
        // A null argument returns -1, which orders this object before null. The same reference
        // returns 0 at once.
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }
        {
            Comparable lhsValue = this.getMarker();
            Comparable rhsValue = other.getMarker();
            // Fields are compared in the order marker, total, users, and the first nonzero result
            // wins. Identical references, including two nulls, count as a tie; otherwise a null
            // field sorts before a non-null one.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getTotalNumberOfUsers();
            Comparable rhsValue = other.getTotalNumberOfUsers();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            List<User> lhsValue = this.getUsers();
            List<User> rhsValue = other.getUsers();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                // The list's own compareTo is used only if the list implementation is Comparable.
                // Otherwise unequal lists are ordered by hashCode, for example hashes 5 and 9 give
                // -1. Unequal lists whose hash codes match fall through as a tie.
                if (lhsValue instanceof Comparable) {
                    int retval = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (retval != 0) {
                        return retval;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    } else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    public static class Builder {
        protected String marker;
        protected Long totalNumberOfUsers;
        protected List<User> users;

        /**
         * Each call returns a new instance, so one builder can produce several responses that
         * share the same list reference.
         */
        public DescribeUsersResponse build() {
            DescribeUsersResponse result = new DescribeUsersResponse();
            this.populate(result);
            return result;
        }

        /**
         * Writes all three fields of result, including nulls for fields the builder never set, so
         * calling it on an existing object clears anything the builder lacks.
         */
        public void populate(DescribeUsersResponse result) {
            result.setMarker(this.marker);
            result.setTotalNumberOfUsers(this.totalNumberOfUsers);
            result.setUsers(this.users);
        }

        public Builder withMarker(String value) {
            this.marker = value;
            return this;
        }

        @Deprecated
        public Builder withTotalNumberOfUsers(Long value) {
            this.totalNumberOfUsers = value;
            return this;
        }

        public Builder withUsers(List<User> value) {
            this.users = value;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True for the same reference or for two nulls; otherwise the result comes from v1.equals, so
     * a null v1 with a non-null v2 gives false.
     */
    private static boolean internalEqualityCheck(Object v1, Object v2) {
        return v1 == v2 || (v1 != null && v1.equals(v2));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object rhs) {
        // instanceof is false for null, so equals(null) returns false before any getter runs.
        if (!(rhs instanceof DescribeUsersResponse))
            return false;
        DescribeUsersResponse other = (DescribeUsersResponse) rhs;
        return (internalEqualityCheck(this.getMarker(), other.getMarker()) && internalEqualityCheck(this.getTotalNumberOfUsers(), other.getTotalNumberOfUsers()) && internalEqualityCheck(this.getUsers(), other.getUsers()));
    }

    public String getMarker() {
        return marker;
    }

    @Deprecated
    public Long getTotalNumberOfUsers() {
        return totalNumberOfUsers;
    }

    public List<User> getUsers() {
        return users;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds the
        // element's hash, with null adding 0. With every field null the result is (31 + seed) *
        // 29791, wrapping on int overflow.
        return internalHashCodeCompute(classNameHashCode, this.getMarker(), this.getTotalNumberOfUsers(), this.getUsers());
    }

    public void setMarker(String value) {
        this.marker = value;
    }

    @Deprecated
    public void setTotalNumberOfUsers(Long value) {
        this.totalNumberOfUsers = value;
    }

    public void setUsers(List<User> value) {
        this.users = value;
    }
}
