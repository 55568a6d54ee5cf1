/*
 * Holds three nullable Integer counts (log entries, processed metrics and rejections) with
 * getters, setters and a chained Builder whose build() creates a fresh instance and copies all
 * three values into it through populate(). equals and hashCode cover the same three fields, and
 * compareTo orders by them in declaration order.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class SubmitMetricsResponse implements Comparable<SubmitMetricsResponse> {
    public static Builder builder() {
        return new Builder();
    }
    /**
     * True for two nulls or the same reference, false when only the left side is null, otherwise
     * the left value's equals decides, which for Integer compares the numeric values.
     */
    private static boolean internalEqualityCheck(final Object o1, final Object o2) {
        return o1 == o2 || o1 != null && o1.equals(o2);
    }
    private static int internalHashCodeCompute(final Object... o) {
        return Arrays.hashCode(o);
    }
    /**
     * Class-specific seed placed first in every hashCode array, computed once from the class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SubmitMetricsResponse");
    
    /**
     * Each count may be null; equals, hashCode and compareTo all accept that.
     */
    private java.lang.Integer logEntryCount;
    private java.lang.Integer metricProcessCount;
    private java.lang.Integer rejectedCount;
    
    public SubmitMetricsResponse() {
    }
    
    @Override
    public boolean equals (Object o) {
        if (!(o instanceof SubmitMetricsResponse)) {
            return false;
        }
        SubmitMetricsResponse obj = (SubmitMetricsResponse) o;
        // Mirrors the fields hashed below, so equal responses always share a hash code.
        return internalEqualityCheck(getLogEntryCount(), obj.getLogEntryCount()) &&
               internalEqualityCheck(getMetricProcessCount(), obj.getMetricProcessCount()) &&
               internalEqualityCheck(getRejectedCount(), obj.getRejectedCount());
    }
    
    public java.lang.Integer getLogEntryCount() {
        return logEntryCount;
    }
    public java.lang.Integer getMetricProcessCount() {
        return metricProcessCount;
    }
    public java.lang.Integer getRejectedCount() {
        return rejectedCount;
    }
    
    @Override
    public int hashCode() {
        return internalHashCodeCompute(
            classNameHashCode,
            getLogEntryCount(),
            getMetricProcessCount(),
            getRejectedCount()); 
    }
    
    public void setLogEntryCount(final java.lang.Integer logEntryCount) {
        this.logEntryCount = logEntryCount;
    }
    public void setMetricProcessCount(final java.lang.Integer metricProcessCount) {
        this.metricProcessCount = metricProcessCount;
    }
    public void setRejectedCount(final java.lang.Integer rejectedCount) {
        this.rejectedCount = rejectedCount;
    }
    
    @Override
    @Deprecated
    public int compareTo(@Deprecated SubmitMetricsResponse obj) {
        if (obj == null) { return -1; }
        if (obj == this) { return 0; }
        int c;
        
        {
            final java.lang.Integer lhsValue = getLogEntryCount();
            final java.lang.Integer rhsValue = obj.getLogEntryCount();
            // This is a reference test: two distinct Integer objects with the same value go on to
            // compareTo, which returns 0 and moves to the next field. Example: 3 against 5 returns
            // a negative number at once.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) { return -1; }
                if (rhsValue == null) { return 1; }
                c = lhsValue.compareTo(rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        
        {
            final java.lang.Integer lhsValue = getMetricProcessCount();
            final java.lang.Integer rhsValue = obj.getMetricProcessCount();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) { return -1; }
                if (rhsValue == null) { return 1; }
                c = lhsValue.compareTo(rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        
        {
            final java.lang.Integer lhsValue = getRejectedCount();
            final java.lang.Integer rhsValue = obj.getRejectedCount();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) { return -1; }
                if (rhsValue == null) { return 1; }
                c = lhsValue.compareTo(rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        
        // Reached only when all three counts tie.
        return 0; //they are equals
    }
    
    
    /**
     * Fields start null and each with-call overwrites one and returns the same builder, so one
     * builder can produce several responses.
     */
    public static class Builder {
        protected java.lang.Integer logEntryCount;
        protected java.lang.Integer metricProcessCount;
        protected java.lang.Integer rejectedCount;
        
        public com.amazon.aws.gorillaboy.SubmitMetricsResponse build() {
            final SubmitMetricsResponse newObj = new SubmitMetricsResponse();
            populate(newObj);
            return newObj;
        }
        /**
         * Writes all three counts, so a count not given to the builder overwrites the target's
         * value with null.
         */
        public void populate(com.amazon.aws.gorillaboy.SubmitMetricsResponse obj) {
            obj.setLogEntryCount(logEntryCount);
            obj.setMetricProcessCount(metricProcessCount);
            obj.setRejectedCount(rejectedCount);
        }
        
        public com.amazon.aws.gorillaboy.SubmitMetricsResponse.Builder withLogEntryCount(final java.lang.Integer logEntryCount) {
            this.logEntryCount = logEntryCount;
            return this;
        }
        public com.amazon.aws.gorillaboy.SubmitMetricsResponse.Builder withMetricProcessCount(final java.lang.Integer metricProcessCount) {
            this.metricProcessCount = metricProcessCount;
            return this;
        }
        public com.amazon.aws.gorillaboy.SubmitMetricsResponse.Builder withRejectedCount(final java.lang.Integer rejectedCount) {
            this.rejectedCount = rejectedCount;
            return this;
        }
    }
}
