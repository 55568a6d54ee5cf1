/*
 * Holds the result of a permissions query, namely a list of Principal values, three maps keyed by
 * string and a marker string, set through setters or through the nested Builder. The Builder's
 * build creates an empty instance and lets populate copy each builder field across. compareTo
 * walks the fields in declaration order (groups, marker, principals, users, attributes) and
 * returns at the first that differs. It places null before non-null and ranks non-Comparable
 * collections by hash code. equals and hashCode cover the same five fields, and collections are
 * kept by reference, not copied.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DescribeResourcePermissionsResponse
implements Comparable<DescribeResourcePermissionsResponse>
{

    /**
     * Arrays.hashCode of a one-element array, i.e. 31 plus the class name's String hash; hashCode
     * puts it first among the hashed values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeResourcePermissionsResponse");

    /**
     * Stored as the map passed in; later changes to that map show up in equals, hashCode and
     * compareTo.
     */
    private Map<String, GroupMetadata> groups;
    private String marker;
    /**
     * Same by-reference rule as the maps; compareTo reads it only after groups and marker tie.
     */
    private List<Principal> principals;
    private Map<String, UserMetadata> users;
    /**
     * String-to-string map; its hash follows the Map contract as the sum over entries of key hash
     * XOR value hash.
     */
    private Map<String, String> attributes;

    /**
     * Default constructor.
     */
    public DescribeResourcePermissionsResponse() {
        super();
    }

    /**
     * Gets groups.
     *
     * @return groups
     */
    @Deprecated
    public Map<String, GroupMetadata> getGroups() {
        return groups;
    }

    /**
     * Setter method for property groups.
     *
     * @param groups value to be assigned to property groups
     */
    @Deprecated
    public void setGroups(final Map<String, GroupMetadata> groups) {
        // No copy and no null check; a null map sorts before any non-null one in compareTo.
        this.groups = groups;
    }

    /**
     * Gets marker.
     *
     * @return marker
     */
    public String getMarker() {
        return marker;
    }

    /**
     * Setter method for property marker.
     *
     * @param marker value to be assigned to property marker
     */
    public void setMarker(final String marker) {
        this.marker = marker;
    }

    /**
     * Gets principals.
     *
     * @return principals
     */
    public List<Principal> getPrincipals() {
        return principals;
    }

    /**
     * Setter method for property principals.
     *
     * @param principals value to be assigned to property principals
     */
    public void setPrincipals(final List<Principal> principals) {
        // Stores the list as given, so the caller and this response see the same list object.
        this.principals = principals;
    }

    /**
     * Gets users.
     *
     * @return users
     */
    @Deprecated
    public Map<String, UserMetadata> getUsers() {
        return users;
    }

    /**
     * Setter method for property users.
     *
     * @param users value to be assigned to property users
     */
    @Deprecated
    public void setUsers(final Map<String, UserMetadata> users) {
        this.users = users;
    }

    /**
     * Gets attributes.
     *
     * @return attributes
     */
    @Deprecated
    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Setter method for property attributes.
     *
     * @param attributes value to be assigned to property attributes
     */
    @Deprecated
    public void setAttributes(final Map<String, String> attributes) {
        this.attributes = attributes;
    }

    /**
     * Builder.
     */
    public static class Builder
    {

        /**
         * Builder fields start null; any property whose with-method is never called ends up null
         * on the built response.
         */
        protected Map<String, GroupMetadata> groups;
        protected String marker;
        protected List<Principal> principals;
        protected Map<String, UserMetadata> users;
        protected Map<String, String> attributes;

        /**
         * Default Builder.
         */
        public Builder() {
            super();
        }

        /**
         * Build.
         * @return DescribeResourcePermissionsResponse
         */
        public DescribeResourcePermissionsResponse build() {
            // Each call makes a new instance, but instances from one builder share its map and
            // list references.
            DescribeResourcePermissionsResponse object = new DescribeResourcePermissionsResponse();
            populate(object);
            return object;
        }

        /**
         * Populate.
         * @param object In
         */
        public void populate(final DescribeResourcePermissionsResponse object) {
            // All five properties are written, nulls included, so populating an existing response
            // replaces every value rather than merging.
            object.setGroups(groups);
            object.setMarker(marker);
            object.setPrincipals(principals);
            object.setUsers(users);
            object.setAttributes(attributes);
        }

        /**
         * Groups.
         * @param groups In
         * @return Builder
         */
        @Deprecated
        public Builder withGroups(final Map<String, GroupMetadata> groups) {
            this.groups = groups;
            return this;
        }

        /**
         * Marker.
         * @param marker In
         * @return Builder
         */
        public Builder withMarker(final String marker) {
            this.marker = marker;
            return this;
        }

        /**
         * Principals.
         * @param principals In
         * @return Builder
         */
        public Builder withPrincipals(final List<Principal> principals) {
            // Returns this for chaining; the list is held as passed and handed unchanged to every
            // later build.
            this.principals = principals;
            return this;
        }

        /**
         * Users.
         * @param users In
         * @return Builder
         */
        @Deprecated
        public Builder withUsers(final Map<String, UserMetadata> users) {
            this.users = users;
            return this;
        }

        /**
         * Attributes.
         * @param attributes In
         * @return Builder
         */
        @Deprecated
        public Builder withAttributes(final Map<String, String> attributes) {
            this.attributes = attributes;
            return this;
        }

    }

    /**
     * Compare.
     * @param rhs In
     * @return int
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final DescribeResourcePermissionsResponse rhs) {
        // A null argument returns -1, ranking this response before null rather than throwing.
        if (rhs == null) {
            return -1;
        }
        // The same object returns 0 without reading any field.
        if (rhs == this) {
            return 0;
        }
        // The groups map is compared first; the same reference on both sides, including two nulls,
        // passes straight to the marker.
        Object left = getGroups();
        Object right = rhs.getGroups();
        if (left != right) {
            if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            } else if (left instanceof Comparable<?>) {
                // Taken only when the runtime map class implements Comparable; java.util HashMap
                // does not, so it reaches the hash-code branch below.
                int retval = ((Comparable) left).compareTo(right);
                if (retval != 0) {
                    return retval;
                }
            } else if (!left.equals(right)) {
                // Unequal maps are ranked by hash code, e.g. hashes 7 and 3 give 1; unequal maps
                // with equal hashes tie and the marker decides.
                int leftCode = left.hashCode();
                int rightCode = right.hashCode();
                if (leftCode < rightCode) {
                    return -1;
                } else if (leftCode > rightCode) {
                    return 1;
                }
            }
        }
        // Only the marker is compared by natural String order, e.g. "a" against "c" gives -2, with
        // null first.
        Comparable leftComparable = getMarker();
        Comparable rightComparable = rhs.getMarker();
        if (leftComparable != rightComparable) {
            if (leftComparable == null) {
                return -1;
            } else if (rightComparable == null) {
                return 1;
            } else {
                int retval = leftComparable.compareTo(rightComparable);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        // Reuses left and right for the principals list, applying the same null-first rule and
        // hash-code fallback as for groups.
        left = getPrincipals();
        right = rhs.getPrincipals();
        if (left != right) {
            if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            } else if (left instanceof Comparable<?>) {
                int retval = ((Comparable) left).compareTo(right);
                if (retval != 0) {
                    return retval;
                }
            } else if (!left.equals(right)) {
                int leftCode = left.hashCode();
                int rightCode = right.hashCode();
                if (leftCode < rightCode) {
                    return -1;
                } else if (leftCode > rightCode) {
                    return 1;
                }
            }
        }
        // Users map, compared only when groups, marker and principals all tie; a hash tie between
        // unequal maps passes on to attributes.
        left = getUsers();
        right = rhs.getUsers();
        if (left != right) {
            if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            } else if (left instanceof Comparable<?>) {
                int retval = ((Comparable) left).compareTo(right);
                if (retval != 0) {
                    return retval;
                }
            } else if (!left.equals(right)) {
                int leftCode = left.hashCode();
                int rightCode = right.hashCode();
                if (leftCode < rightCode) {
                    return -1;
                } else if (leftCode > rightCode) {
                    return 1;
                }
            }
        }
        // With string entries, e.g. an empty map and {"a"="a"} both hash to 0 (97 XOR 97), so they
        // tie here.
        left = getAttributes();
        right = rhs.getAttributes();
        if (left != right) {
            if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            } else if (left instanceof Comparable<?>) {
                int retval = ((Comparable) left).compareTo(right);
                if (retval != 0) {
                    return retval;
                }
            } else if (!left.equals(right)) {
                int leftCode = left.hashCode();
                int rightCode = right.hashCode();
                if (leftCode < rightCode) {
                    return -1;
                } else if (leftCode > rightCode) {
                    return 1;
                }
            }
        }
        // Every field tied; this includes unequal collections with matching hash codes, so 0 does
        // not by itself imply equals returns true.
        return 0;
    }

    /**
     * New Builder.
     * @return {@link Builder}
     */
    public static Builder builder() {
        // A new, empty Builder on each call.
        return new Builder();
    }

    /**
     * InternalEqualityCheck.
     * @param lhs In
     * @param rhs In
     * @return boolean
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Two nulls match and a null never matches a non-null; otherwise the left value's equals
        // decides, e.g. two distinct maps with the same entries count as equal.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Compute HashCode.
     * @param objs In
     * @return Hashcode
     */
    private static int internalHashCodeCompute(final Object... objs) {
        // Arrays.hashCode starts at 1 and folds each element in as 31 times the running value plus
        // its hash, with null adding 0.
        return Arrays.hashCode(objs);
    }

    /**
     * Equals.
     *
     * @param rhs In
     * @return boolean
     */
    @Override
    public boolean equals(final Object rhs) {
        // instanceof rejects null and accepts subclasses; && stops at the first field that
        // differs.
        return (rhs instanceof DescribeResourcePermissionsResponse)
            && internalEqualityCheck(getGroups(), ((DescribeResourcePermissionsResponse) rhs).getGroups())
            && internalEqualityCheck(getMarker(), ((DescribeResourcePermissionsResponse) rhs).getMarker())
            && internalEqualityCheck(getPrincipals(), ((DescribeResourcePermissionsResponse) rhs).getPrincipals())
            && internalEqualityCheck(getUsers(), ((DescribeResourcePermissionsResponse) rhs).getUsers())
            && internalEqualityCheck(getAttributes(), ((DescribeResourcePermissionsResponse) rhs).getAttributes());
    }

    /**
     * Hashcode.
     * @return int
     */
    @Override
    public int hashCode() {
        // Hashes the class constant and then the same five fields as equals, so equal responses
        // hash alike while their collections stay unchanged.
        return internalHashCodeCompute(classNameHashCode, getGroups(), getMarker(), getPrincipals(), getUsers(), getAttributes());
    }

}
