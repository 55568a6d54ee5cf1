/*
 * String constants naming the five principal kinds (user, group, invite, anonymous and
 * organization), with values() returning them in declaration order and a constructor that always
 * throws.
 */
package com.amazon.aws.gorillaboy;

public class PrincipalType{

    public static final String USER = "USER";

    public static final String GROUP = "GROUP";

    public static final String INVITE = "INVITE";

    public static final String ANONYMOUS = "ANONYMOUS";

    public static final String ORGANIZATION = "ORGANIZATION";

    private static final String[] values = { USER, GROUP, INVITE, ANONYMOUS, ORGANIZATION };

    private PrincipalType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
