/*
 * Holds an endpoint, protocol and subscription id as nullable strings, with a chained Builder
 * whose build() makes a new instance and copies all three values through populate(). The protocol
 * is a plain String, and nothing here checks it against the names in SubscriptionProtocolType.
 * equals, hashCode and compareTo all cover the same three fields.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class Subscription implements Comparable<Subscription> {
    public static Builder builder() {
        return new Builder();
    }
    /**
     * True for two nulls or the same reference, false when only the left side is null, otherwise
     * String equality decides.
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
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Subscription");
    
    private java.lang.String endPoint;
    private java.lang.String protocol;
    private java.lang.String subscriptionId;
    
    public Subscription() {
    }
    
    @Override
    public boolean equals (Object o) {
        if (!(o instanceof Subscription)) {
            return false;
        }
        Subscription obj = (Subscription) o;
        // Uses instanceof, so a null argument gives false; checks the same fields hashCode mixes,
        // keeping equal objects at equal hashes.
        return internalEqualityCheck(getEndPoint(), obj.getEndPoint()) &&
               internalEqualityCheck(getProtocol(), obj.getProtocol()) &&
               internalEqualityCheck(getSubscriptionId(), obj.getSubscriptionId());
    }
    
    public java.lang.String getEndPoint() {
        return endPoint;
    }
    public java.lang.String getProtocol() {
        return protocol;
    }
    public java.lang.String getSubscriptionId() {
        return subscriptionId;
    }
    
    @Override
    public int hashCode() {
        return internalHashCodeCompute(
            classNameHashCode,
            getEndPoint(),
            getProtocol(),
            getSubscriptionId()); 
    }
    
    public void setEndPoint(final java.lang.String endPoint) {
        this.endPoint = endPoint;
    }
    public void setProtocol(final java.lang.String protocol) {
        this.protocol = protocol;
    }
    public void setSubscriptionId(final java.lang.String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
    
    @Override
    @Deprecated
    public int compareTo(@Deprecated Subscription obj) {
        if (obj == null) { return -1; }
        if (obj == this) { return 0; }
        int c;
        
        {
            final java.lang.String lhsValue = getEndPoint();
            final java.lang.String rhsValue = obj.getEndPoint();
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
            final java.lang.String lhsValue = getProtocol();
            final java.lang.String rhsValue = obj.getProtocol();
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
            final java.lang.String lhsValue = getSubscriptionId();
            final java.lang.String rhsValue = obj.getSubscriptionId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) { return -1; }
                if (rhsValue == null) { return 1; }
                c = lhsValue.compareTo(rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        
        // Reached only when all three fields tie.
        return 0; //they are equals
    }
    
    
    /**
     * Fields start null and each with-call overwrites one and returns the same builder, which
     * stays reusable after build().
     */
    public static class Builder {
        protected java.lang.String endPoint;
        protected java.lang.String protocol;
        protected java.lang.String subscriptionId;
        
        public com.amazon.aws.gorillaboy.Subscription build() {
            final Subscription newObj = new Subscription();
            populate(newObj);
            return newObj;
        }
        /**
         * Writes all three fields, so values not given to the builder overwrite the target's with
         * null.
         */
        public void populate(com.amazon.aws.gorillaboy.Subscription obj) {
            obj.setEndPoint(endPoint);
            obj.setProtocol(protocol);
            obj.setSubscriptionId(subscriptionId);
        }
        
        public com.amazon.aws.gorillaboy.Subscription.Builder withEndPoint(final java.lang.String endPoint) {
            this.endPoint = endPoint;
            return this;
        }
        public com.amazon.aws.gorillaboy.Subscription.Builder withProtocol(final java.lang.String protocol) {
            this.protocol = protocol;
            return this;
        }
        public com.amazon.aws.gorillaboy.Subscription.Builder withSubscriptionId(final java.lang.String subscriptionId) {
            this.subscriptionId = subscriptionId;
            return this;
        }
    }
}
