/*
 * Holds three string permission values for a document: anonymous download, upload and download.
 * They are set in place or through a fluent Builder whose build copies them into a new instance.
 * equals, hashCode and compareTo all use the same three fields, so equal instances compare as 0
 * and share a hash. Null fields are allowed throughout: equality matches two nulls, and ordering
 * puts null before any string.
 */
package com.amazon.aws.gorillaboy;

public class DocumentLevelPermissionType implements java.lang.Comparable<DocumentLevelPermissionType> {
    private String downloadAnonymous;
    private String upload;
    private String download;

    /**
     * Orders by downloadAnonymous, then upload, then download, returning the first non-zero
     * comparison. Two instances that differ only in download are ordered by that field alone.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final DocumentLevelPermissionType other) {
        // Any instance sorts before a null argument.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        {
            final java.lang.String lhsValue = this.getDownloadAnonymous();
            final java.lang.String rhsValue = other.getDownloadAnonymous();
            // Same reference, including both null, skips this field. Otherwise a null on the left
            // gives -1 and a null on the right gives 1.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }

                // Lexicographic String order, so "B" sorts before "a" because uppercase letters
                // have lower character codes.
                final int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }
        {
            final java.lang.String lhsValue = this.getUpload();
            final java.lang.String rhsValue = other.getUpload();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }

                final int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }
        {
            final java.lang.String lhsValue = this.getDownload();
            final java.lang.String rhsValue = other.getDownload();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }

                final int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }
        // All three fields tie.
        return 0;
    }

    public static DocumentLevelPermissionType.Builder builder() {
        return new DocumentLevelPermissionType.Builder();
    }

    /**
     * Null-safe match: true for one shared reference or when a non-null a equals b.
     */
    private static boolean internalEqualityCheck(final java.lang.Object a, final java.lang.Object b) {
        return a == b || (a != null && a.equals(b));
    }

    private static int internalHashCodeCompute(final java.lang.Object... objs) {
        return java.util.Arrays.hashCode(objs);
    }

    /**
     * A constant per class folded into every hash; a single-element Arrays.hashCode yields 31 plus
     * the string's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DocumentLevelPermissionType");

    @Override
    public boolean equals(final java.lang.Object other) {
        // Also rejects null, since instanceof is false for it.
        if (!(other instanceof DocumentLevelPermissionType)) {
            return false;
        }
        final DocumentLevelPermissionType that = (DocumentLevelPermissionType) other;
        // Returns false at the first mismatched field.
        return internalEqualityCheck(this.getDownloadAnonymous(), that.getDownloadAnonymous()) && 
               internalEqualityCheck(this.getUpload(), that.getUpload()) && 
               internalEqualityCheck(this.getDownload(), that.getDownload());
    }

    public java.lang.String getDownload() {
        return this.download;
    }

    public java.lang.String getDownloadAnonymous() {
        return this.downloadAnonymous;
    }

    public java.lang.String getUpload() {
        return this.upload;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals checks, keeping hash and equality consistent; null fields
        // contribute 0.
        return internalHashCodeCompute(classNameHashCode, this.getDownloadAnonymous(), this.getUpload(), this.getDownload());
    }

    public void setDownload(final java.lang.String value) {
        this.download = value;
    }

    public void setDownloadAnonymous(final java.lang.String value) {
        this.downloadAnonymous = value;
    }

    public void setUpload(final java.lang.String value) {
        this.upload = value;
    }

    /**
     * Values stay null until their with method is called. Repeated build calls each produce a
     * separate instance.
     */
    public static class Builder {
        protected String download;
        protected String downloadAnonymous;
        protected String upload;

        public DocumentLevelPermissionType build() {
            final DocumentLevelPermissionType object = new DocumentLevelPermissionType();
            this.populate(object);
            return object;        }

        /**
         * Sets every field on the target, including null for unset values, so earlier values on
         * that object are lost.
         */
        public void populate(final DocumentLevelPermissionType object) {
            object.setDownloadAnonymous(this.downloadAnonymous);
            object.setUpload(this.upload);
            object.setDownload(this.download);
        }

        /**
         * Returns this builder so calls chain; calling again replaces the stored value.
         */
        public DocumentLevelPermissionType.Builder withDownload(final java.lang.String value) {
            this.download = value;
            return this;
        }

        public DocumentLevelPermissionType.Builder withDownloadAnonymous(final java.lang.String value) {
            this.downloadAnonymous = value;
            return this;
        }

        public DocumentLevelPermissionType.Builder withUpload(final java.lang.String value) {
            this.upload = value;
            return this;
        }

    }

}
