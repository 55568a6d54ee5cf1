/*
 * Holds six query values, namely a list of strings, four strings and an Integer, filled through
 * setters or through the nested Builder. The Builder collects values in its own fields and copies
 * them onto a new instance via populate when build is called. compareTo ranks instances field by
 * field in declaration order, stops at the first field that differs, and places null before
 * non-null. equals and hashCode cover the same six fields, so equal instances hash alike. No
 * setter or builder method checks or copies its argument.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DescribeResourcePermissionsRequest
implements Comparable<DescribeResourcePermissionsRequest>
{

    /**
     * Arrays.hashCode of the single-element array, that is 31 plus the class name's String hash;
     * hashCode puts it first among the hashed values, so every hash carries it.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeResourcePermissionsRequest");

    /**
     * Kept as the caller's list, not a copy; edits made to that list afterwards change this
     * instance's equals, hashCode and compareTo results.
     */
    private List<String> extension;
    private String authenticationToken;
    /**
     * Boxed so that an unset limit stays null; compareTo ranks it numerically, after the token and
     * before resourceId.
     */
    private Integer limit;
    private String resourceId;
    private String principalId;
    private String marker;

    /**
     * Default constructor.
     */
    public DescribeResourcePermissionsRequest() {
        super();
    }

    /**
     * Gets extension.
     *
     * @return extension
     */
    public List<String> getExtension() {
        return extension;
    }

    /**
     * Setter method for property extension.
     *
     * @param extension value to be assigned to property extension
     */
    public void setExtension(final List<String> extension) {
        this.extension = extension;
    }

    /**
     * Gets authenticationToken.
     *
     * @return authenticationToken
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * Setter method for property authenticationToken.
     *
     * @param authenticationToken value to be assigned to property authenticationToken
     */
    public void setAuthenticationToken(final String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * Gets limit.
     *
     * @return limit
     */
    public Integer getLimit() {
        return limit;
    }

    /**
     * Setter method for property limit.
     *
     * @param limit value to be assigned to property limit
     */
    public void setLimit(final Integer limit) {
        // No range check is made: zero, negative values and null are all stored as given.
        this.limit = limit;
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
     * Gets principalId.
     *
     * @return principalId
     */
    public String getPrincipalId() {
        return principalId;
    }

    /**
     * Setter method for property principalId.
     *
     * @param principalId value to be assigned to property principalId
     */
    public void setPrincipalId(final String principalId) {
        this.principalId = principalId;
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
     * Builder.
     */
    public static class Builder
    {

        /**
         * Builder fields start null and carry no defaults, so any with-method left uncalled leaves
         * that property null on the built request.
         */
        protected List<String> extension;
        protected String authenticationToken;
        protected Integer limit;
        protected String resourceId;
        protected String principalId;
        protected String marker;

        /**
         * Default Builder.
         */
        public Builder() {
            super();
        }

        /**
         * Build.
         * @return DescribeResourcePermissionsRequest
         */
        public DescribeResourcePermissionsRequest build() {
            // A fresh instance per call; building twice from one builder gives two equal but
            // distinct requests that share the same extension list reference.
            DescribeResourcePermissionsRequest object = new DescribeResourcePermissionsRequest();
            populate(object);
            return object;
        }

        /**
         * Populate.
         * @param object In
         */
        public void populate(final DescribeResourcePermissionsRequest object) {
            // Writes all six properties, nulls included, so populating an existing request
            // replaces every value it held rather than merging.
            object.setExtension(extension);
            object.setAuthenticationToken(authenticationToken);
            object.setLimit(limit);
            object.setResourceId(resourceId);
            object.setPrincipalId(principalId);
            object.setMarker(marker);
        }

        /**
         * Extension.
         * @param extension In
         * @return Builder
         */
        public Builder withExtension(final List<String> extension) {
            // Each with-method returns this so calls chain, e.g.
            // builder().withResourceId(id).withLimit(50).build().
            this.extension = extension;
            return this;
        }

        /**
         * AuthenticationToken.
         * @param authenticationToken In
         * @return Builder
         */
        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * Limit.
         * @param limit In
         * @return Builder
         */
        public Builder withLimit(final Integer limit) {
            // Accepts null and any int value without checking.
            this.limit = limit;
            return this;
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
         * PrincipalId.
         * @param principalId In
         * @return Builder
         */
        public Builder withPrincipalId(final String principalId) {
            this.principalId = principalId;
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

    }

    /**
     * Compare.
     * @param rhs In
     * @return int
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final DescribeResourcePermissionsRequest rhs) {
        // A null argument returns -1, so this request ranks ahead of null instead of raising an
        // exception.
        if (rhs == null) {
            return -1;
        }
        // The same object short-cuts to 0 without reading any field.
        if (rhs == this) {
            return 0;
        }
        // The extension list goes first; when both sides hold the same reference, including both
        // null, the next field decides.
        Object left = getExtension();
        Object right = rhs.getExtension();
        if (left != right) {
            if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            } else if (left instanceof Comparable<?>) {
                // Used only when the runtime list class implements Comparable; the standard
                // java.util lists do not, so they reach the hash-code branch below.
                int retval = ((Comparable) left).compareTo(right);
                if (retval != 0) {
                    return retval;
                }
            } else if (!left.equals(right)) {
                // Unequal lists are ranked by hash code, e.g. hashes 3 and 8 give -1; if the
                // hashes match, the lists tie here and the token decides.
                int leftCode = left.hashCode();
                int rightCode = right.hashCode();
                if (leftCode < rightCode) {
                    return -1;
                } else if (leftCode > rightCode) {
                    return 1;
                }
            }
        }
        // String fields use natural order, where String.compareTo returns a character or length
        // difference, e.g. "a" against "c" gives -2; null sorts before any string.
        Comparable leftComparable = getAuthenticationToken();
        Comparable rightComparable = rhs.getAuthenticationToken();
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
        // Integer.compareTo returns -1, 0 or 1, e.g. limits 10 and 25 give -1 and resourceId is
        // never read.
        leftComparable = getLimit();
        rightComparable = rhs.getLimit();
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
        // Reached only when the extension, token and limit all tie.
        leftComparable = getResourceId();
        rightComparable = rhs.getResourceId();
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
        // Same null-first natural ordering as the other strings; reached only when every earlier
        // field ties.
        leftComparable = getPrincipalId();
        rightComparable = rhs.getPrincipalId();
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
        // The marker is the last tie-breaker.
        leftComparable = getMarker();
        rightComparable = rhs.getMarker();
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
        // Returned when every field ties; because unequal extension lists with equal hash codes
        // also tie, 0 here does not by itself imply equals returns true.
        return 0;
    }

    /**
     * New Builder.
     * @return {@link Builder}
     */
    public static Builder builder() {
        // Each call returns a new, empty Builder, so builders are never shared between callers of
        // this method.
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
        // decides, e.g. two distinct lists both holding "x" count as equal.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Compute HashCode.
     * @param objs In
     * @return Hashcode
     */
    private static int internalHashCodeCompute(final Object... objs) {
        // Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds that
        // element's hash, with null adding 0, so each value's position affects the result.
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
        return (rhs instanceof DescribeResourcePermissionsRequest)
            && internalEqualityCheck(getExtension(), ((DescribeResourcePermissionsRequest) rhs).getExtension())
            && internalEqualityCheck(getAuthenticationToken(), ((DescribeResourcePermissionsRequest) rhs).getAuthenticationToken())
            && internalEqualityCheck(getLimit(), ((DescribeResourcePermissionsRequest) rhs).getLimit())
            && internalEqualityCheck(getResourceId(), ((DescribeResourcePermissionsRequest) rhs).getResourceId())
            && internalEqualityCheck(getPrincipalId(), ((DescribeResourcePermissionsRequest) rhs).getPrincipalId())
            && internalEqualityCheck(getMarker(), ((DescribeResourcePermissionsRequest) rhs).getMarker());
    }

    /**
     * Hashcode.
     * @return int
     */
    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal requests hash alike as long as their
        // extension lists are not changed between calls.
        return internalHashCodeCompute(classNameHashCode, getExtension(), getAuthenticationToken(), getLimit(), getResourceId(), getPrincipalId(), getMarker());
    }

}
