package com.amazon.aws.gorillaboy;

/**
 * <p>
 * Valid types for AdminActivities.
 * </p>
 */
public class AdminActivityType {
    /**
     * Throws even when invoked reflectively, so the class only serves as a holder of String
     * constants.
     */
    private AdminActivityType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Constant value representing USER_INVITE for AdminActivityType
     * 
     * @see #values()
     * 
     */
    public static final String USER_INVITE = "USER_INVITE";

    /**
     * Constant value representing USER_ADD for AdminActivityType
     * 
     * @see #values()
     * 
     */
    public static final String USER_ADD = "USER_ADD";

    /**
     * Constant value representing USER_MODIFY for AdminActivityType
     * 
     * @see #values()
     * 
     */
    public static final String USER_MODIFY = "USER_MODIFY";

    /**
     * Constant value representing USER_DELETE for AdminActivityType
     * 
     * @see #values()
     * 
     */
    public static final String USER_DELETE = "USER_DELETE";

    /**
     * Constant value representing USER_ACTIVATE for AdminActivityType
     * 
     * @see #values()
     * 
     */
    public static final String USER_ACTIVATE = "USER_ACTIVATE";

    /**
     * Constant value representing USER_DEACTIVATE for AdminActivityType
     * 
     * @see #values()
     * 
     */
    public static final String USER_DEACTIVATE = "USER_DEACTIVATE";

    /**
     * Listed in declaration order. A new constant must be added here as well, or values() will not
     * report it.
     */
    private static final String[] values = {USER_INVITE, USER_ADD, USER_MODIFY, USER_DELETE, USER_ACTIVATE,
            USER_DEACTIVATE,};

    /**
     * Returns an array that will iterate over all elements of this enumeration
     * 
     * @return
     */
    public static String[] values() {
        // The same array is returned on every call, so callers must not write to it.
        return values;
    }
}
