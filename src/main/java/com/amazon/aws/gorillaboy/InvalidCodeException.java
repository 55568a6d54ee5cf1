/*
 * Reports that an invalid code was supplied, as an unchecked exception with an optional message
 * and cause, built either through its four constructors or the Builder.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p>
 * An invalid code was supplied.
 * </p>
 */
public class InvalidCodeException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidCodeException() {
        super();
    }

    public InvalidCodeException(Throwable t) {
        super();
        this.initCause(t);
    }

    public InvalidCodeException(String message) {
        super(message);
    }

    /**
     * Passing this same exception as its own cause makes initCause throw IllegalArgumentException.
     */
    public InvalidCodeException(String message, Throwable t) {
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

        public InvalidCodeException build() {
            InvalidCodeException value = new InvalidCodeException(this.message, this.cause);
            this.populate(value);
            return value;
        }

        public void populate(InvalidCodeException value) {
        }

        /**
         * Setters return the builder so calls chain; the last call for a field wins.
         */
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
