package com.amazon.coral.validate.helper;

import com.amazon.coral.validate.Constraint;
import com.amazon.coral.validate.DefaultError;
import com.amazon.coral.validate.DefaultErrorFormatter;
import com.amazon.coral.validate.Error;
import com.amazon.coral.validate.ErrorFormatter;
import com.amazon.coral.validate.ExceptionFactory;
import com.amazon.coral.validate.ValidationException;

import java.util.Collection;
import java.util.Collections;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helps simplify validation - primary function is to stamp out appropriate validation exceptions
 * for plug-in validation methods.
 *
 * @param <V>  the type of value that can be validated
 * @param <E>  the type of exception that validation will throw
 */
public abstract class AbstractValidationHelper<V, E extends RuntimeException>
        implements Constraint<V>, ExceptionFactory<E>, ErrorFormatter {

    /**
     * The logger is keyed on the runtime subclass, so trace output appears under the concrete
     * helper's name.
     */
    private final Logger log = LogManager.getLogger(getClass());

    private final Class<E> exceptionClass;
    private final ErrorFormatter errorFormatter;
    private final String constraint;

    @Override // ExceptionFactory
    public E newInstance(Collection<Error> errors) {
        // All errors are formatted into one message, which is handed to the abstract
        // single-message factory.
        return newInstance(format(errors));
    }

    /**
     * Creates an exception with an error message built from the given parameters.
     *
     * @param  value the value that failed validation
     * @param  path  the location within a larger object model that the constraint is being applied to
     * @return a new exception instance describing a failed constraint
     */
    public E newInstance(V value, CharSequence... path) {
        // A single failing value becomes a one-element error collection. It then goes through the
        // same formatter as multi-error reports.
        Error error = newError(value, path);
        Collection<Error> errors = Collections.singleton(error);
        return newInstance(errors);
    }

    public AbstractValidationHelper(Class<E> exceptionClass, ErrorFormatter errorFormatter, CharSequence constraint)
            throws IllegalArgumentException {
        if (exceptionClass == null) throw new IllegalArgumentException("exceptionClass cannot be null");
        if (errorFormatter == null) throw new IllegalArgumentException("errorFormatter cannot be null");
        if (constraint == null) throw new IllegalArgumentException("constraint cannot be null");
        this.exceptionClass = exceptionClass;
        this.errorFormatter = errorFormatter;
        // The constraint is stored as a String, so later changes to a mutable CharSequence
        // argument do not affect it. toString() returns this text.
        this.constraint = constraint.toString();
    }

    /**
     * Converts the given object value to the value representation to use in an {@link Error}.
     *
     * @param  value  the value to use in an {@link Error}
     * @return the value to use in an {@link Error}
     */
    public Object asErrorValue(V value) {
        // Identity by default. Subclasses override this to change the value an Error carries.
        return value;
    }

    @Override // ErrorFormatter
    public CharSequence format(Collection<Error> errors) {
        return getErrorFormatter().format(errors);
    }

    public final ErrorFormatter getErrorFormatter() {
        return errorFormatter;
    }

    @Override
    public Class<E> getExceptionClass() {
        return exceptionClass;
    }

    public final Logger getLog() {
        return log;
    }

    /**
     * Creates a new error model object for plain old {@link ValidationException}.
     *
     * @param  value  the value to place in the model
     * @param  path   the location within a larger object model that the constraint is being applied to
     * @return a new error model object
     */
    public Error newError(V value, CharSequence... path) {
        // This helper is recorded as the error's constraint. Its toString() returns the constraint
        // text given to the constructor.
        return new DefaultError.Builder()
                .withValue(asErrorValue(value))
                .withPath(path)
                .withConstraint(this)
                .build();
    }

    /**
     * Creates a new instance of an E with an error message built from the given parameters.
     *
     * @param  errorMessage  the human readable error message describing the failed constraint
     * @return a new instance of an E describing a failed constraint
     */
    public abstract E newInstance(CharSequence errorMessage);

    @Override
    public String toString() {
        return constraint;
    }

    /**
     * Determines if a constraint is satisfied for a given object.  If so, nothing happens.  If not,
     * an exception is thrown with the corresponding error.
     *
     * @param  value  the value to validate
     * @param  path   the location within a larger object model that the constraint is being applied to
     * @throws E  when the value does not satisfy the constraint
     */
    public void validate(V value, CharSequence... path) {
        // satisfiedBy is the only check. The trace guard avoids building the message, which
        // includes the raw value, when tracing is off.
        if (! satisfiedBy(value)) {
            if (getLog().isTraceEnabled()) {
                getLog().trace("Constraint is NOT satisfied by value '" + value + "'");
            }
            throw newInstance(value, path);
        }
    }

    /**
     * Helper class for simplified validation that emits standard {@link ValidationException} instances for
     * validation errors.
     *
     * @param <V>  the value type to allow validation against
     */
    public static class Default<V> extends AbstractValidationHelper<V, ValidationException> {

        /**
         * Creates a new "default" validation helper.
         *
         * @param errorFormatter  formats error messages for the exceptions that failed validation yields
         * @param constraint      a description of the constraint that this class helps validate against
         * @throws IllegalArgumentException  if {@code errorFormatter} or {@code constraint}
         *                                   is <tt>null</tt>
         */
        public Default(ErrorFormatter errorFormatter, CharSequence constraint)
                throws IllegalArgumentException {
            // The exception class is fixed to ValidationException. newInstance(CharSequence) below
            // builds those exceptions.
            super(ValidationException.class, errorFormatter, constraint);
        }

        /**
         * Creates a new "default" validation helper.
         * A default {@link DefaultErrorFormatter.Default} instance will be used.
         *
         * @param constraint        a description of the constraint that this class helps validate against
         * @throws IllegalArgumentException  if {@code constraint} is <tt>null</tt>
         */
        public Default(CharSequence constraint) throws IllegalArgumentException {
            // Uses the formatter returned by DefaultErrorFormatter.Default.get().
            this(DefaultErrorFormatter.Default.get(), constraint);
        }

        @Override
        public ValidationException newInstance(CharSequence message) {
            return new ValidationException(message.toString());
        }

        /**
         * A plain Default always fails, so validate() on it always throws. Subclasses override
         * this to accept values.
         */
        @Override
        public boolean satisfiedBy(V value) {
            // By default, always fail
            return false;
        }
    }

}
