/*
 * Reports an invalid domain name as an unchecked exception carrying an optional message and cause,
 * created by constructor or by the chained Builder.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p>
 * The domain name is invalid.
 * </p>
 */
public class InvalidDomainNameException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidDomainNameException() {
        super();
    }

    public InvalidDomainNameException(Throwable t) {
        super();
        this.initCause(t);
    }

    public InvalidDomainNameException(String message) {
        super(message);
    }

    /**
     * Calling initCause after super(message) works because the cause is still unset; getCause()
     * then returns t, null included.
     */
    public InvalidDomainNameException(String message, Throwable t) {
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
         * Each build call creates a new exception from the current fields, so one builder can
         * produce several.
         */
        public InvalidDomainNameException build() {
            InvalidDomainNameException value = new InvalidDomainNameException(this.message, this.cause);
            this.populate(value);
            return value;
        }

        public void populate(InvalidDomainNameException value) {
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
