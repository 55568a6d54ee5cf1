/*
 * Holds seven request parameters in a mutable object: marker, password, limit, document id,
 * authentication token, include and fields. It can be filled through setters or through the nested
 * Builder, whose populate copies each value onto a new instance. equals, hashCode and compareTo
 * cover the same seven properties. compareTo walks them in declaration order, so marker is checked
 * first and decides the order before documentId is looked at. Every property is a String or an
 * Integer, so compareTo needs no list handling.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DescribeDocumentVersionsRequest implements Comparable<DescribeDocumentVersionsRequest> {
    /**
     * Equals 31 plus the String hash of the class name. hashCode uses it as its first element so
     * the hash depends on this class's name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeDocumentVersionsRequest");

    private String marker;

    private String password;

    /**
     * The only numeric property. compareTo orders it by value (9 before 10), while every other
     * property is ordered by String characters.
     */
    private Integer limit;

    private String documentId;

    private String authenticationToken;

    private String include;

    private String fields;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Equality that accepts nulls: the same reference, including both null, counts as equal. A
     * null x against a non-null y is unequal; otherwise the result of x.equals(y) is used.
     */
    private static boolean internalEqualityCheck(final Object x, final Object y) {
        return (x == y || (x != null && (x.equals(y))));
    }

    /**
     * Arrays.hashCode starts at 1, multiplies by 31 and adds each element's hash, using 0 for
     * null, so the order of arguments affects the result.
     */
    private static int internalHashCodeCompute(final Object ... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DescribeDocumentVersionsRequest)) {
        return false;
        }
        DescribeDocumentVersionsRequest other = (DescribeDocumentVersionsRequest) o;
        // All seven properties, password included, must match for two requests to be equal.
        return (internalEqualityCheck(this.getMarker(), other.getMarker()) &&
        internalEqualityCheck(this.getPassword(), other.getPassword()) &&
        internalEqualityCheck(this.getLimit(), other.getLimit()) &&
        internalEqualityCheck(this.getDocumentId(), other.getDocumentId()) &&
        internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) &&
        internalEqualityCheck(this.getInclude(), other.getInclude()) &&
        internalEqualityCheck(this.getFields(), other.getFields()));
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public String getFields() {
        return this.fields;
    }

    public String getInclude() {
        return this.include;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public String getMarker() {
        return this.marker;
    }

    public String getPassword() {
        return this.password;
    }

    @Override
    public int hashCode() {
        // Hashes the same properties in the same order as equals, after the class constant, so
        // equal requests share a hash code.
        return internalHashCodeCompute(DescribeDocumentVersionsRequest.classNameHashCode, this.getMarker(), this.getPassword(), this.getLimit(), this.getDocumentId(), this.getAuthenticationToken(), this.getInclude(), this.getFields());
    }

    public void setAuthenticationToken(final String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(final String documentId) {
        this.documentId = documentId;
    }

    public void setFields(final String fields) {
        this.fields = fields;
    }

    public void setInclude(final String include) {
        this.include = include;
    }

    public void setLimit(final Integer limit) {
        this.limit = limit;
    }

    public void setMarker(final String marker) {
        this.marker = marker;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final DescribeDocumentVersionsRequest other) {
        // For a null argument this returns -1 instead of throwing.
        if (other == null) {
            return -1;
        }
        // The same instance returns 0 without comparing any field.
        if (other == this) {
            return 0;
        }
        int comparisonResult;
        // Marker is checked first. For example, requests with markers "a" and "b" order -1
        // whatever their document ids are. A null marker sorts before any non-null marker.
        Comparable localValue = this.getMarker();
        Comparable otherValue = other.getMarker();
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
        localValue = this.getPassword();
        otherValue = other.getPassword();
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
        // Reuses the Comparable variable for an Integer. Both sides are Integers here, so the call
        // compares them by numeric value.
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
        // Document id is only reached when marker, password and limit all compare equal.
        localValue = this.getDocumentId();
        otherValue = other.getDocumentId();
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
        localValue = this.getInclude();
        otherValue = other.getInclude();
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
        localValue = this.getFields();
        otherValue = other.getFields();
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
        // Reached when all seven properties compare equal, either because the references are
        // identical or because compareTo returned 0.
        return 0;
    }

    /**
     * Stores values until build. Each with method returns this builder for chaining, and every
     * build call makes a new request from the current values.
     */
    public static class Builder {
        protected String marker;

        protected String password;

        protected Integer limit;

        protected String documentId;

        protected String authenticationToken;

        protected String include;

        protected String fields;

        public DescribeDocumentVersionsRequest build() {
            final DescribeDocumentVersionsRequest result = new DescribeDocumentVersionsRequest();
            this.populate(result);
            return result;
        }

        /**
         * Copies all seven values onto the target, nulls included, replacing whatever the target
         * held before.
         */
        public void populate(final DescribeDocumentVersionsRequest copy) {
            copy.setMarker(this.marker);
            copy.setPassword(this.password);
            copy.setLimit(this.limit);
            copy.setDocumentId(this.documentId);
            copy.setAuthenticationToken(this.authenticationToken);
            copy.setInclude(this.include);
            copy.setFields(this.fields);
        }

        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withDocumentId(final String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withFields(final String fields) {
            this.fields = fields;
            return this;
        }

        public Builder withInclude(final String include) {
            this.include = include;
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

        public Builder withPassword(final String password) {
            this.password = password;
            return this;
        }
    }
}
