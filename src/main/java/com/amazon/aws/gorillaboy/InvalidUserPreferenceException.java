/*
 * Runtime exception for an invalid user preference, created directly or through Builder, which
 * gathers a message and a cause and produces the exception in build().
 */
package com.amazon.aws.gorillaboy;

public class InvalidUserPreferenceException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidUserPreferenceException() {
    }

    public InvalidUserPreferenceException(Throwable base) {
        this.initCause(base);
    }

    public InvalidUserPreferenceException(String msg) {
        super(msg);
    }

    /**
     * The message goes to super; the cause is attached afterwards with initCause, which accepts
     * null but throws IllegalArgumentException if given the exception itself.
     */
    public InvalidUserPreferenceException(String msg, Throwable base) {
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

        public InvalidUserPreferenceException build() {
            InvalidUserPreferenceException result = new InvalidUserPreferenceException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        /**
         * Hook with no body, invoked by build() after construction so that Builder subclasses can
         * add state.
         */
        public void populate(InvalidUserPreferenceException result) {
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
