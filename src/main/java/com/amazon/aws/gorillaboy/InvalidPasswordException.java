/*
 * Runtime exception for an invalid password; its nested Builder gathers a message and a cause
 * through chained with- calls and creates the exception in build().
 */
package com.amazon.aws.gorillaboy;

public class InvalidPasswordException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidPasswordException() {
    }

    public InvalidPasswordException(Throwable base) {
        this.initCause(base);
    }

    public InvalidPasswordException(String msg) {
        super(msg);
    }

    /**
     * Sets the message first, then records base as the cause; base may be null, and once recorded
     * the cause cannot be set again through initCause.
     */
    public InvalidPasswordException(String msg, Throwable base) {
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

        public InvalidPasswordException build() {
            InvalidPasswordException result = new InvalidPasswordException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        /**
         * No-op hook run at the end of build(); a Builder subclass can override it to fill extra
         * fields.
         */
        public void populate(InvalidPasswordException result) {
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
