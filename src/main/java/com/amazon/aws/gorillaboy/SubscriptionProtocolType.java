/*
 * Groups the two protocol names as String constants; the class cannot be instantiated, and
 * values() lists both in declaration order.
 */
package com.amazon.aws.gorillaboy;

public class SubscriptionProtocolType {
    private SubscriptionProtocolType() {
        throw new UnsupportedOperationException();
    }
    
    public static final String HTTPS = "HTTPS";
    public static final String SQS = "SQS";
    
    private static final String[] values = {
        HTTPS,
        SQS
    };
    
    public static String[] values() {
        return values;
    }
}
