/*
 * Holds the nine parameters of a request for a document's comments in a mutable object, which is
 * filled either through its setters or through the nested Builder. Builder.build creates an empty
 * instance and has populate copy every builder field onto it. equals, hashCode and compareTo all
 * read the same nine properties through the getters, so a new property has to be added to all
 * three and to populate to keep them in step. hashCode starts from a constant taken from the class
 * name. compareTo walks the fields in declaration order and returns the first difference, with a
 * null field sorting before a non-null one.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DescribeCommentsRequest implements Comparable<DescribeCommentsRequest> {
    /**
     * Computed once as Arrays.hashCode of a one-element array, which works out to 31 plus the
     * String hash of the class name. hashCode feeds it in first, so the hash depends on this
     * class's name as well as on the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeCommentsRequest");

    private String documentId;

    private String versionId;

    private List<String> filterByUserIds;

    private String maxComments;

    private String authenticationToken;

    /**
     * As a primitive this field cannot be null, so an unset value reads as false. compareTo gives
     * it its own boolean branch instead of the null checks used for the other fields.
     */
    private boolean includeReplies;

    private String marker;

    /**
     * Unlike the String fields maxComments and commentsPerUser, which compareTo orders by
     * characters ("10" before "9"), this Integer is ordered by numeric value (9 before 10). It can
     * also be null.
     */
    private Integer limit;

    private String commentsPerUser;

    /**
     * Returns a new Builder whose reference fields are null and whose includeReplies is false
     * until the with methods set them.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Equality that accepts nulls. It is true for the same reference, including both null, and
     * false when only x is null; otherwise it calls x.equals(y). For example, (null, null) gives
     * true, (null, "a") gives false and ("a", "a") gives true.
     */
    private static boolean internalEqualityCheck(final Object x, final Object y) {
        return (x == y || (x != null && (x.equals(y))));
    }

    /**
     * Arrays.hashCode starts at 1, then for each element multiplies by 31 and adds that element's
     * hash, using 0 for null. Element order therefore changes the result, and null fields are
     * allowed.
     */
    private static int internalHashCodeCompute(final Object ... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without reaching the cast.
        // An instance of a subclass passes this check.
        if (!(o instanceof DescribeCommentsRequest)) {
        return false;
        }
        DescribeCommentsRequest other = (DescribeCommentsRequest) o;
        // All nine properties must match through the null-tolerant helper. includeReplies is
        // autoboxed to Boolean so it can use the same helper. The user-id lists are compared with
        // List.equals, which requires the same elements in the same order.
        return (internalEqualityCheck(this.getDocumentId(), other.getDocumentId()) &&
        internalEqualityCheck(this.getVersionId(), other.getVersionId()) &&
        internalEqualityCheck(this.getFilterByUserIds(), other.getFilterByUserIds()) &&
        internalEqualityCheck(this.getMaxComments(), other.getMaxComments()) &&
        internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) &&
        internalEqualityCheck(isIncludeReplies(), other.isIncludeReplies()) &&
        internalEqualityCheck(this.getMarker(), other.getMarker()) &&
        internalEqualityCheck(this.getLimit(), other.getLimit()) &&
        internalEqualityCheck(this.getCommentsPerUser(), other.getCommentsPerUser()));
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getCommentsPerUser() {
        return this.commentsPerUser;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public List<String> getFilterByUserIds() {
        return this.filterByUserIds;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public String getMarker() {
        return this.marker;
    }

    public String getMaxComments() {
        return this.maxComments;
    }

    public String getVersionId() {
        return this.versionId;
    }

    @Override
    public int hashCode() {
        // Uses the same properties in the same order as equals, after the class constant, so equal
        // objects produce equal hash codes. If equals or this list changes without the other,
        // HashMap and HashSet lookups stop finding equal requests.
        return internalHashCodeCompute(DescribeCommentsRequest.classNameHashCode, this.getDocumentId(), this.getVersionId(), this.getFilterByUserIds(), this.getMaxComments(), this.getAuthenticationToken(), this.isIncludeReplies(), this.getMarker(), this.getLimit(), this.getCommentsPerUser());
    }

    public boolean isIncludeReplies() {
        return this.includeReplies;
    }

    public void setAuthenticationToken(final String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setCommentsPerUser(final String commentsPerUser) {
        this.commentsPerUser = commentsPerUser;
    }

    public void setDocumentId(final String documentId) {
        this.documentId = documentId;
    }

    /**
     * Stores the caller's list reference unchanged. Later changes to that list therefore show up
     * in this request's equals, hashCode and compareTo results.
     */
    public void setFilterByUserIds(final List<String> filterByUserIds) {
        this.filterByUserIds = filterByUserIds;
    }

    public void setIncludeReplies(final boolean includeReplies) {
        this.includeReplies = includeReplies;
    }

    public void setLimit(final Integer limit) {
        this.limit = limit;
    }

    public void setMarker(final String marker) {
        this.marker = marker;
    }

    public void setMaxComments(final String maxComments) {
        this.maxComments = maxComments;
    }

    public void setVersionId(final String versionId) {
        this.versionId = versionId;
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final DescribeCommentsRequest other) {
        // For a null argument this returns -1, placing this instance before null instead of
        // throwing.
        if (other == null) {
            return -1;
        }
        // Comparing an instance with itself returns 0 without checking any field.
        if (other == this) {
            return 0;
        }
        // Holds the first nonzero result of a field comparison, which is returned unchanged.
        int comparisonResult;
        Comparable localValue = this.getDocumentId();
        Comparable otherValue = other.getDocumentId();
        // A reference check decides whether to compare. Identical references, including both null,
        // skip the field. A null on one side decides the order with null first: a null documentId
        // against "doc1" returns -1. Equal but distinct strings reach compareTo, get 0 and fall
        // through to versionId.
        if (localValue != otherValue) {
            if (localValue == null) {
                return -1;
            }
            if (otherValue == null) {
                return 1;
            }
            if ((comparisonResult = localValue.compareTo(otherValue)) != 0) {
                return comparisonResult;
            }
        }
        localValue = this.getVersionId();
        otherValue = other.getVersionId();
        if (localValue != otherValue) {
            if (localValue == null) {
                return -1;
            }
            if (otherValue == null) {
                return 1;
            }
            if ((comparisonResult = localValue.compareTo(otherValue)) != 0) {
                return comparisonResult;
            }
        }
        // Lists get their own branch because the List interface does not extend Comparable, so
        // these values cannot be held in the Comparable variable.
        List<String> localList = this.getFilterByUserIds();
        List<String> otherList = other.getFilterByUserIds();
        if (localList != otherList) {
            if (localList == null) {
                return -1;
            }
            if (otherList == null) {
                return 1;
            }
            // The list's own compareTo is used only when its runtime class implements Comparable;
            // other lists take the hash-code branch below.
            if (localList instanceof Comparable) {
                if ((comparisonResult = ((Comparable) localList).compareTo(otherList)) != 0) {
                    return comparisonResult;
                }
            } else {
                // Unequal lists are ordered by hash code: hashes 5 and 9 give -1. If two unequal
                // lists share a hash code, neither branch returns and the comparison moves on to
                // maxComments as if the lists were equal.
                if (!localList.equals(otherList)) {
                    int localValueHashCode = localList.hashCode();
                    int otherValueHashCode = otherList.hashCode();
                    if (localValueHashCode < otherValueHashCode) {
                        return -1;
                    } else if (localValueHashCode > otherValueHashCode) {
                        return 1;
                    }
                }
            }
        }
        // maxComments is a String, so the order is by characters: "10" sorts before "9".
        localValue = this.getMaxComments();
        otherValue = other.getMaxComments();
        if (localValue != otherValue) {
            if (localValue == null) {
                return -1;
            }
            if (otherValue == null) {
                return 1;
            }
            if ((comparisonResult = localValue.compareTo(otherValue)) != 0) {
                return comparisonResult;
            }
        }
        localValue = this.getAuthenticationToken();
        otherValue = other.getAuthenticationToken();
        if (localValue != otherValue) {
            if (localValue == null) {
                return -1;
            }
            if (otherValue == null) {
                return 1;
            }
            if ((comparisonResult = localValue.compareTo(otherValue)) != 0) {
                return comparisonResult;
            }
        }
        // false orders before true. When both values match, the comparison continues with marker.
        boolean localBooleanValue = this.isIncludeReplies();
        boolean otherBooleanValue = other.isIncludeReplies();
        if (!localBooleanValue && otherBooleanValue) {
            return -1;
        }
        if (localBooleanValue && !otherBooleanValue) {
            return 1;
        }
        localValue = this.getMarker();
        otherValue = other.getMarker();
        if (localValue != otherValue) {
            if (localValue == null) {
                return -1;
            }
            if (otherValue == null) {
                return 1;
            }
            if ((comparisonResult = localValue.compareTo(otherValue)) != 0) {
                return comparisonResult;
            }
        }
        // The Integer compareTo used here orders by numeric value.
        localValue = this.getLimit();
        otherValue = other.getLimit();
        if (localValue != otherValue) {
            if (localValue == null) {
                return -1;
            }
            if (otherValue == null) {
                return 1;
            }
            if ((comparisonResult = localValue.compareTo(otherValue)) != 0) {
                return comparisonResult;
            }
        }
        localValue = this.getCommentsPerUser();
        otherValue = other.getCommentsPerUser();
        if (localValue != otherValue) {
            if (localValue == null) {
                return -1;
            }
            if (otherValue == null) {
                return 1;
            }
            if ((comparisonResult = localValue.compareTo(otherValue)) != 0) {
                return comparisonResult;
            }
        }
        // Reached when every field compared equal or, for the user-id lists, tied on hash code.
        return 0;
    }

    /**
     * Keeps its own copy of each value until build. Each with method returns the same builder so
     * calls can be chained. build can be called many times, and each call makes a new request from
     * the builder's current values.
     */
    public static class Builder {
        protected String documentId;

        protected String versionId;

        protected List<String> filterByUserIds;

        protected String maxComments;

        protected String authenticationToken;

        protected boolean includeReplies;

        protected String marker;

        protected Integer limit;

        protected String commentsPerUser;

        public DescribeCommentsRequest build() {
            final DescribeCommentsRequest result = new DescribeCommentsRequest();
            this.populate(result);
            return result;
        }

        /**
         * Overwrites every property of the given request with the builder's values, including
         * nulls and false, so it replaces values rather than merging them. The user-id list is
         * handed over by reference, so the builder and every request built from it share the same
         * list.
         */
        public void populate(final DescribeCommentsRequest copy) {
            copy.setDocumentId(this.documentId);
            copy.setVersionId(this.versionId);
            copy.setFilterByUserIds(this.filterByUserIds);
            copy.setMaxComments(this.maxComments);
            copy.setAuthenticationToken(this.authenticationToken);
            copy.setIncludeReplies(this.includeReplies);
            copy.setMarker(this.marker);
            copy.setLimit(this.limit);
            copy.setCommentsPerUser(this.commentsPerUser);
        }

        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withCommentsPerUser(final String commentsPerUser) {
            this.commentsPerUser = commentsPerUser;
            return this;
        }

        public Builder withDocumentId(final String documentId) {
            this.documentId = documentId;
            return this;
        }

        /**
         * Keeps the reference as given; populate later passes the same list to each built request.
         */
        public Builder withFilterByUserIds(final List<String> filterByUserIds) {
            this.filterByUserIds = filterByUserIds;
            return this;
        }

        public Builder withIncludeReplies(final boolean includeReplies) {
            this.includeReplies = includeReplies;
            return this;
        }

        public Builder withLimit(final Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder withMarker(final String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withMaxComments(final String maxComments) {
            this.maxComments = maxComments;
            return this;
        }

        public Builder withVersionId(final String versionId) {
            this.versionId = versionId;
            return this;
        }
    }
}
