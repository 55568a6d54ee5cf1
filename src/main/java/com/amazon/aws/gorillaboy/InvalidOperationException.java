/*
 * Runtime exception for an operation that is not allowed, thrown either directly or through
 * Builder, which keeps the message and cause until build() hands them to the two-argument
 * constructor.
 */
package com.amazon.aws.gorillaboy;

public class InvalidOperationException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidOperationException() {
    }

    /**
     * Only the cause is set; the message stays null because super() is called without arguments.
     */
    public InvalidOperationException(Throwable base) {
        this.initCause(base);
    }

    public InvalidOperationException(String msg) {
        super(msg);
    }

    public InvalidOperationException(String msg, Throwable base) {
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

        /**
         * A builder with no withMessage or withCause call yields an exception with a null message
         * and a null cause.
         */
        public InvalidOperationException build() {
            InvalidOperationException result = new InvalidOperationException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        public void populate(InvalidOperationException result) {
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
