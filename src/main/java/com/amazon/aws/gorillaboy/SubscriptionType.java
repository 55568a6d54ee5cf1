/*
 * Holds one String constant, ALL, and returns it in a one-element array from values(); the
 * constructor always throws.
 */
package com.amazon.aws.gorillaboy;

public class SubscriptionType {
    private SubscriptionType() {
        throw new UnsupportedOperationException();
    }
    
    public static final String ALL = "ALL";
    
    private static final String[] values = {
        ALL
    };
    
    public static String[] values() {
        return values;
    }
}
