/*
 * Holds the seven string inputs of a comment-update request as a mutable bean, and offers a
 * chained Builder that copies its values into a fresh instance through the setters. equals,
 * hashCode and compareTo all read the same seven fields through the getters, so they agree on
 * which fields matter: for a non-null, distinct target, compareTo returns 0 exactly when every
 * field pair is equal or both null. The Builder and the bean keep separate field slots, so setting
 * a value on a built request does not change the Builder, and the reverse also holds.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UpdateCommentRequest implements Comparable<UpdateCommentRequest> {
    /**
     * Arrays.hashCode of a one-element array holding the class name string, which works out to 31
     * plus that string's hash. hashCode folds it in so that a request of another class with the
     * same field values will usually hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateCommentRequest");
    /**
     * All seven fields start null and stay null unless a setter or the Builder assigns them. No
     * field is checked here for format or presence.
     */
    private String authenticationToken;
    private String commentId;
    private String documentId;
    private String resolutionStatus;
    private String text;
    private String versionId;
    private String visibility;

    /**
     * Orders requests field by field in a fixed sequence: visibility, resolution status, comment
     * id, document id, text, version id, authentication token. It returns at the first field that
     * differs, and a null field sorts before a non-null one. Example: visibility "A" against "B"
     * returns a negative value without reading any later field. If both visibilities are null, the
     * comparison moves on to resolution status.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated UpdateCommentRequest target) {
        // A null target does not throw. It returns -1, so this request sorts ahead of the null.
        if (target == null) {
            return -1;
        } else {
            if (target == this) {
                return 0;
            } else {
                String lhs = this.getVisibility();
                String rhs = target.getVisibility();
                int result;
                // Reference inequality skips the block when both values are null or are the same
                // String object, so two nulls count as equal and the comparison falls through to
                // the next field.
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        // String.compareTo orders by UTF-16 code units, so "Z" sorts before "a".
                        // The result is the difference of the first differing chars, or of the
                        // lengths when one string is a prefix of the other.
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                lhs = this.getResolutionStatus();
                rhs = target.getResolutionStatus();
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

                lhs = this.getCommentId();
                rhs = target.getCommentId();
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

                lhs = this.getDocumentId();
                rhs = target.getDocumentId();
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

                lhs = this.getText();
                rhs = target.getText();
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

                lhs = this.getAuthenticationToken();
                rhs = target.getAuthenticationToken();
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

                // Reached only when all seven fields matched, which is the same condition under
                // which equals returns true.
                return 0;
            }
        }
    }

    /**
     * Each call returns a new Builder with every field null.
     */
    public static UpdateCommentRequest.Builder builder() {
        return new UpdateCommentRequest.Builder();
    }

    /**
     * Null-safe equality: true when both are null or the same reference, false when only lhs is
     * null, and otherwise the result of lhs.equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element in as 31 * h + element hash, with null
     * contributing 0, so the order of the arguments changes the result.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Uses instanceof, so a null argument gives false and a subclass instance can compare equal.
     * The && chain stops at the first field that differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UpdateCommentRequest)) {
            return false;
        } else {
            UpdateCommentRequest other = (UpdateCommentRequest)obj;
            return internalEqualityCheck(this.getVisibility(), other.getVisibility()) && internalEqualityCheck(this.getResolutionStatus(), other.getResolutionStatus()) && internalEqualityCheck(this.getCommentId(), other.getCommentId()) && internalEqualityCheck(this.getDocumentId(), other.getDocumentId()) && internalEqualityCheck(this.getText(), other.getText()) && internalEqualityCheck(this.getVersionId(), other.getVersionId()) && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
        }
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getCommentId() {
        return this.commentId;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public String getResolutionStatus() {
        return this.resolutionStatus;
    }

    public String getText() {
        return this.text;
    }

    public String getVersionId() {
        return this.versionId;
    }

    public String getVisibility() {
        return this.visibility;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals checks, so equal requests produce equal hashes.
        // Because the setters change these fields, a request mutated while held in a hash-based
        // collection may no longer be found there.
        return internalHashCodeCompute(classNameHashCode, this.getVisibility(), this.getResolutionStatus(), this.getCommentId(), this.getDocumentId(), this.getText(), this.getVersionId(), this.getAuthenticationToken());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setResolutionStatus(String resolutionStatus) {
        this.resolutionStatus = resolutionStatus;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /**
     * Gathers values through chained with-methods and hands them to a new request on build. One
     * Builder can build many requests, and each is a separate object carrying the values set at
     * that moment. It holds no lock.
     */
    public static class Builder {
        protected String authenticationToken;
        protected String commentId;
        protected String documentId;
        protected String resolutionStatus;
        protected String text;
        protected String versionId;
        protected String visibility;

        public UpdateCommentRequest build() {
            UpdateCommentRequest result = new UpdateCommentRequest();
            this.populate(result);
            return result;
        }

        /**
         * Writes every field, including ones never set on the Builder. Populating an existing
         * request therefore overwrites its values with null wherever the Builder holds null.
         */
        public void populate(UpdateCommentRequest result) {
            result.setVisibility(this.visibility);
            result.setResolutionStatus(this.resolutionStatus);
            result.setCommentId(this.commentId);
            result.setDocumentId(this.documentId);
            result.setText(this.text);
            result.setVersionId(this.versionId);
            result.setAuthenticationToken(this.authenticationToken);
        }

        /**
         * Each with-method replaces the previous value for its field, so the last call wins. It
         * returns this so calls can be chained.
         */
        public Builder withAuthenticationToken(String value) {
            this.authenticationToken = value;
            return this;
        }

        public Builder withCommentId(String value) {
            this.commentId = value;
            return this;
        }

        public Builder withDocumentId(String value) {
            this.documentId = value;
            return this;
        }

        public Builder withResolutionStatus(String value) {
            this.resolutionStatus = value;
            return this;
        }

        public Builder withText(String value) {
            this.text = value;
            return this;
        }

        public Builder withVersionId(String value) {
            this.versionId = value;
            return this;
        }

        public Builder withVisibility(String value) {
            this.visibility = value;
            return this;
        }
    }
}
