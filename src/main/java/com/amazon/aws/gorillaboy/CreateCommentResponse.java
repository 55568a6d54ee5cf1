package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * This is the response object from the CreateComment operation.
 * </p>
 */
public class CreateCommentResponse implements Comparable<CreateCommentResponse> {
    /**
     * <p>
     * The status of the comment.
     * </p>
     */
    private String commentStatus;

    /**
     * <p>
     * The ID of the document.
     * </p>
     */
    private String documentId;

    /**
     * <p>
     * The ID of the recipient.
     * </p>
     */
    private String recipientId;

    /**
     * <p>
     * The ID of the version.
     * </p>
     */
    private String versionId;

    /**
     * <p>
     * Contains information about the user who created the comment.
     * </p>
     */
    private User contributor;

    /**
     * <p>
     * The date and time that the comment was created.
     * </p>
     */
    private String created;

    /**
     * <p>
     * The text of the comment.
     * </p>
     */
    private String text;

    /**
     * <p>
     * The visibility of the comment.
     * </p>
     */
    private String visibility;

    /**
     * <p>
     * The ID of the comment.
     * </p>
     */
    private String commentId;

    /**
     * <p>
     * The ID of the comment thread.
     * </p>
     */
    private String threadId;

    /**
     * <p>
     * The comment details.
     * </p>
     */
    private Comment comment;

    /**
     * <p>
     * The ID of the parent comment.
     * </p>
     */
    private String parentId;

    /**
     * <p>
     * Return a new builder
     * </p>
     */
    public static Builder builder() {
        // Each call returns a new Builder with every field null, so building from it without any
        // with... call gives an instance whose fields are all null.
        return new Builder();
    }

    /**
     * <p>
     * Check whether values are equals
     * </p>
     */
    private static boolean internalEqualityCheck(Object thisObj, Object that) {
        // The identity test makes two nulls equal without calling equals. A null on the left only
        // gives false. A null on the right only is passed to the left value's equals.
        return (thisObj == that ? true : thisObj != null && thisObj.equals(that));
    }

    /**
     * <p>
     * Computes a combined hash code of the given values.
     * </p>
     */
    private static int internalHashCodeCompute(Object... objs) {
        // Arrays.hashCode counts a null element as 0, so unset fields still hash. The result
        // depends on argument order; for a single element x it is 31 + x.hashCode().
        return Arrays.hashCode(objs);
    }

    /**
     * <p>
     * Hash of the fully qualified class name, mixed into hashCode().
     * </p>
     */
    private static final int classNameHashCode =
            internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateCommentResponse");

    /**
     * <p>
     * Check whether two objects are equals
     * </p>
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check. It
        // is true for subclasses, so a subclass instance with the same field values is equal to
        // this one.
        if (!(obj instanceof CreateCommentResponse)) {
            return false;
        }
        CreateCommentResponse that = (CreateCommentResponse) obj;
        // All twelve fields take part, in the same order as hashCode and compareTo. A new field
        // has to be added here, in hashCode, in compareTo and in Builder.populate together, or
        // equal instances could hash differently and built instances would lose the value.
        return (internalEqualityCheck(this.getCommentStatus(), that.getCommentStatus())
                && internalEqualityCheck(this.getDocumentId(), that.getDocumentId())
                && internalEqualityCheck(this.getRecipientId(), that.getRecipientId())
                && internalEqualityCheck(this.getVersionId(), that.getVersionId())
                && internalEqualityCheck(this.getContributor(), that.getContributor())
                && internalEqualityCheck(this.getCreated(), that.getCreated())
                && internalEqualityCheck(this.getText(), that.getText())
                && internalEqualityCheck(this.getVisibility(), that.getVisibility())
                && internalEqualityCheck(this.getCommentId(), that.getCommentId())
                && internalEqualityCheck(this.getComment(), that.getComment())
                && internalEqualityCheck(this.getParentId(), that.getParentId())
                && internalEqualityCheck(this.getThreadId(), that.getThreadId()));
    }

    /**
     * <p>
     * Getter for the field <code>comment</code>.
     * </p>
     *
     * @return The current value of the <code>comment</code> field, or null if
     *         it hasn't been set.
     */
    public Comment getComment() {
        return this.comment;
    }

    /**
     * <p>
     * Getter for the field <code>commentId</code>.
     * </p>
     *
     * @return The current value of the <code>commentId</code> field, or null
     *         if it hasn't been set.
     */
    public String getCommentId() {
        return this.commentId;
    }

    /**
     * <p>
     * Getter for the field <code>commentStatus</code>.
     * </p>
     *
     * @return The current value of the <code>commentStatus</code> field, or
     *         null if it hasn't been set.
     */
    public String getCommentStatus() {
        return this.commentStatus;
    }

    /**
     * <p>
     * Getter for the field <code>contributor</code>.
     * </p>
     *
     * @return The current value of the <code>contributor</code> field, or
     *         null if it hasn't been set.
     */
    public User getContributor() {
        return this.contributor;
    }

    /**
     * <p>
     * Getter for the field <code>created</code>.
     * </p>
     *
     * @return The current value of the <code>created</code> field, or null if
     *         it hasn't been set.
     */
    public String getCreated() {
        return this.created;
    }

    /**
     * <p>
     * Getter for the field <code>documentId</code>.
     * </p>
     *
     * @return The current value of the <code>documentId</code> field, or null
     *         if it hasn't been set.
     */
    public String getDocumentId() {
        return this.documentId;
    }

    /**
     * <p>
     * Getter for the field <code>parentId</code>.
     * </p>
     *
     * @return The current value of the <code>parentId</code> field, or null if
     *         it hasn't been set.
     */
    public String getParentId() {
        return this.parentId;
    }

    /**
     * <p>
     * Getter for the field <code>recipientId</code>.
     * </p>
     *
     * @return The current value of the <code>recipientId</code> field, or null
     *         if it hasn't been set.
     */
    public String getRecipientId() {
        return this.recipientId;
    }

    /**
     * <p>
     * Getter for the field <code>text</code>.
     * </p>
     *
     * @return The current value of the <code>text</code> field, or null if it
     *         hasn't been set.
     */
    public String getText() {
        return this.text;
    }

    /**
     * <p>
     * Getter for the field <code>threadId</code>.
     * </p>
     *
     * @return The current value of the <code>threadId</code> field, or null if
     *         it hasn't been set.
     */
    public String getThreadId() {
        return this.threadId;
    }

    /**
     * <p>
     * Getter for the field <code>versionId</code>.
     * </p>
     *
     * @return The current value of the <code>versionId</code> field, or null
     *         if it hasn't been set.
     */
    public String getVersionId() {
        return this.versionId;
    }

    /**
     * <p>
     * Getter for the field <code>visibility</code>.
     * </p>
     *
     * @return The current value of the <code>visibility</code> field, or null
     *         if it hasn't been set.
     */
    public String getVisibility() {
        return this.visibility;
    }

    /**
     * <p>
     * Evaluates the hashCode of an object
     * </p>
     */
    @Override
    public int hashCode() {
        // The class-name hash comes first, so instances of the other request and response classes
        // with the same field values usually hash differently. Every field has a public setter, so
        // changing one after the instance is placed in a hash-based collection leaves it filed
        // under its old hash.
        return internalHashCodeCompute(classNameHashCode, this.getCommentStatus(), this.getDocumentId(),
                this.getRecipientId(), this.getVersionId(), this.getContributor(), this.getCreated(), this.getText(),
                this.getVisibility(), this.getCommentId(), this.getComment(), this.getParentId(), this.getThreadId());
    }

    /**
     * <p>
     * Setter for the field <code>comment</code>.
     * </p>
     *
     * @param comment
     *        The new value to set.
     */
    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /**
     * <p>
     * Setter for the field <code>commentId</code>.
     * </p>
     *
     * @param commentId
     *        A new value for the field.
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * <p>
     * Setter for the field <code>commentStatus</code>.
     * </p>
     *
     * @param commentStatus
     *        A new value for the field.
     */
    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    /**
     * <p>
     * Setter for the field <code>contributor</code>.
     * </p>
     * <p>
     * The new value to set.
     * </p>
     *
     * @param contributor
     *        A new value for the field.
     */
    public void setContributor(User contributor) {
        this.contributor = contributor;
    }

    /**
     * <p>
     * Setter for the field <code>created</code>.
     * </p>
     *
     * @param created
     *        The new value to set.
     */
    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * <p>
     * Setter for the field <code>documentId</code>.
     * </p>
     *
     * @param documentId
     *        A new value for the field.
     */
    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * <p>
     * Setter for the field <code>parentId</code>.
     * </p>
     *
     * @param parentId
     *        The new value to set.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * <p>
     * Setter for the field <code>recipientId</code>.
     * </p>
     *
     * @param recipientId
     *        A new value for the field.
     */
    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    /**
     * <p>
     * Setter for the field <code>text</code>.
     * </p>
     *
     * @param text
     *        The new value to set.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * <p>
     * Setter for the field <code>threadId</code>.
     * </p>
     *
     * @param threadId
     *        A new value for the field.
     */
    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    /**
     * <p>
     * Setter for the field <code>versionId</code>.
     * </p>
     *
     * @param versionId
     *        The new value to set.
     */
    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * <p>
     * Setter for the field <code>visibility</code>.
     * </p>
     *
     * @param visibility
     *        A new value for the field.
     */
    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /**
     * <p>
     * Compares two instances
     * </p>
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated CreateCommentResponse another) {
        // A null argument gives -1, so a non-null instance sorts before null.
        if (another == null) {
            return -1;
        }
        // The same reference is equal without looking at any field.
        if (another == this) {
            return 0;
        }
        {
            // Fields decide the order by priority: commentStatus, documentId, recipientId,
            // versionId, contributor, created, text, visibility, commentId, comment, parentId,
            // threadId. The first field that differs settles the result and later fields only
            // break ties. Moving these blocks changes how lists of responses sort.
            String lhsValue = this.getCommentStatus();
            String rhsValue = another.getCommentStatus();
            // This is a reference test. Two nulls or the same String object skip the block.
            // Distinct but equal strings reach compareTo, get 0 and leave the decision to the next
            // field.
            if (lhsValue != rhsValue) {
                // An unset field sorts before a set one: null against "x" gives -1, "x" against
                // null gives 1.
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // String.compareTo is case-sensitive and works on UTF-16 code units, so "B" sorts
                // before "a". Only the sign of the result carries meaning.
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getDocumentId();
            String rhsValue = another.getDocumentId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getRecipientId();
            String rhsValue = another.getRecipientId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getVersionId();
            String rhsValue = another.getVersionId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            // Ordering by contributor is delegated to User's own compareTo, so this method agrees
            // with equals only as far as User's ordering agrees with User's equals.
            User lhsValue = this.getContributor();
            User rhsValue = another.getContributor();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            // created is held as text, so it sorts lexically. That matches time order only when
            // both values use the same fixed-width format.
            String lhsValue = this.getCreated();
            String rhsValue = another.getCreated();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getText();
            String rhsValue = another.getText();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getVisibility();
            String rhsValue = another.getVisibility();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getCommentId();
            String rhsValue = another.getCommentId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            // Ordering by comment is delegated to Comment's compareTo, with the same null rule as
            // the String fields.
            Comment lhsValue = this.getComment();
            Comment rhsValue = another.getComment();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getParentId();
            String rhsValue = another.getParentId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getThreadId();
            String rhsValue = another.getThreadId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        // 0 means no field decided the order: on each field both sides were null, the same
        // reference, or compared as 0.
        return 0;
    }

    /**
     * The builder carries the same twelve fields and does no checks, so build accepts any
     * combination, including all null.
     */
    public static class Builder {
        /**
         * <p>
         * The ID of the comment.
         * </p>
         */
        protected String commentId;

        /**
         * <p>
         * The ID of the recipient.
         * </p>
         */
        protected String recipientId;

        /**
         * <p>
         * Contains information about the user who created the comment.
         * </p>
         */
        protected User contributor;

        /**
         * <p>
         * The comment details.
         * </p>
         */
        protected Comment comment;

        /**
         * <p>
         * The status of the comment.
         * </p>
         */
        protected String commentStatus;

        /**
         * <p>
         * The ID of the version.
         * </p>
         */
        protected String versionId;

        /**
         * <p>
         * The text of the comment.
         * </p>
         */
        protected String text;

        /**
         * <p>
         * The date and time that the comment was created.
         * </p>
         */
        protected String created;

        /**
         * <p>
         * The ID of the document.
         * </p>
         */
        protected String documentId;

        /**
         * <p>
         * The ID of the comment thread.
         * </p>
         */
        protected String threadId;

        /**
         * <p>
         * The visibility of the comment.
         * </p>
         */
        protected String visibility;

        /**
         * <p>
         * The ID of the parent comment.
         * </p>
         */
        protected String parentId;

        /**
         * <p>
         * Returns a new instance of the object with the current builder
         * configuration.
         * </p>
         */
        public CreateCommentResponse build() {
            // build can be called many times on one builder. Each call makes a new instance, but
            // the User and Comment references are shared between them.
            CreateCommentResponse result = new CreateCommentResponse();
            populate(result);
            return result;
        }

        /**
         * <p>
         * Populates the information on a new instance accordingly to the
         * current builder configuration.
         * </p>
         */
        public void populate(CreateCommentResponse toPopulate) {
            // Every field is copied, nulls included, so populating an instance that already holds
            // values overwrites them with whatever this builder left unset.
            toPopulate.setCommentStatus(this.commentStatus);
            toPopulate.setDocumentId(this.documentId);
            toPopulate.setRecipientId(this.recipientId);
            toPopulate.setVersionId(this.versionId);
            toPopulate.setContributor(this.contributor);
            toPopulate.setCreated(this.created);
            toPopulate.setText(this.text);
            toPopulate.setVisibility(this.visibility);
            toPopulate.setCommentId(this.commentId);
            toPopulate.setComment(this.comment);
            toPopulate.setParentId(this.parentId);
            toPopulate.setThreadId(this.threadId);
        }

        /**
         * <p>
         * Sets the value of comment in the current builder and returns it.
         * </p>
         */
        public Builder withComment(Comment value) {
            // Each with... method returns this builder for chaining. Setting the same field twice
            // keeps the last value.
            this.comment = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of commentId in the current builder and returns it.
         * </p>
         */
        public Builder withCommentId(String value) {
            this.commentId = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of commentStatus in the current builder and returns
         * it.
         * </p>
         */
        public Builder withCommentStatus(String value) {
            this.commentStatus = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of contributor in the current builder and returns it.
         * </p>
         */
        public Builder withContributor(User value) {
            this.contributor = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of created in the current builder and returns it.
         * </p>
         */
        public Builder withCreated(String value) {
            this.created = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of documentId in the current builder and returns it.
         * </p>
         */
        public Builder withDocumentId(String value) {
            this.documentId = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of parentId in the current builder and returns it.
         * </p>
         */
        public Builder withParentId(String value) {
            this.parentId = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of recipientId in the current builder and returns it.
         * </p>
         */
        public Builder withRecipientId(String value) {
            this.recipientId = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of text in the current builder and returns it.
         * </p>
         */
        public Builder withText(String value) {
            this.text = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of threadId in the current builder and returns it.
         * </p>
         */
        public Builder withThreadId(String value) {
            this.threadId = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of versionId in the current builder and returns it.
         * </p>
         */
        public Builder withVersionId(String value) {
            this.versionId = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of visibility in the current builder and returns it.
         * </p>
         */
        public Builder withVisibility(String value) {
            this.visibility = value;
            return this;
        }
    }
}
