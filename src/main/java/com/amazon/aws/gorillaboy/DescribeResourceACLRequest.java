package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Plain value holder for one request. equals, hashCode and compareTo all read fields through the
 * getters, so a subclass that overrides a getter changes all three.
 */
public class DescribeResourceACLRequest
implements Comparable<DescribeResourceACLRequest>
{

    /**
     * Computed once, when the class loads. Arrays.hashCode over one element gives 31 +
     * name.hashCode(). Mixing it into hashCode offsets this type's hashes from other types that
     * hold the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeResourceACLRequest");

    private String resourceId;
    private Integer limit;
    private String consistency;
    private String marker;

    /**
     * Default constructor.
     */
    public DescribeResourceACLRequest() {
        super();
    }

    /**
     * Gets consistency.
     *
     * @return consistency
     */
    @Deprecated
    public String getConsistency() {
        return consistency;
    }

    /**
     * Setter method for property consistency.
     *
     * @param consistency value to be assigned to property consistency
     */
    @Deprecated
    public void setConsistency(final String consistency) {
        this.consistency = consistency;
    }

    /**
     * Gets limit.
     *
     * @return limit
     */
    @Deprecated
    public Integer getLimit() {
        return limit;
    }

    /**
     * Setter method for property limit.
     *
     * @param limit value to be assigned to property limit
     */
    @Deprecated
    public void setLimit(final Integer limit) {
        this.limit = limit;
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
     * Gets resourceId.
     *
     * @return resourceId
     */
    public String getResourceId() {
        return resourceId;
    }

    /**
     * Setter method for property resourceId.
     *
     * @param resourceId value to be assigned to property resourceId
     */
    public void setResourceId(final String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Builder.
     */
    public static class Builder
    {

        protected String resourceId;
        protected Integer limit;
        protected String consistency;
        protected String marker;

        /**
         * Default Builder.
         */
        public Builder() {
            super();
        }

        /**
         * Build.
         * @return DescribeResourceACLRequest
         */
        public DescribeResourceACLRequest build() {
            DescribeResourceACLRequest object = new DescribeResourceACLRequest();
            // Each call returns a new request, so one builder can produce several independent
            // requests.
            populate(object);
            return object;
        }

        /**
         * Populate.
         * @param object In
         */
        public void populate(final DescribeResourceACLRequest object) {
            // Every field is written, nulls included. Calling this on an existing request clears
            // any field the builder never set.
            object.setResourceId(resourceId);
            object.setLimit(limit);
            object.setConsistency(consistency);
            object.setMarker(marker);
        }

        /**
         * ResourceId.
         * @param resourceId In
         * @return Builder
         */
        public Builder withResourceId(final String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        /**
         * Limit.
         * @param limit In
         * @return Builder
         */
        @Deprecated
        public Builder withLimit(final Integer limit) {
            this.limit = limit;
            return this;
        }

        /**
         * Consistency.
         * @param consistency In
         * @return Builder
         */
        @Deprecated
        public Builder withConsistency(final String consistency) {
            this.consistency = consistency;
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
    public int compareTo(@Deprecated final DescribeResourceACLRequest rhs) {
        // A null argument returns -1 instead of throwing, so this object sorts before null.
        if (rhs == null) {
            return -1;
        }
        if (rhs == this) {
            return 0;
        }
        // Fields are compared in the order resourceId, limit, consistency, marker, and the first
        // difference decides. A null value sorts before a non-null one. The reference check skips
        // the call when both values are null or the same object.
        Comparable left = getResourceId();
        Comparable right = rhs.getResourceId();
        if (left != right) {
            if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            } else {
                int retval = left.compareTo(right);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        // limit is an Integer, so it compares numerically: 5 sorts before 20.
        left = getLimit();
        right = rhs.getLimit();
        if (left != right) {
            if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            } else {
                int retval = left.compareTo(right);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        left = getConsistency();
        right = rhs.getConsistency();
        if (left != right) {
            if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            } else {
                int retval = left.compareTo(right);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        left = getMarker();
        right = rhs.getMarker();
        if (left != right) {
            if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            } else {
                int retval = left.compareTo(right);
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
        // True when both values are null or are the same reference. Otherwise the result comes
        // from lhs.equals, so a field that is null on both sides counts as equal.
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
        // instanceof is false for null, so equals(null) returns false without a separate check.
        return (rhs instanceof DescribeResourceACLRequest)
            && internalEqualityCheck(getResourceId(), ((DescribeResourceACLRequest) rhs).getResourceId())
            && internalEqualityCheck(getLimit(), ((DescribeResourceACLRequest) rhs).getLimit())
            && internalEqualityCheck(getConsistency(), ((DescribeResourceACLRequest) rhs).getConsistency())
            && internalEqualityCheck(getMarker(), ((DescribeResourceACLRequest) rhs).getMarker());
    }

    /**
     * Hashcode.
     * @return int
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode counts a null field as 0. With all four fields null the result is 31^5 +
        // classNameHashCode * 31^4, wrapped to int.
        return internalHashCodeCompute(classNameHashCode, getResourceId(), getLimit(), getConsistency(), getMarker());
    }

}
