/*
 * Holds one page of a group-membership listing: a total count, a marker, a list of user ids and a
 * map of metadata keyed by string. It can be filled through setters or through the nested Builder,
 * which copies all four values onto a new instance in build. compareTo, equals and hashCode read
 * the fields in the same order: totalCount, marker, userIds, users. The list and map are stored by
 * reference, so changes made to them later affect equality and hashing.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GetUsersInGroupResponse implements Comparable<GetUsersInGroupResponse> {

    private Integer totalCount;

    private String marker;

    private List<String> userIds;

    private Map<String, UserMetadata> users;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUsersInGroupResponse obj) {
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        {
            Comparable objValue = this.getTotalCount();
            Integer otherValue = obj.getTotalCount();

            // For Integer this is a reference test. Two distinct Integer objects with the same
            // value fall through to compareTo and get 0.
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
        {
            Comparable objValue = this.getMarker();
            String otherValue = obj.getMarker();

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
        {
            List<String> objValue = this.getUserIds();
            List<String> otherValue = obj.getUserIds();

            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // The Comparable branch runs only if the list's runtime class implements
                // Comparable. Otherwise the equals and hash fallback below is used.
                if (objValue instanceof Comparable) {
                    int rc = ((Comparable) objValue).compareTo(otherValue);
                    if (rc != 0) {
                        return rc;
                    }
                } else {
                    // Unequal lists are ordered by List.hashCode. For example, ["a"] hashes to 128
                    // and ["b"] to 129, so ["a"] comes first. Unequal lists with the same hash
                    // leave this field undecided, and the map is compared next.
                    if (objValue.equals(otherValue) == false) {
                        int thisValueHash = objValue.hashCode();
                        int otherValueHash = otherValue.hashCode();
                        if (thisValueHash < otherValueHash) {
                            return -1;
                        }
                        if (thisValueHash > otherValueHash) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            Map<String, UserMetadata> objValue = this.getUsers();
            Map<String, UserMetadata> otherValue = obj.getUsers();

            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // The same fallback as for the list, using Map.hashCode, which is the sum of the
                // entry hashes. Unequal maps with equal sums leave the result at 0.
                if (objValue instanceof Comparable) {
                    int rc = ((Comparable) objValue).compareTo(otherValue);
                    if (rc != 0) {
                        return rc;
                    }
                } else {
                    if (objValue.equals(otherValue) == false) {
                        int thisValueHash = objValue.hashCode();
                        int otherValueHash = otherValue.hashCode();
                        if (thisValueHash < otherValueHash) {
                            return -1;
                        }
                        if (thisValueHash > otherValueHash) {
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    public String getMarker() {
        return this.marker;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public List<String> getUserIds() {
        return this.userIds;
    }

    public Map<String, UserMetadata> getUsers() {
        return this.users;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of the class constant followed by the four fields. Nulls add 0, and the
        // collections contribute their content-based hashes.
        return internalHashCodeCompute(classNameHashCode, getTotalCount(), getMarker(), getUserIds(), getUsers());
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setUsers(Map<String, UserMetadata> users) {
        this.users = users;
    }

    /**
     * Hash of the fully qualified class name, computed once at class load and placed first in each
     * hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUsersInGroupResponse");

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... obj) {
        return Arrays.hashCode(obj);
    }

    /**
     * Null-safe equality: the same reference or two nulls are equal, a null on the left never
     * equals a non-null value, and otherwise the left value's equals decides. This gives
     * element-wise list and entry-wise map comparison.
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

        protected Integer totalCount;

        protected String marker;

        protected List<String> userIds;

        protected Map<String, UserMetadata> users;

        public GetUsersInGroupResponse build() {
            GetUsersInGroupResponse object = new GetUsersInGroupResponse();
            populate(object);
            return object;
        }

        /**
         * Copies all four values, including nulls, onto the target. The list and map references
         * are passed through without copying.
         */
        public void populate(GetUsersInGroupResponse object) {
            object.setTotalCount(totalCount);
            object.setMarker(marker);
            object.setUserIds(userIds);
            object.setUsers(users);
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
            return this;
        }

        public Builder withUserIds(List<String> userIds) {
            this.userIds = userIds;
            return this;
        }

        public Builder withUsers(Map<String, UserMetadata> users) {
            this.users = users;
            return this;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean rc = false;
        if (!(obj instanceof GetUsersInGroupResponse)) {
            return false;
        }
        final GetUsersInGroupResponse other = (GetUsersInGroupResponse) obj;
        // Short-circuits at the first differing field, so the map is compared only when the count,
        // marker and id list all match.
        rc = internalEqualityCheck(this.getTotalCount(), other.getTotalCount()) && internalEqualityCheck(this.getMarker(), other.getMarker()) && internalEqualityCheck(this.getUserIds(), other.getUserIds()) && internalEqualityCheck(this.getUsers(), other.getUsers());
        
        return rc;
    }
}
