/*
 * Holds document statistics results: view, comment and download counts as nullable Integers plus a
 * start and end Date. Ordering, equality and hashing all read the fields in the sequence views,
 * comments, start time, end time, downloads, which differs from the declaration order, so the view
 * count has the highest priority when sorting. The nested Builder stores values via chained
 * with-calls, and build() creates a new response filled through populate().
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

public class GetDocumentStatisticsResponse implements Comparable<GetDocumentStatisticsResponse> {

    /**
     * 31 plus the hash of this class name, used as the first value in every instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentStatisticsResponse");

    private Date endTime;
    private Integer numberOfComments;
    private Integer numberOfDownloads;
    private Integer numberOfViews;
    private Date startTime;

    public GetDocumentStatisticsResponse() {
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetDocumentStatisticsResponse other) {
        // Any instance sorts before null, and an object compared with itself is 0 without reading
        // fields.
        if (other == null) return -1;
        if (other == this) return 0;
        {
            final Integer numberOfViews = this.getNumberOfViews();
            final Integer otherNumberOfViews = other.getNumberOfViews();
            // != compares Integer references, not values; equal counts held in different Integer
            // objects still reach Integer.compareTo, which returns 0 and moves on to the next
            // field.
            if (numberOfViews != otherNumberOfViews) {
                if (numberOfViews == null) return -1;
                if (otherNumberOfViews == null) return 1;
                // Integer.compareTo returns -1, 0 or 1, e.g. 5 views against 7 gives -1 and no
                // later field is read.
                int order = numberOfViews.compareTo(otherNumberOfViews);
                if (order != 0) return order;
            }
        }
        {
            final Integer numberOfComments = this.getNumberOfComments();
            final Integer otherNumberOfComments = other.getNumberOfComments();
            if (numberOfComments != otherNumberOfComments) {
                // A missing comment count sorts before any number, including 0.
                if (numberOfComments == null) return -1;
                if (otherNumberOfComments == null) return 1;
                int order = numberOfComments.compareTo(otherNumberOfComments);
                if (order != 0) return order;
            }
        }
        {
            final Date startTime = this.getStartTime();
            final Date otherStartTime = other.getStartTime();
            if (startTime != otherStartTime) {
                if (startTime == null) return -1;
                if (otherStartTime == null) return 1;
                // Date.compareTo orders by instant, so start time only decides when views and
                // comments tie.
                int order = startTime.compareTo(otherStartTime);
                if (order != 0) return order;
            }
        }
        {
            final Date endTime = this.getEndTime();
            final Date otherEndTime = other.getEndTime();
            if (endTime != otherEndTime) {
                if (endTime == null) return -1;
                if (otherEndTime == null) return 1;
                int order = endTime.compareTo(otherEndTime);
                if (order != 0) return order;
            }
        }
        {
            final Integer numberOfDownloads = this.getNumberOfDownloads();
            final Integer otherNumberOfDownloads = other.getNumberOfDownloads();
            // The download count is consulted only when the four earlier fields tie, e.g. 3
            // against null returns 1.
            if (numberOfDownloads != otherNumberOfDownloads) {
                if (numberOfDownloads == null) return -1;
                if (otherNumberOfDownloads == null) return 1;
                int order = numberOfDownloads.compareTo(otherNumberOfDownloads);
                if (order != 0) return order;
            }
        }
        // Reached only when every field ties by reference, by both being null, or by a compareTo
        // result of 0.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same reference or both null is true; otherwise the left value's equals decides, and a null
     * left side gives false.
     */
    private static boolean internalEqualityCheck(Object me, Object other) {
        return me == other || (me != null && me.equals(other));
    }

    private static int internalHashCodeCompute(Object... vals) {
        return Arrays.hashCode(vals);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof rejects null and other types; instances of subclasses pass.
        if (!(other instanceof GetDocumentStatisticsResponse)) return false;

        GetDocumentStatisticsResponse that = (GetDocumentStatisticsResponse) other;
        // Stops at the first mismatching field, checked in the same order compareTo uses.
        return internalEqualityCheck(getNumberOfViews(), that.getNumberOfViews()) &&
            internalEqualityCheck(getNumberOfComments(), that.getNumberOfComments()) &&
            internalEqualityCheck(getStartTime(), that.getStartTime()) &&
            internalEqualityCheck(getEndTime(), that.getEndTime()) &&
            internalEqualityCheck(getNumberOfDownloads(), that.getNumberOfDownloads());
    }

    public Date getEndTime() {
        return endTime;
    }

    public Integer getNumberOfComments() {
        return numberOfComments;
    }

    public Integer getNumberOfDownloads() {
        return numberOfDownloads;
    }

    public Integer getNumberOfViews() {
        return numberOfViews;
    }

    public Date getStartTime() {
        return startTime;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds each value as 31 * running + hash, starting with the class
        // constant; a null count adds 0, the same as an Integer holding 0, since Integer.hashCode
        // is its value.
        return internalHashCodeCompute(
            classNameHashCode,
            getNumberOfViews(),
            getNumberOfComments(),
            getStartTime(),
            getEndTime(),
            getNumberOfDownloads()
        );
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setNumberOfComments(Integer numberOfComments) {
        this.numberOfComments = numberOfComments;
    }

    public void setNumberOfDownloads(Integer numberOfDownloads) {
        this.numberOfDownloads = numberOfDownloads;
    }

    /**
     * Accepts any Integer, including null and negative values; no range is checked here.
     */
    public void setNumberOfViews(Integer numberOfViews) {
        this.numberOfViews = numberOfViews;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public static class Builder {
        protected Date endTime;
        protected Integer numberOfComments;
        protected Integer numberOfDownloads;
        protected Integer numberOfViews;
        protected Date startTime;

        /**
         * Each call makes a new response; the builder keeps its values for further builds.
         */
        public GetDocumentStatisticsResponse build() {
            GetDocumentStatisticsResponse built = new GetDocumentStatisticsResponse();
            populate(built);
            return built;
        }

        /**
         * Each setter only assigns, so the order of these calls does not change the result; fields
         * never set on the builder are written as null.
         */
        public void populate(GetDocumentStatisticsResponse result) {
            result.setNumberOfViews(this.numberOfViews);
            result.setNumberOfComments(this.numberOfComments);
            result.setStartTime(this.startTime);
            result.setEndTime(this.endTime);
            result.setNumberOfDownloads(this.numberOfDownloads);
        }

        public Builder withEndTime(Date endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder withNumberOfComments(Integer numberOfComments) {
            this.numberOfComments = numberOfComments;
            return this;
        }

        public Builder withNumberOfDownloads(Integer numberOfDownloads) {
            this.numberOfDownloads = numberOfDownloads;
            return this;
        }

        public Builder withNumberOfViews(Integer numberOfViews) {
            this.numberOfViews = numberOfViews;
            return this;
        }

        /**
         * Returns this builder so calls can chain; a repeated call replaces the earlier value.
         */
        public Builder withStartTime(Date startTime) {
            this.startTime = startTime;
            return this;
        }
    }
}
