package com.amazon.aws.gorillaboy;

public class SecurityAttributeGrantedType {
    /**
     * A holder of string constants only; the constructor throws, so no instance can be made, even
     * via reflection.
     */
    private SecurityAttributeGrantedType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Constant value representing ALLOWED
     */
    public static final String ALLOWED = "ALLOWED";

    /**
     * Constant value representing DISALLOWED
     */
    public static final String DISALLOWED = "DISALLOWED";

    private static final String[] values = new String[] {
            ALLOWED,
            DISALLOWED
    };

    /**
     * @return An array containing all the 
     * known constant values in SecurityAttributeGrantedType.
     */
    public static String[] values(){
        // Returns the shared array rather than a copy; callers must not write into it.
        return SecurityAttributeGrantedType.values;
    }

}
