/*
 * Defines two string constants; values() returns the same array on every call, and the throwing
 * constructor blocks instantiation.
 */
package com.amazon.aws.gorillaboy;

public class AccessType {
    public static final String GRANT = "GRANT";
    public static final String REVOKE = "REVOKE";
    private static final String[] values = {
    GRANT,
    REVOKE
};
private AccessType(){throw new UnsupportedOperationException();}

public static String[] values() {return values;}
}
