/*
 * Holds the document id, PDF preview status, thumbnail status and version id of one request as
 * four mutable string fields, set either through the setters or through the nested Builder, whose
 * build makes an empty instance and then hands it to populate. The comparison and hashing methods
 * (equals, hashCode, compareTo) all read the fields through the getters, so they agree on which
 * values matter. Because String.compareTo returns 0 exactly when String.equals is true, compareTo
 * returns 0 for two requests exactly when equals is true. The hash adds a per-class constant
 * computed once when the class loads.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UpdateDocumentVersionArtifactsStatusRequest implements Comparable<UpdateDocumentVersionArtifactsStatusRequest> {

    // Mixed into hashCode so that requests of different types with equal values hash differently.
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateDocumentVersionArtifactsStatusRequest");

    /**
     * Gathers values in its own fields without checking them; each with-method returns the same
     * builder so calls chain, and a field never set stays null.
     */
    public static class Builder {

        protected String documentId;

        protected String pdfPreviewStatus;

        protected String thumbnailStatus;

        protected String versionId;

        /**
         * Each call creates a fresh request, so one builder can produce several separate requests,
         * and with-calls made afterwards leave requests already built unchanged.
         */
        public UpdateDocumentVersionArtifactsStatusRequest build() {
            UpdateDocumentVersionArtifactsStatusRequest object = new UpdateDocumentVersionArtifactsStatusRequest();
            populate(object);
            return object;
        }

        /**
         * Writes all four builder fields through the setters, nulls included, so populating an
         * existing request replaces every one of its values rather than merging with them.
         */
        public void populate(UpdateDocumentVersionArtifactsStatusRequest object) {
            object.setDocumentId(this.documentId);
            object.setPdfPreviewStatus(this.pdfPreviewStatus);
            object.setThumbnailStatus(this.thumbnailStatus);
            object.setVersionId(this.versionId);
        }

        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withPdfPreviewStatus(String pdfPreviewStatus) {
            this.pdfPreviewStatus = pdfPreviewStatus;
            return this;
        }

        public Builder withThumbnailStatus(String thumbnailStatus) {
            this.thumbnailStatus = thumbnailStatus;
            return this;
        }

        public Builder withVersionId(String versionId) {
            this.versionId = versionId;
            return this;
        }
    }

    public UpdateDocumentVersionArtifactsStatusRequest() {
    }

    private String documentId;

    private String pdfPreviewStatus;

    private String thumbnailStatus;

    private String versionId;

    /**
     * Orders by documentId first, then pdfPreviewStatus, thumbnailStatus and versionId, returning
     * at the first field that differs. For example, documentId "a" against "b" returns
     * "a".compareTo("b"), which is -1, and the remaining fields are never read.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateDocumentVersionArtifactsStatusRequest rhs) {
        // A null argument yields -1 instead of an exception, so this request counts as less than
        // null.
        if (rhs == null) {
            return -1;
        }

        // The same instance always compares as 0 without reading any field.
        if (rhs == this)
            return 0;

        String lhsDocumentId = this.getDocumentId();
        String rhsDocumentId = rhs.getDocumentId();
        // The reference test lets two nulls, or one shared String object, skip straight to the
        // next field; only when they differ are the null checks needed, which put a null field
        // before a non-null one.
        if (lhsDocumentId != rhsDocumentId) {
            if (lhsDocumentId == null) {
                return -1;
            }
            if (rhsDocumentId == null) {
                return 1;
            }
            // Both values are Strings here, so this is String.compareTo, ordering by UTF-16 char
            // values; a result of 0 falls through to the next field.
            if (lhsDocumentId instanceof Comparable && rhsDocumentId instanceof Comparable) {
                int retval = ((Comparable<String>) lhsDocumentId).compareTo(rhsDocumentId);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsPdfPreviewStatus = this.getPdfPreviewStatus();
        String rhsPdfPreviewStatus = rhs.getPdfPreviewStatus();
        if (lhsPdfPreviewStatus != rhsPdfPreviewStatus) {
            if (lhsPdfPreviewStatus == null) {
                return -1;
            }
            if (rhsPdfPreviewStatus == null) {
                return 1;
            }
            if (lhsPdfPreviewStatus instanceof Comparable && rhsPdfPreviewStatus instanceof Comparable) {
                int retval = ((Comparable<String>) lhsPdfPreviewStatus).compareTo(rhsPdfPreviewStatus);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsThumbnailStatus = this.getThumbnailStatus();
        String rhsThumbnailStatus = rhs.getThumbnailStatus();
        if (lhsThumbnailStatus != rhsThumbnailStatus) {
            if (lhsThumbnailStatus == null) {
                return -1;
            }
            if (rhsThumbnailStatus == null) {
                return 1;
            }
            if (lhsThumbnailStatus instanceof Comparable && rhsThumbnailStatus instanceof Comparable) {
                int retval = ((Comparable<String>) lhsThumbnailStatus).compareTo(rhsThumbnailStatus);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsVersionId = this.getVersionId();
        String rhsVersionId = rhs.getVersionId();
        if (lhsVersionId != rhsVersionId) {
            if (lhsVersionId == null) {
                return -1;
            }
            if (rhsVersionId == null) {
                return 1;
            }
            if (lhsVersionId instanceof Comparable && rhsVersionId instanceof Comparable) {
                int retval = ((Comparable<String>) lhsVersionId).compareTo(rhsVersionId);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        // Reached only when every field either was the same reference or compared as 0.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True for two nulls or when lhs.equals(rhs) holds; a null lhs against a non-null rhs gives
     * false without calling equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Arrays.hashCode starts at 1 and folds in each element as 31 * result + element hash,
     * counting null as 0, so an array holding one null gives 31 * 1 + 0 = 31.
     */
    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also turns away null, and it accepts a subclass instance, which is then equal
        // when its four fields match.
        if (!(other instanceof UpdateDocumentVersionArtifactsStatusRequest)) {
            return false;
        }
        UpdateDocumentVersionArtifactsStatusRequest that = (UpdateDocumentVersionArtifactsStatusRequest) other;
        return internalEqualityCheck(getDocumentId(), that.getDocumentId())
                && internalEqualityCheck(getPdfPreviewStatus(), that.getPdfPreviewStatus())
                && internalEqualityCheck(getThumbnailStatus(), that.getThumbnailStatus())
                && internalEqualityCheck(getVersionId(), that.getVersionId());
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal requests get equal hashes; the
        // class constant goes in first as a boxed Integer, and unset fields count as 0.
        return internalHashCodeCompute(classNameHashCode, getDocumentId(), getPdfPreviewStatus(), getThumbnailStatus(),
                getVersionId());
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getPdfPreviewStatus() {
        return pdfPreviewStatus;
    }

    public String getThumbnailStatus() {
        return thumbnailStatus;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setPdfPreviewStatus(String pdfPreviewStatus) {
        this.pdfPreviewStatus = pdfPreviewStatus;
    }

    public void setThumbnailStatus(String thumbnailStatus) {
        this.thumbnailStatus = thumbnailStatus;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
