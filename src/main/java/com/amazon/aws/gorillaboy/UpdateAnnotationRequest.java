/*
 * A request that carries seven string fields: visibility, resolution status, document ID,
 * annotation ID, text, version ID and authentication token. The nested Builder records each value,
 * and build copies all seven into a new instance through the setters. equals, hashCode and
 * compareTo read the fields through the getters in that declared order, and for compareTo that
 * order sets the sort priority.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UpdateAnnotationRequest implements Comparable<UpdateAnnotationRequest> {

    private String visibility;

    private String resolutionStatus;

    private String documentId;

    private String annotationId;

    private String text;

    private String versionId;

    private String authenticationToken;

    public static Builder builder() {
        return new Builder();
    }

    public String getVisibility() {
        return visibility;
    }

    public String getResolutionStatus() {
        return resolutionStatus;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getAnnotationId() {
        return annotationId;
    }

    public String getText() {
        return text;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setResolutionStatus(String resolutionStatus) {
        this.resolutionStatus = resolutionStatus;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setAnnotationId(String annotationId) {
        this.annotationId = annotationId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * Equal only when all seven fields match under internalEqualityCheck, with null equal to null.
     * Because of &&, the checks stop at the first mismatch.
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof UpdateAnnotationRequest)) {
            return false;
        }

        UpdateAnnotationRequest obj = (UpdateAnnotationRequest) other;
        return internalEqualityCheck(getVisibility(), obj.getVisibility())
                && internalEqualityCheck(getResolutionStatus(), obj.getResolutionStatus())
                && internalEqualityCheck(getDocumentId(), obj.getDocumentId())
                && internalEqualityCheck(getAnnotationId(), obj.getAnnotationId())
                && internalEqualityCheck(getText(), obj.getText())
                && internalEqualityCheck(getVersionId(), obj.getVersionId())
                && internalEqualityCheck(getAuthenticationToken(), obj.getAuthenticationToken());
    }

    /**
     * The hashed array is classNameHashCode followed by the seven fields in declared order.
     * Swapping the values of two fields therefore generally changes the hash, even though the same
     * values are present.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getVisibility(), getResolutionStatus(), getDocumentId(),
                getAnnotationId(), getText(), getVersionId(), getAuthenticationToken());
    }

    /**
     * Orders field by field: visibility, resolutionStatus, documentId, annotationId, text,
     * versionId, authenticationToken. It returns at the first difference, and null sorts before
     * any string. A null argument gives -1, and the same reference gives 0 without reading any
     * fields.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final UpdateAnnotationRequest other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }

        int result = 0;
        String lhsvisibility = this.getVisibility();
        String rhsvisibility = other.getVisibility();
        // The reference test skips the comparison when both values are null or the same string
        // object. Distinct strings with equal contents get 0 from compareTo, and the comparison
        // moves on to the next field.
        if (lhsvisibility != rhsvisibility) {
            if (lhsvisibility == null) {
                return -1;
            } else if (rhsvisibility == null) {
                return 1;
            } else {
                // String.compareTo returns the char difference at the first mismatch, or else the
                // length difference. "ab" against "ac" gives -1, and "ab" against "abc" also gives
                // -1.
                result = lhsvisibility.compareTo(rhsvisibility);
                if (result != 0) {
                    return result;
                }
            }
        }

        String lhsresolutionStatus = this.getResolutionStatus();
        String rhsresolutionStatus = other.getResolutionStatus();
        if (lhsresolutionStatus != rhsresolutionStatus) {
            if (lhsresolutionStatus == null) {
                return -1;
            } else if (rhsresolutionStatus == null) {
                return 1;
            } else {
                result = lhsresolutionStatus.compareTo(rhsresolutionStatus);
                if (result != 0) {
                    return result;
                }
            }
        }

        String lhsdocumentId = this.getDocumentId();
        String rhsdocumentId = other.getDocumentId();
        if (lhsdocumentId != rhsdocumentId) {
            if (lhsdocumentId == null) {
                return -1;
            } else if (rhsdocumentId == null) {
                return 1;
            } else {
                result = lhsdocumentId.compareTo(rhsdocumentId);
                if (result != 0) {
                    return result;
                }
            }
        }

        String lhsannotationId = this.getAnnotationId();
        String rhsannotationId = other.getAnnotationId();
        if (lhsannotationId != rhsannotationId) {
            if (lhsannotationId == null) {
                return -1;
            } else if (rhsannotationId == null) {
                return 1;
            } else {
                result = lhsannotationId.compareTo(rhsannotationId);
                if (result != 0) {
                    return result;
                }
            }
        }

        // Texts are compared by content from the start, so two long texts that differ only near
        // the end are read up to that point.
        String lhstext = this.getText();
        String rhstext = other.getText();
        if (lhstext != rhstext) {
            if (lhstext == null) {
                return -1;
            } else if (rhstext == null) {
                return 1;
            } else {
                result = lhstext.compareTo(rhstext);
                if (result != 0) {
                    return result;
                }
            }
        }

        String lhsversionId = this.getVersionId();
        String rhsversionId = other.getVersionId();
        if (lhsversionId != rhsversionId) {
            if (lhsversionId == null) {
                return -1;
            } else if (rhsversionId == null) {
                return 1;
            } else {
                result = lhsversionId.compareTo(rhsversionId);
                if (result != 0) {
                    return result;
                }
            }
        }

        // The token is the last tie-breaker, so two requests that differ only in their token are
        // ordered by the token.
        String lhsauthenticationToken = this.getAuthenticationToken();
        String rhsauthenticationToken = other.getAuthenticationToken();
        if (lhsauthenticationToken != rhsauthenticationToken) {
            if (lhsauthenticationToken == null) {
                return -1;
            } else if (rhsauthenticationToken == null) {
                return 1;
            } else {
                result = lhsauthenticationToken.compareTo(rhsauthenticationToken);
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when every field pair is equal or both null. This is the same case in which
        // equals returns true, so the ordering agrees with equals.
        return 0;
    }

    /**
     * True for the same reference, including both null, or when lhs.equals(rhs) holds. A null lhs
     * gives false against a non-null rhs.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Hash of a one-element array holding the class-name string, fixed once when the class
     * initialises.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.UpdateAnnotationRequest");

    public static class Builder {

        protected String visibility;
        protected String resolutionStatus;
        protected String documentId;
        protected String annotationId;
        protected String text;
        protected String versionId;
        protected String authenticationToken;

        public Builder withVisibility(final String visibility) {
            this.visibility = visibility;
            return this;
        }

        public Builder withResolutionStatus(final String resolutionStatus) {
            this.resolutionStatus = resolutionStatus;
            return this;
        }

        public Builder withDocumentId(final String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withAnnotationId(final String annotationId) {
            this.annotationId = annotationId;
            return this;
        }

        public Builder withText(final String text) {
            this.text = text;
            return this;
        }

        public Builder withVersionId(final String versionId) {
            this.versionId = versionId;
            return this;
        }

        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * Copies all seven values onto dest, nulls included, and overwrites anything dest already
         * held.
         */
        public void populate(final UpdateAnnotationRequest dest) {
            dest.setVisibility(this.visibility);
            dest.setResolutionStatus(this.resolutionStatus);
            dest.setDocumentId(this.documentId);
            dest.setAnnotationId(this.annotationId);
            dest.setText(this.text);
            dest.setVersionId(this.versionId);
            dest.setAuthenticationToken(this.authenticationToken);
        }

        /**
         * Each call creates a separate instance. All fields are strings, so changing the builder
         * afterwards does not affect requests already built.
         */
        public UpdateAnnotationRequest build() {
            UpdateAnnotationRequest dest = new UpdateAnnotationRequest();
            this.populate(dest);
            return dest;
        }
    }
}
