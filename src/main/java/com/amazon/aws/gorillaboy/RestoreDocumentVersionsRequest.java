/*
 * Holds the two string inputs of a request, an authentication token and a document id, as a
 * mutable bean with a fluent Builder. The Builder collects values, and build() hands them to a
 * fresh instance through populate. equals, hashCode and compareTo all read the same two fields in
 * the same order, token first then document id. Because String.compareTo returns 0 exactly when
 * String.equals holds, compareTo returns 0 exactly when equals would for two instances of this
 * class.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class RestoreDocumentVersionsRequest implements Comparable<RestoreDocumentVersionsRequest> {
    /**
     * Seed mixed into every hashCode, so another class with the same field values hashes
     * differently; as Arrays.hashCode of a one-element array it equals 31 plus the name string's
     * hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.RestoreDocumentVersionsRequest");

    private String authenticationToken;

    private String documentId;

    @Deprecated
    @Override
    public int compareTo(@Deprecated final RestoreDocumentVersionsRequest other) {
        int result;
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable lhs = getAuthenticationToken();
        Comparable rhs = other.getAuthenticationToken();
        // The same reference, including both being null, counts as equal and moves on to the next
        // field without calling compareTo.
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        lhs = getDocumentId();
        rhs = other.getDocumentId();
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(final Object a, final Object b) {
        return a == b || a != null && a.equals(b);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object o) {
        // instanceof is false for null and for other types, so neither case throws; an instance of
        // a subclass can still compare equal.
        if (!(o instanceof RestoreDocumentVersionsRequest)) {
            return false;
        }
        final RestoreDocumentVersionsRequest other = (RestoreDocumentVersionsRequest) o;
        return internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(getDocumentId(), other.getDocumentId());
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds left to right with factor 31 and treats null as 0, so seed s,
        // token t and id d give ((31 + s) * 31 + t) * 31 + d. The setters change this value, so an
        // instance must not be changed while it is a key in a hash-based collection.
        return internalHashCodeCompute(classNameHashCode,
                                       getAuthenticationToken(),
                                       getDocumentId());
    }

    public void setAuthenticationToken(final String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(final String documentId) {
        this.documentId = documentId;
    }

    public static class Builder {
        protected String authenticationToken;

        protected String documentId;

        public RestoreDocumentVersionsRequest build() {
            final RestoreDocumentVersionsRequest value = new RestoreDocumentVersionsRequest();
            populate(value);
            return value;
        }

        /**
         * Copies every builder field onto an existing instance, nulls included, so unset builder
         * fields overwrite rather than keep the target's values.
         */
        public void populate(final RestoreDocumentVersionsRequest value) {
            value.setAuthenticationToken(this.authenticationToken);
            value.setDocumentId(this.documentId);
        }

        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withDocumentId(final String documentId) {
            this.documentId = documentId;
            return this;
        }
    }
}
