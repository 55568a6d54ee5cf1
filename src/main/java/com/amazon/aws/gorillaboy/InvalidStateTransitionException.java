/*
 * Unchecked exception for a disallowed state transition; it is thrown directly or assembled by
 * Builder, which calls the (message, cause) constructor and then its populate hook.
 */
package com.amazon.aws.gorillaboy;

public class InvalidStateTransitionException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidStateTransitionException() {
    }

    /**
     * The message is left null and base becomes the cause; Throwable(Throwable) is not used, so no
     * message is derived from base.
     */
    public InvalidStateTransitionException(Throwable base) {
        this.initCause(base);
    }

    public InvalidStateTransitionException(String msg) {
        super(msg);
    }

    public InvalidStateTransitionException(String msg, Throwable base) {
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
         * The same Builder can be reused; each build() makes a new exception from the message and
         * cause it holds at that moment.
         */
        public InvalidStateTransitionException build() {
            InvalidStateTransitionException result = new InvalidStateTransitionException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        public void populate(InvalidStateTransitionException result) {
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
