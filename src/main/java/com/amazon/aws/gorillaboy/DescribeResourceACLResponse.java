/*
 * Carries an access-control list and a marker string, set either through setters or through the
 * nested Builder. The Builder's build creates an empty instance and then lets populate copy each
 * builder field across through the setters. compareTo ranks instances field by field, list first
 * and marker second, with null placed before any non-null value. equals and hashCode cover the
 * same two fields, so instances that are equal also hash alike.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DescribeResourceACLResponse
implements Comparable<DescribeResourceACLResponse>
{

    /**
     * Arrays.hashCode of a one-element array gives 31 plus the class name's String hash; hashCode
     * puts this constant first among the hashed values, so every instance's hash carries it.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeResourceACLResponse");

    /**
     * Kept as the reference passed in, not a copy, so later edits to the caller's list change what
     * getAccessControlList, equals and hashCode see.
     */
    private List<AccessControlEntry> accessControlList;
    /**
     * Null unless set; compareTo reads it only when the lists tie, with a null marker ranked
     * before any string.
     */
    private String marker;

    /**
     * Default constructor.
     */
    public DescribeResourceACLResponse() {
        super();
    }

    /**
     * Gets accessControlList.
     *
     * @return accessControlList
     */
    public List<AccessControlEntry> getAccessControlList() {
        return accessControlList;
    }

    /**
     * Setter method for property accessControlList.
     *
     * @param accessControlList value to be assigned to property accessControlList
     */
    public void setAccessControlList(final List<AccessControlEntry> accessControlList) {
        this.accessControlList = accessControlList;
    }

    /**
     * Gets marker.
     *
     * @return marker
     */
    @Deprecated
    public String getMarker() {
        return marker;
    }

    /**
     * Setter method for property marker.
     *
     * @param marker value to be assigned to property marker
     */
    @Deprecated
    public void setMarker(final String marker) {
        this.marker = marker;
    }

    /**
     * Builder.
     */
    public static class Builder
    {

        /**
         * Builder fields start null and have no defaults, so a with-method left uncalled leaves
         * that property null on the built response.
         */
        protected List<AccessControlEntry> accessControlList;
        protected String marker;

        /**
         * Default Builder.
         */
        public Builder() {
            super();
        }

        /**
         * Build.
         * @return DescribeResourceACLResponse
         */
        public DescribeResourceACLResponse build() {
            // Each call yields a new instance, but several builds from one builder all share the
            // same list reference.
            DescribeResourceACLResponse object = new DescribeResourceACLResponse();
            populate(object);
            return object;
        }

        /**
         * Populate.
         * @param object In
         */
        public void populate(final DescribeResourceACLResponse object) {
            // populate writes both fields, nulls included, so it replaces whatever an existing
            // target held rather than merging.
            object.setAccessControlList(accessControlList);
            object.setMarker(marker);
        }

        /**
         * AccessControlList.
         * @param accessControlList In
         * @return Builder
         */
        public Builder withAccessControlList(final List<AccessControlEntry> accessControlList) {
            this.accessControlList = accessControlList;
            return this;
        }

        /**
         * Marker.
         * @param marker In
         * @return Builder
         */
        @Deprecated
        public Builder withMarker(final String marker) {
            this.marker = marker;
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
    public int compareTo(@Deprecated final DescribeResourceACLResponse rhs) {
        // A null argument returns -1, ranking this instance ahead of null instead of throwing.
        if (rhs == null) {
            return -1;
        }
        if (rhs == this) {
            return 0;
        }
        // Identical references, including two nulls, skip straight to the marker comparison.
        Object left = getAccessControlList();
        Object right = rhs.getAccessControlList();
        if (left != right) {
            if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            } else if (left instanceof Comparable<?>) {
                // Reached only when the runtime list class implements Comparable; the standard
                // java.util lists do not, so they go to the hash-code branch.
                int retval = ((Comparable) left).compareTo(right);
                if (retval != 0) {
                    return retval;
                }
            } else if (!left.equals(right)) {
                // Unequal lists are ranked by hash code, e.g. hashes 5 and 9 give -1; unequal
                // lists with the same hash tie here and the marker decides.
                int leftCode = left.hashCode();
                int rightCode = right.hashCode();
                if (leftCode < rightCode) {
                    return -1;
                } else if (leftCode > rightCode) {
                    return 1;
                }
            }
        }
        // String natural order, e.g. "a" against "c" gives -2.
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
        return 0;
    }

    /**
     * New Builder.
     * @return {@link Builder}
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * InternalEqualityCheck.
     * @param lhs In
     * @param rhs In
     * @return boolean
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Two nulls match, a null and a non-null never do, and otherwise the left value's equals
        // decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Compute HashCode.
     * @param objs In
     * @return Hashcode
     */
    private static int internalHashCodeCompute(final Object... objs) {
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
        // instanceof also rejects null and accepts subclasses; && stops at the first field that
        // differs.
        return (rhs instanceof DescribeResourceACLResponse)
            && internalEqualityCheck(getAccessControlList(), ((DescribeResourceACLResponse) rhs).getAccessControlList())
            && internalEqualityCheck(getMarker(), ((DescribeResourceACLResponse) rhs).getMarker());
    }

    /**
     * Hashcode.
     * @return int
     */
    @Override
    public int hashCode() {
        // Hashes the class constant, then both fields in the same order as equals, so equal
        // responses hash alike while their list is left unchanged.
        return internalHashCodeCompute(classNameHashCode, getAccessControlList(), getMarker());
    }

}
