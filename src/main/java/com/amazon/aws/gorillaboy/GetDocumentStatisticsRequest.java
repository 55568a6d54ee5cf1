/*
 * Carries the inputs for a document statistics query: an authentication token, a document id, and
 * a start and end Date, each nullable. compareTo orders instances field by field in the sequence
 * token, document id, start time, end time, placing null fields first, and equals and hashCode
 * read the fields in that same sequence. The nested Builder gathers values through chained
 * with-calls; build() creates a new request and populate() copies every builder field onto it.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

public class GetDocumentStatisticsRequest implements Comparable<GetDocumentStatisticsRequest> {

    /**
     * Seeds every hash with 31 plus the hash of this class name, the value Arrays.hashCode yields
     * for a one-element array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentStatisticsRequest");

    private String authenticationToken;
    private String documentId;
    private Date endTime;
    private Date startTime;

    public GetDocumentStatisticsRequest() {
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetDocumentStatisticsRequest other) {
        // A non-null instance always sorts before null; comparing an object with itself returns 0
        // at once.
        if (other == null) return -1;
        if (other == this) return 0;
        {
            final String authenticationToken = this.getAuthenticationToken();
            final String otherAuthenticationToken = other.getAuthenticationToken();
            if (authenticationToken != otherAuthenticationToken) {
                if (authenticationToken == null) return -1;
                if (otherAuthenticationToken == null) return 1;
                // String.compareTo is lexicographic by char: "abc" against "abd" gives -1, and
                // "ab" against "abc" gives the length difference 2 - 3 = -1.
                int order = authenticationToken.compareTo(otherAuthenticationToken);
                if (order != 0) return order;
            }
        }
        {
            final String documentId = this.getDocumentId();
            final String otherDocumentId = other.getDocumentId();
            if (documentId != otherDocumentId) {
                if (documentId == null) return -1;
                if (otherDocumentId == null) return 1;
                int order = documentId.compareTo(otherDocumentId);
                if (order != 0) return order;
            }
        }
        {
            final Date startTime = this.getStartTime();
            final Date otherStartTime = other.getStartTime();
            // Date.compareTo orders by millisecond instant and returns -1, 0 or 1, so two distinct
            // Date objects holding the same instant fall through to the end-time check.
            if (startTime != otherStartTime) {
                if (startTime == null) return -1;
                if (otherStartTime == null) return 1;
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
        // Reached only when all four fields tie, either as the same reference, both null, or a
        // compareTo result of 0.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-tolerant equality: same reference or both null is true, otherwise the left value's
     * equals decides.
     */
    private static boolean internalEqualityCheck(Object me, Object other) {
        return me == other || (me != null && me.equals(other));
    }

    private static int internalHashCodeCompute(Object... vals) {
        return Arrays.hashCode(vals);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetDocumentStatisticsRequest)) return false;

        GetDocumentStatisticsRequest that = (GetDocumentStatisticsRequest) other;
        return internalEqualityCheck(getAuthenticationToken(), that.getAuthenticationToken()) &&
            internalEqualityCheck(getDocumentId(), that.getDocumentId()) &&
            internalEqualityCheck(getStartTime(), that.getStartTime()) &&
            internalEqualityCheck(getEndTime(), that.getEndTime());
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getDocumentId() {
        return documentId;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    @Override
    public int hashCode() {
        // Each null field adds 0 to the running sum, so with all four fields null only the class
        // constant shapes the result.
        return internalHashCodeCompute(
            classNameHashCode,
            getAuthenticationToken(),
            getDocumentId(),
            getStartTime(),
            getEndTime()
        );
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * Keeps the caller's Date object itself, so mutating it afterwards changes this request's
     * hash, equality and ordering.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public static class Builder {
        protected String authenticationToken;
        protected String documentId;
        protected Date endTime;
        protected Date startTime;

        /**
         * A new request per call; the builder keeps its values and can build again.
         */
        public GetDocumentStatisticsRequest build() {
            GetDocumentStatisticsRequest built = new GetDocumentStatisticsRequest();
            populate(built);
            return built;
        }

        /**
         * Copies all four fields, writing null over any field the builder never set.
         */
        public void populate(GetDocumentStatisticsRequest result) {
            result.setAuthenticationToken(this.authenticationToken);
            result.setDocumentId(this.documentId);
            result.setStartTime(this.startTime);
            result.setEndTime(this.endTime);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withEndTime(Date endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * Returns this builder so calls can chain; a second call replaces the earlier value.
         */
        public Builder withStartTime(Date startTime) {
            this.startTime = startTime;
            return this;
        }
    }
}
