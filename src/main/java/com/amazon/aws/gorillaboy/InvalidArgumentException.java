/*
 * Reports an invalid argument as an unchecked exception, so callers need not declare it; a
 * message, a cause, or both can be given directly or through the fluent Builder.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p>
 * An argument is invalid.
 * </p>
 */
public class InvalidArgumentException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidArgumentException() {
        super();
    }

    public InvalidArgumentException(Throwable t) {
        super();
        this.initCause(t);
    }

    public InvalidArgumentException(String message) {
        super(message);
    }

    /**
     * The cause is attached with initCause after construction, which Throwable permits only once;
     * a second initCause call on this instance throws IllegalStateException.
     */
    public InvalidArgumentException(String message, Throwable t) {
        super(message);
        this.initCause(t);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public static class Builder {
        private Throwable cause;

        protected String message;

        /**
         * Both builder fields may be unset; the result then has a null message and no cause.
         */
        public InvalidArgumentException build() {
            InvalidArgumentException value = new InvalidArgumentException(this.message, this.cause);
            this.populate(value);
            return value;
        }

        public void populate(InvalidArgumentException value) {
        }

        public Builder withCause(Throwable value) {
            this.cause = value;
            return this;
        }

        public Builder withMessage(String value) {
            this.message = value;
            return this;
        }
    }
}
