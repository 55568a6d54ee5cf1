/*
 * Carries a document id, a version id and an annotation stamp string as a mutable request bean,
 * built either through setters or through a chained Builder. equals, hashCode and compareTo read
 * the three fields in the same order: document id, then annotation stamp, then version id. For a
 * non-null, distinct target, compareTo returns 0 only when equals would return true.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UpdateDocumentVersionAnnotationStampRequest implements Comparable<UpdateDocumentVersionAnnotationStampRequest> {
    /**
     * Arrays.hashCode over the single class name string, equal to 31 plus that string's hash. It
     * is the first element hashed, so it separates this class's hashes from those of requests with
     * the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateDocumentVersionAnnotationStampRequest");
    private String annotationStamp;
    private String documentId;
    private String versionId;

    /**
     * Compares document id, then annotation stamp, then version id, with null sorting first and
     * the first differing field deciding. Example: both document ids "d1", stamps "a" and "b": the
     * result is 'a' minus 'b', or -1, and version ids are never read. A null target returns -1.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated UpdateDocumentVersionAnnotationStampRequest target) {
        if (target == null) {
            return -1;
        } else {
            if (target == this) {
                return 0;
            } else {
                String lhs = this.getDocumentId();
                String rhs = target.getDocumentId();
                int result;
                // Skips the comparison when both ids are null or the same object, so equal nulls
                // fall through to the annotation stamp.
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                lhs = this.getAnnotationStamp();
                rhs = target.getAnnotationStamp();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                lhs = this.getVersionId();
                rhs = target.getVersionId();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                // All three fields matched.
                return 0;
            }
        }
    }

    public static UpdateDocumentVersionAnnotationStampRequest.Builder builder() {
        return new UpdateDocumentVersionAnnotationStampRequest.Builder();
    }

    /**
     * Returns true for two nulls or the same reference and false when only lhs is null. Otherwise
     * it asks lhs.equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null or any object that is not an instance of this class. It then
        // checks the three fields in compareTo's order.
        if (!(obj instanceof UpdateDocumentVersionAnnotationStampRequest)) {
            return false;
        } else {
            UpdateDocumentVersionAnnotationStampRequest other = (UpdateDocumentVersionAnnotationStampRequest)obj;
            return internalEqualityCheck(this.getDocumentId(), other.getDocumentId()) && internalEqualityCheck(this.getAnnotationStamp(), other.getAnnotationStamp()) && internalEqualityCheck(this.getVersionId(), other.getVersionId());
        }
    }

    public String getAnnotationStamp() {
        return this.annotationStamp;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public String getVersionId() {
        return this.versionId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds each argument in as 31 * h + element hash, with null fields adding
        // 0. It uses the same three fields as equals, so equal requests hash alike.
        return internalHashCodeCompute(classNameHashCode, this.getDocumentId(), this.getAnnotationStamp(), this.getVersionId());
    }

    public void setAnnotationStamp(String annotationStamp) {
        this.annotationStamp = annotationStamp;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public static class Builder {
        protected String annotationStamp;
        protected String documentId;
        protected String versionId;

        /**
         * Creates a new request on every call, so one Builder can produce several independent
         * requests.
         */
        public UpdateDocumentVersionAnnotationStampRequest build() {
            UpdateDocumentVersionAnnotationStampRequest result = new UpdateDocumentVersionAnnotationStampRequest();
            this.populate(result);
            return result;
        }

        /**
         * Sets all three fields, so a field never given to the Builder is written as null on the
         * target.
         */
        public void populate(UpdateDocumentVersionAnnotationStampRequest result) {
            result.setDocumentId(this.documentId);
            result.setAnnotationStamp(this.annotationStamp);
            result.setVersionId(this.versionId);
        }

        public Builder withAnnotationStamp(String value) {
            this.annotationStamp = value;
            return this;
        }

        public Builder withDocumentId(String value) {
            this.documentId = value;
            return this;
        }

        public Builder withVersionId(String value) {
            this.versionId = value;
            return this;
        }
    }
}
