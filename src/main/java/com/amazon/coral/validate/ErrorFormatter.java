package com.amazon.coral.validate;

import java.util.Collection;

/**
 * Returns a CharSequence, and callers use toString to get the exception message.
 */
public interface ErrorFormatter {
    /**
     * @param errors errors detected during coral validation
     * @return formatted error header + details
     */
    CharSequence format(Collection<Error> errors);
}
