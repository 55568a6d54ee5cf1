/*
 * Carries one activity entry for a document: the document metadata, when the activity happened and
 * a type string, in a mutable bean built through a nested builder. equals, hashCode and compareTo
 * each walk the fields as metadata, then timestamp, then type, and treat two nulls as matching.
 * The hash starts from a constant derived from the class name.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * This is the object class for RecentDocument
 */
public class RecentDocument implements Comparable<RecentDocument> {
    /**
     * Equals 31 plus the class name string's hash, since Arrays.hashCode sees a one-element array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.RecentDocument");

    private Date activityTimeStamp;

    private String activityType;

    private DocumentMetadata metadata;

    @Override
    @Deprecated
    public int compareTo(@Deprecated RecentDocument other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            DocumentMetadata value = getMetadata();
            DocumentMetadata otherValue = other.getMetadata();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // DocumentMetadata's own ordering applies here; only a tie reaches the timestamp.
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Date value = getActivityTimeStamp();
            Date otherValue = other.getActivityTimeStamp();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // Date.compareTo orders by millisecond instant, so of two entries with the same
                // metadata the earlier one sorts first, e.g. 10:00 against 10:05 gives -1.
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String value = getActivityType();
            String otherValue = other.getActivityType();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // Lexicographic order by UTF-16 code units, so case matters: an uppercase type
                // sorts before its lowercase form.
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same reference or both null counts as equal; otherwise the left value's equals decides,
     * which for Date means the same millisecond.
     */
    private static boolean internalEqualityCheck(Object left, Object right) {
        if (left == right) {
            return true;
        }
        return (left != null) && left.equals(right);
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RecentDocument)) {
            return false;
        }

        RecentDocument theOther = (RecentDocument) other;
        // Short-circuits in comparison order, so a metadata mismatch skips the other two checks.
        return (internalEqualityCheck(getMetadata(), theOther.getMetadata())
                && internalEqualityCheck(getActivityTimeStamp(), theOther.getActivityTimeStamp())
                && internalEqualityCheck(getActivityType(), theOther.getActivityType()));
    }

    public Date getActivityTimeStamp() {
        // Returns the stored Date itself; Date is mutable, so changing it after the object is put
        // in a hashed set changes this object's hash.
        return this.activityTimeStamp;
    }

    public String getActivityType() {
        return this.activityType;
    }

    public DocumentMetadata getMetadata() {
        return this.metadata;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getMetadata(), getActivityTimeStamp(), getActivityType());
    }

    public void setActivityTimeStamp(Date activityTimeStamp) {
        this.activityTimeStamp = activityTimeStamp;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setMetadata(DocumentMetadata metadata) {
        this.metadata = metadata;
    }

    public static class Builder {
        protected Date activityTimeStamp;

        protected String activityType;

        protected DocumentMetadata metadata;

        public RecentDocument build() {
            RecentDocument toBuild = new RecentDocument();
            populate(toBuild);
            return toBuild;
        }

        /**
         * Sets every field from the builder, nulls included, and stores the builder's references
         * as they are, so one Date passed to withActivityTimeStamp is shared by every instance
         * built from it.
         */
        public void populate(RecentDocument toPopulate) {
            toPopulate.setMetadata(metadata);
            toPopulate.setActivityTimeStamp(activityTimeStamp);
            toPopulate.setActivityType(activityType);
        }

        public Builder withActivityTimeStamp(Date inputToSet) {
            this.activityTimeStamp = inputToSet;
            return this;
        }

        public Builder withActivityType(String inputToSet) {
            this.activityType = inputToSet;
            return this;
        }

        public Builder withMetadata(DocumentMetadata inputToSet) {
            this.metadata = inputToSet;
            return this;
        }
    }
}
