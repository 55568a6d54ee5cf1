/*
 * Holds the five values of a metrics submission (client name, instance, authentication token,
 * metric class and a list of MetricData) as plain mutable fields with getters and setters. The
 * nested Builder gathers the same values through chained with-calls, and build() makes a fresh
 * instance and hands it to populate(), which copies every field across, nulls included. equals,
 * hashCode and compareTo all read the fields through the getters, so they agree on which fields
 * count, and none of them requires any field to be set.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class SubmitMetricsRequest implements Comparable<SubmitMetricsRequest> {
    public static Builder builder() {
        return new Builder();
    }
    /**
     * Null-tolerant equality: two nulls or the same reference match, a null never matches a
     * non-null, and otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(final Object o1, final Object o2) {
        return o1 == o2 || o1 != null && o1.equals(o2);
    }
    /**
     * Varargs wrapper so hashCode can pass a mixed list of values to Arrays.hashCode, which counts
     * null elements as zero.
     */
    private static int internalHashCodeCompute(final Object... o) {
        return Arrays.hashCode(o);
    }
    /**
     * Per-class seed placed first in every hash, computed once at class load from a one-element
     * array holding the class name string.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SubmitMetricsRequest");
    
    private java.lang.String authenticationToken;
    private java.lang.String clientName;
    private java.lang.String instance;
    private java.lang.String metricClass;
    /**
     * The list reference is stored as given, and equality, hashing and ordering follow the list's
     * own equals and hashCode, so changing its contents changes this object's hash.
     */
    private java.util.List<com.amazon.aws.gorillaboy.MetricData> metrics;
    
    public SubmitMetricsRequest() {
    }
    
    @Override
    public boolean equals (Object o) {
        // The instanceof test makes a null argument return false, and lets a subclass instance
        // compare equal when its five fields match.
        if (!(o instanceof SubmitMetricsRequest)) {
            return false;
        }
        SubmitMetricsRequest obj = (SubmitMetricsRequest) o;
        // Covers the same five fields that hashCode mixes, so equal requests always produce equal
        // hash codes.
        return internalEqualityCheck(getClientName(), obj.getClientName()) &&
               internalEqualityCheck(getInstance(), obj.getInstance()) &&
               internalEqualityCheck(getAuthenticationToken(), obj.getAuthenticationToken()) &&
               internalEqualityCheck(getMetrics(), obj.getMetrics()) &&
               internalEqualityCheck(getMetricClass(), obj.getMetricClass());
    }
    
    public java.lang.String getAuthenticationToken() {
        return authenticationToken;
    }
    public java.lang.String getClientName() {
        return clientName;
    }
    public java.lang.String getInstance() {
        return instance;
    }
    public java.lang.String getMetricClass() {
        return metricClass;
    }
    public java.util.List<com.amazon.aws.gorillaboy.MetricData> getMetrics() {
        return metrics;
    }
    
    @Override
    public int hashCode() {
        return internalHashCodeCompute(
            classNameHashCode,
            getClientName(),
            getInstance(),
            getAuthenticationToken(),
            getMetrics(),
            getMetricClass()); 
    }
    
    public void setAuthenticationToken(final java.lang.String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }
    public void setClientName(final java.lang.String clientName) {
        this.clientName = clientName;
    }
    public void setInstance(final java.lang.String instance) {
        this.instance = instance;
    }
    public void setMetricClass(final java.lang.String metricClass) {
        this.metricClass = metricClass;
    }
    public void setMetrics(final java.util.List<com.amazon.aws.gorillaboy.MetricData> metrics) {
        this.metrics = metrics;
    }
    
    /**
     * Orders by clientName, instance, authenticationToken, metrics, then metricClass; the first
     * field that differs decides and later fields are not read.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated SubmitMetricsRequest obj) {
        // A null argument sorts after this object.
        if (obj == null) { return -1; }
        if (obj == this) { return 0; }
        int c;
        
        {
            final java.lang.String lhsValue = getClientName();
            final java.lang.String rhsValue = obj.getClientName();
            // The reference test skips the field when both sides are null or the same string;
            // otherwise a null side sorts first. Example: clientName "a" against "b" returns
            // "a".compareTo("b"), which is -1, before instance is read.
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
            final java.lang.String lhsValue = getInstance();
            final java.lang.String rhsValue = obj.getInstance();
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
            final java.lang.String lhsValue = getAuthenticationToken();
            final java.lang.String rhsValue = obj.getAuthenticationToken();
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
            final java.util.List<com.amazon.aws.gorillaboy.MetricData> lhsValue = getMetrics();
            final java.util.List<com.amazon.aws.gorillaboy.MetricData> rhsValue = obj.getMetrics();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) { return -1; }
                if (rhsValue == null) { return 1; }
                // A list that also implements Comparable decides by its own compareTo through a
                // raw cast, so an element type mismatch shows up only at run time.
                if (lhsValue instanceof Comparable) {
                    c = ((java.lang.Comparable) lhsValue).compareTo(rhsValue);
                    if (c != 0) {
                        return c;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    // non-comparable lists are ordered by hash code
                    final int lhsHash = lhsValue.hashCode();
                    final int rhsHash = rhsValue.hashCode();
                    // Lists that differ but share a hash code pass both tests, so this field
                    // counts as tied and metricClass decides.
                    if (lhsHash < rhsHash) {
                        return -1;
                    } else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        
        {
            final java.lang.String lhsValue = getMetricClass();
            final java.lang.String rhsValue = obj.getMetricClass();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) { return -1; }
                if (rhsValue == null) { return 1; }
                c = lhsValue.compareTo(rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        
        // Reached when all five fields tie, including when both sides hold nulls in the same
        // places.
        return 0; //they are equals
    }
    
    
    /**
     * Reusable builder: its fields start null, each with-call overwrites one and returns the same
     * builder, and each build() reads the values current at that moment.
     */
    public static class Builder {
        protected java.lang.String authenticationToken;
        protected java.lang.String clientName;
        protected java.lang.String instance;
        protected java.lang.String metricClass;
        protected java.util.List<com.amazon.aws.gorillaboy.MetricData> metrics;
        
        public com.amazon.aws.gorillaboy.SubmitMetricsRequest build() {
            final SubmitMetricsRequest newObj = new SubmitMetricsRequest();
            // The new object receives the builder's metrics list reference, not a copy, so later
            // changes to that list are visible through both.
            populate(newObj);
            return newObj;
        }
        /**
         * Can also be called on an existing request to overwrite all five fields in place, writing
         * null for any value the builder was not given.
         */
        public void populate(com.amazon.aws.gorillaboy.SubmitMetricsRequest obj) {
            obj.setClientName(clientName);
            obj.setInstance(instance);
            obj.setAuthenticationToken(authenticationToken);
            obj.setMetrics(metrics);
            obj.setMetricClass(metricClass);
        }
        
        public com.amazon.aws.gorillaboy.SubmitMetricsRequest.Builder withAuthenticationToken(final java.lang.String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }
        public com.amazon.aws.gorillaboy.SubmitMetricsRequest.Builder withClientName(final java.lang.String clientName) {
            this.clientName = clientName;
            return this;
        }
        public com.amazon.aws.gorillaboy.SubmitMetricsRequest.Builder withInstance(final java.lang.String instance) {
            this.instance = instance;
            return this;
        }
        public com.amazon.aws.gorillaboy.SubmitMetricsRequest.Builder withMetricClass(final java.lang.String metricClass) {
            this.metricClass = metricClass;
            return this;
        }
        public com.amazon.aws.gorillaboy.SubmitMetricsRequest.Builder withMetrics(final java.util.List<com.amazon.aws.gorillaboy.MetricData> metrics) {
            this.metrics = metrics;
            return this;
        }
    }
}
