/*
 * Names four sharing scope levels as plain string constants, and values() returns them in the
 * order listed at 882; the class holds no state and cannot be instantiated.
 */
package com.amazon.aws.gorillaboy;

public class OrgWideSharingScopeType {
    
    
    
    public static final String MANAGED = "MANAGED";
    public static final String POWERUSER = "POWERUSER";
    public static final String ADMINISTRATOR = "ADMINISTRATOR";
    public static final String NONE = "NONE";
    /**
     * Callers of values() see this order: MANAGED, POWERUSER, ADMINISTRATOR, NONE.
     */
    private static final String[] values = {MANAGED, POWERUSER, ADMINISTRATOR, NONE};
    
    
    
    private OrgWideSharingScopeType() {
        // Throwing here also stops creation through reflection.
        throw new UnsupportedOperationException();
    }
    
    /**
     * @return All the available constant values for this enumerated type.
     */
    public static String[] values() {
        return values;
    }
    
}
