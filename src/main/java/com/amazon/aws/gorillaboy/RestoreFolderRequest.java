/*
 * Holds a folder id and an authentication token as a mutable request bean, filled either by
 * setters or through the nested Builder. The Builder gathers values, and build() creates a new
 * instance and passes it to populate. Every comparison method reads the folder id first and the
 * token second, so equality, hashing and ordering agree on which fields matter and in what order.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class RestoreFolderRequest implements Comparable<RestoreFolderRequest> {
    /**
     * Per-class seed for hashCode, computed once at class load as 31 plus the hash of the class
     * name string.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.RestoreFolderRequest");

    private String authenticationToken;

    private String folderId;

    @Deprecated
    @Override
    public int compareTo(@Deprecated final RestoreFolderRequest other) {
        int result;
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable lhs = getFolderId();
        Comparable rhs = other.getFolderId();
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
        lhs = getAuthenticationToken();
        rhs = other.getAuthenticationToken();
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
        // Null-safe equality: two nulls are equal, and a null never equals a non-null value, so
        // equals never throws on unset fields.
        return a == b || a != null && a.equals(b);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object o) {
        // A null or foreign object fails this test and yields false before any cast.
        if (!(o instanceof RestoreFolderRequest)) {
            return false;
        }
        final RestoreFolderRequest other = (RestoreFolderRequest) o;
        return internalEqualityCheck(getFolderId(), other.getFolderId())
                && internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken());
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getFolderId() {
        return this.folderId;
    }

    @Override
    public int hashCode() {
        // Field order here must match equals; with seed s, folder id f and token t the result is
        // ((31 + s) * 31 + f) * 31 + t, where a null field contributes 0.
        return internalHashCodeCompute(classNameHashCode,
                                       getFolderId(),
                                       getAuthenticationToken());
    }

    public void setAuthenticationToken(final String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setFolderId(final String folderId) {
        this.folderId = folderId;
    }

    public static class Builder {
        protected String authenticationToken;

        protected String folderId;

        /**
         * Each call yields a new instance, so one Builder can produce several independent
         * requests.
         */
        public RestoreFolderRequest build() {
            final RestoreFolderRequest value = new RestoreFolderRequest();
            populate(value);
            return value;
        }

        public void populate(final RestoreFolderRequest value) {
            value.setFolderId(this.folderId);
            value.setAuthenticationToken(this.authenticationToken);
        }

        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withFolderId(final String folderId) {
            this.folderId = folderId;
            return this;
        }
    }
}
