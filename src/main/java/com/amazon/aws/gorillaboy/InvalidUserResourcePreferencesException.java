/*
 * Unchecked exception for invalid user resource preferences; the nested Builder collects an
 * optional message and cause, and build() hands them to the two-argument constructor and then
 * calls populate.
 */
package com.amazon.aws.gorillaboy;

public class InvalidUserResourcePreferencesException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidUserResourcePreferencesException() {
    }

    /**
     * Records only the cause; getMessage() then returns null because no message is passed to
     * super.
     */
    public InvalidUserResourcePreferencesException(Throwable base) {
        this.initCause(base);
    }

    public InvalidUserResourcePreferencesException(String msg) {
        super(msg);
    }

    public InvalidUserResourcePreferencesException(String msg, Throwable base) {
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
         * If neither field was set, the result carries a null message and a recorded null cause,
         * after which initCause on it throws IllegalStateException.
         */
        public InvalidUserResourcePreferencesException build() {
            InvalidUserResourcePreferencesException result = new InvalidUserResourcePreferencesException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        public void populate(InvalidUserResourcePreferencesException result) {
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
