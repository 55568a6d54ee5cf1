package com.amazon.aws.gorillaboy;

public class NotificationScopeType {
    
    
    
    public static final String CONTRIBUTORS = "CONTRIBUTORS";
    public static final String OWNER = "OWNER";
    /**
     * values() returns OWNER before CONTRIBUTORS, the reverse of the order the constants are
     * declared in.
     */
    private static final String[] values = {OWNER, CONTRIBUTORS};
    
    
    
    private NotificationScopeType() {
        throw new UnsupportedOperationException();
    }
    
    /**
     * @return All the available constant values for this enumerated type.
     */
    public static String[] values() {
        return values;
    }
    
}
