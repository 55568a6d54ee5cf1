package com.amazon.coral.validate;

import java.util.Collection;

/**
 * The RuntimeException bound lets validators throw produced exceptions without declaring them.
 */
public interface ExceptionFactory<E extends RuntimeException> {
    /**
     * @param errors non-empty collection of errors found -- i.e., this factory will not
     * be called if there are no errors to report.
     * @return an exception with detail information appropriate to the given errors.
     */
    E newInstance(Collection<Error> errors);

    /**
     * @return the exception class that this factory produces.
     */
    Class<E> getExceptionClass();
}
