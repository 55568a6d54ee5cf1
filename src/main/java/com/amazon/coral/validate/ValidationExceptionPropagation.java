package com.amazon.coral.validate;

/** 
 * Used to signal whether or not the exception handler should return
 * an actual exception type to callers or an error "event".
 */
public enum ValidationExceptionPropagation {
    /**
     * Order fixes ordinal(): EXCEPTION is 0 and TERMINATE is 1, so reordering changes both.
     */
    EXCEPTION, TERMINATE
}
