/*
 * Unchecked exception for an invalid email address, created through one of four constructors or
 * through the nested Builder, whose build() passes its message and cause to the two-argument
 * constructor.
 */
package com.amazon.aws.gorillaboy;

public class InvalidEmailAddressException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidEmailAddressException() {
    }

    /**
     * Calls initCause after the implicit no-argument super(), so getMessage() stays null here
     * instead of taking the cause's toString() as Throwable(Throwable) would.
     */
    public InvalidEmailAddressException(Throwable base) {
        this.initCause(base);
    }

    public InvalidEmailAddressException(String msg) {
        super(msg);
    }

    public InvalidEmailAddressException(String msg, Throwable base) {
        super(msg);
        this.initCause(base);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Throwable cause;
        protected String message;

        public InvalidEmailAddressException build() {
            InvalidEmailAddressException result = new InvalidEmailAddressException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        /**
         * Empty hook that build() calls on the finished exception; a Builder subclass can override
         * it to set further state.
         */
        public void populate(InvalidEmailAddressException result) {
        }

        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
