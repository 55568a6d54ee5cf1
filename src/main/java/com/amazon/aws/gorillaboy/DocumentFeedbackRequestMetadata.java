/*
 * Carries four feedback request values for a document: total and pending counts as Long, and a
 * request timestamp and deadline as strings. Setters change them in place, and a fluent Builder
 * copies its values into a new instance on build. equals, hashCode and compareTo all read the same
 * four fields, so instances that are equal also compare as 0 and hash alike. Any field may be
 * null. Equality treats two nulls as a match, and ordering places null before any value.
 */
package com.amazon.aws.gorillaboy;

public class DocumentFeedbackRequestMetadata implements java.lang.Comparable<DocumentFeedbackRequestMetadata> {
    private Long totalFeedbackRequestCount;
    private String feedbackRequestTimestamp;
    private String feedbackRequestDeadline;
    private Long pendingFeedbackRequestCount;

    /**
     * Compares field by field in the order total count, timestamp, deadline, pending count, and
     * returns the first non-zero result. For example, total counts 3 and 5 give a negative result
     * at once, whatever the other fields hold.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final DocumentFeedbackRequestMetadata other) {
        // A null argument gives -1, so any instance sorts ahead of null.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        {
            final java.lang.Long lhsValue = this.getTotalFeedbackRequestCount();
            final java.lang.Long rhsValue = other.getTotalFeedbackRequestCount();
            // Reference inequality is only a shortcut. Identical references, including two nulls,
            // move on to the next field. Distinct Long objects with equal values still reach
            // compareTo and yield 0.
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
            final java.lang.String lhsValue = this.getFeedbackRequestTimestamp();
            final java.lang.String rhsValue = other.getFeedbackRequestTimestamp();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }

                // Strings compare lexicographically by character, not as times, so a value "9"
                // orders after "10".
                final int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }
        {
            final java.lang.String lhsValue = this.getFeedbackRequestDeadline();
            final java.lang.String rhsValue = other.getFeedbackRequestDeadline();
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
            final java.lang.Long lhsValue = this.getPendingFeedbackRequestCount();
            final java.lang.Long rhsValue = other.getPendingFeedbackRequestCount();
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
        // Reached only when all four fields tie.
        return 0;
    }

    public static DocumentFeedbackRequestMetadata.Builder builder() {
        return new DocumentFeedbackRequestMetadata.Builder();
    }

    /**
     * True for the same reference, which covers two nulls, or when a is non-null and equals b.
     */
    private static boolean internalEqualityCheck(final java.lang.Object a, final java.lang.Object b) {
        return a == b || (a != null && a.equals(b));
    }

    private static int internalHashCodeCompute(final java.lang.Object... objs) {
        return java.util.Arrays.hashCode(objs);
    }

    /**
     * Mixed into hashCode as a class-specific constant. For a one-element array, Arrays.hashCode
     * gives 31 plus the string's own hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DocumentFeedbackRequestMetadata");

    @Override
    public boolean equals(final java.lang.Object other) {
        // instanceof rejects null and other types but accepts subclasses.
        if (!(other instanceof DocumentFeedbackRequestMetadata)) {
            return false;
        }
        final DocumentFeedbackRequestMetadata that = (DocumentFeedbackRequestMetadata) other;
        // Stops at the first differing field.
        return internalEqualityCheck(this.getTotalFeedbackRequestCount(), that.getTotalFeedbackRequestCount()) && 
               internalEqualityCheck(this.getFeedbackRequestTimestamp(), that.getFeedbackRequestTimestamp()) && 
               internalEqualityCheck(this.getFeedbackRequestDeadline(), that.getFeedbackRequestDeadline()) && 
               internalEqualityCheck(this.getPendingFeedbackRequestCount(), that.getPendingFeedbackRequestCount());
    }

    public java.lang.String getFeedbackRequestDeadline() {
        return this.feedbackRequestDeadline;
    }

    public java.lang.String getFeedbackRequestTimestamp() {
        return this.feedbackRequestTimestamp;
    }

    public java.lang.Long getPendingFeedbackRequestCount() {
        return this.pendingFeedbackRequestCount;
    }

    public java.lang.Long getTotalFeedbackRequestCount() {
        return this.totalFeedbackRequestCount;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, which keeps the hashes of equal objects
        // equal. Null fields count as 0.
        return internalHashCodeCompute(classNameHashCode, this.getTotalFeedbackRequestCount(), this.getFeedbackRequestTimestamp(), this.getFeedbackRequestDeadline(), this.getPendingFeedbackRequestCount());
    }

    public void setFeedbackRequestDeadline(final java.lang.String value) {
        this.feedbackRequestDeadline = value;
    }

    public void setFeedbackRequestTimestamp(final java.lang.String value) {
        this.feedbackRequestTimestamp = value;
    }

    public void setPendingFeedbackRequestCount(final java.lang.Long value) {
        this.pendingFeedbackRequestCount = value;
    }

    public void setTotalFeedbackRequestCount(final java.lang.Long value) {
        this.totalFeedbackRequestCount = value;
    }

    /**
     * Each field starts null. One Builder can build repeatedly, and each build returns a fresh
     * instance holding the builder's current values.
     */
    public static class Builder {
        protected String feedbackRequestDeadline;
        protected String feedbackRequestTimestamp;
        protected Long pendingFeedbackRequestCount;
        protected Long totalFeedbackRequestCount;

        public DocumentFeedbackRequestMetadata build() {
            final DocumentFeedbackRequestMetadata object = new DocumentFeedbackRequestMetadata();
            this.populate(object);
            return object;        }

        /**
         * Overwrites all four fields of the given object, writing null for any value never set, so
         * it replaces values rather than merging them.
         */
        public void populate(final DocumentFeedbackRequestMetadata object) {
            object.setTotalFeedbackRequestCount(this.totalFeedbackRequestCount);
            object.setFeedbackRequestTimestamp(this.feedbackRequestTimestamp);
            object.setFeedbackRequestDeadline(this.feedbackRequestDeadline);
            object.setPendingFeedbackRequestCount(this.pendingFeedbackRequestCount);
        }

        /**
         * Each with method stores its value and returns this builder for chaining. A repeated call
         * for the same field replaces the earlier value.
         */
        public DocumentFeedbackRequestMetadata.Builder withFeedbackRequestDeadline(final java.lang.String value) {
            this.feedbackRequestDeadline = value;
            return this;
        }

        public DocumentFeedbackRequestMetadata.Builder withFeedbackRequestTimestamp(final java.lang.String value) {
            this.feedbackRequestTimestamp = value;
            return this;
        }

        public DocumentFeedbackRequestMetadata.Builder withPendingFeedbackRequestCount(final java.lang.Long value) {
            this.pendingFeedbackRequestCount = value;
            return this;
        }

        public DocumentFeedbackRequestMetadata.Builder withTotalFeedbackRequestCount(final java.lang.Long value) {
            this.totalFeedbackRequestCount = value;
            return this;
        }

    }

}
