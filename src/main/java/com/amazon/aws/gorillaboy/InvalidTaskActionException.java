/*
 * Runtime exception for an invalid task action, with four constructors and a Builder that chains
 * withMessage and withCause before build().
 */
package com.amazon.aws.gorillaboy;

public class InvalidTaskActionException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidTaskActionException() {
    }

    public InvalidTaskActionException(Throwable base) {
        this.initCause(base);
    }

    public InvalidTaskActionException(String msg) {
        super(msg);
    }

    /**
     * initCause is called even for a null base, so the cause is fixed from this point and a second
     * initCause throws IllegalStateException.
     */
    public InvalidTaskActionException(String msg, Throwable base) {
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

        public InvalidTaskActionException build() {
            InvalidTaskActionException result = new InvalidTaskActionException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        /**
         * Does nothing here; build() calls it last, so an override sees the message and cause
         * already set.
         */
        public void populate(InvalidTaskActionException result) {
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
