package com.amazon.aws.gorillaboy;

public class OrderType {
    
    
    
    public static final String ASCENDING = "ASCENDING";
    public static final String DESCENDING = "DESCENDING";
    /**
     * values() returns the constants in this order: ASCENDING first, then DESCENDING.
     */
    private static final String[] values = {ASCENDING, DESCENDING};
    
    
    
    private OrderType() {
        throw new UnsupportedOperationException();
    }
    
    /**
     * @return All the available constant values for this enumerated type.
     */
    public static String[] values() {
        return values;
    }
    
}
