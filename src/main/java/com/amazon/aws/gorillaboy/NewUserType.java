package com.amazon.aws.gorillaboy;

/**
 * The values are plain strings rather than an enum, so a field of this type can hold any string.
 */
public class NewUserType {
    
    
    
    public static final String MINIMAL = "MINIMAL";
    public static final String MANAGED = "MANAGED";
    private static final String[] values = {MINIMAL, MANAGED};
    
    
    
    private NewUserType() {
        throw new UnsupportedOperationException();
    }
    
    /**
     * @return All the available constant values for this enumerated type.
     */
    public static String[] values() {
        return values;
    }
    
}
