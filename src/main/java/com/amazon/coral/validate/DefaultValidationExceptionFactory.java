/*
 * Turns a collection of validation errors into a ValidationException whose message is the text
 * produced by an ErrorFormatter. The formatter is fixed at construction and read back through
 * getErrorFormatter, so every newInstance call formats with the same one. The nested Default
 * holder keeps two shared factories: one over the default formatter and one over
 * RedactedErrorFormatter's shared instance.
 */
package com.amazon.coral.validate;

import java.util.Collection;

/**
 * The default implementation of {@link ExceptionFactory} for {@link ValidationException}.
 */
public class DefaultValidationExceptionFactory implements ExceptionFactory<ValidationException> {
    private final ErrorFormatter errorFormatter;

    public DefaultValidationExceptionFactory(ErrorFormatter errorFormatter) throws IllegalArgumentException {
        // Rejecting null here lets newInstance call format without checking for null.
        if (errorFormatter == null) {
            throw new IllegalArgumentException("errorFormatter cannot be null");
        }
        this.errorFormatter = errorFormatter;
    }

    /**
     * @deprecated Use {@code DefaultValidationExceptionFactory.Default.get()} instead.
     */
    @Deprecated
    public DefaultValidationExceptionFactory() {
        // Builds a new object that behaves like Default.get(), since both use the shared default
        // formatter.
        this(DefaultErrorFormatter.Default.get());
    }

    @Override
    public ValidationException newInstance(Collection<Error> errors) {
        // The final getter returns the field, so this is the same as using the field directly.
        // format returns a CharSequence, which is converted to a String for the message; with the
        // default formatter, two errors give text starting with "2 validation errors detected: ".
        return new ValidationException(getErrorFormatter().format(errors).toString());
    }

    public static final class Default {
        /**
         * Both instances are created once, when Default is first loaded, and every caller of get
         * or getRedacted shares them.
         */
        private static final DefaultValidationExceptionFactory INSTANCE =
                new DefaultValidationExceptionFactory(DefaultErrorFormatter.Default.get());
        private static final DefaultValidationExceptionFactory REDACTED =
                new DefaultValidationExceptionFactory(RedactedErrorFormatter.Default.get());

        public static DefaultValidationExceptionFactory get() {
            return INSTANCE;
        }

        public static DefaultValidationExceptionFactory getRedacted() {
            return REDACTED;
        }
    }

    public final ErrorFormatter getErrorFormatter() {
        return errorFormatter;
    }

    @Override
    public Class<ValidationException> getExceptionClass() {
        return ValidationException.class;
    }

}
