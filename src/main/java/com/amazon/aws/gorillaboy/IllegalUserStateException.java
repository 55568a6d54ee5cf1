/*
 * An unchecked exception for a user in an illegal state. It can be created with any mix of a
 * message and a cause, either directly or through the nested Builder.
 */
package com.amazon.aws.gorillaboy;

public class IllegalUserStateException
            extends RuntimeException {

    /**
     * General purpose builder with an inheritance friendly instance population method.
     */
    public static class Builder {

        protected String message;
        private Throwable cause;

        /**
         * This always uses the two-argument constructor, so a message or cause left unset on the
         * builder passes through as null.
         */
        public IllegalUserStateException build() {
            IllegalUserStateException result_ = new IllegalUserStateException(message, cause);
            populate(result_);
            return result_;
        }

        /**
         * This has no fields to copy, because the message and cause are already given to the
         * constructor.
         */
        public void populate(IllegalUserStateException result_) {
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

    /**
     * no-arg constructor.
     */
    public IllegalUserStateException() {
    }

    /**
     * Unlike RuntimeException(Throwable), this leaves the message null instead of taking it from
     * the cause.
     */
    public IllegalUserStateException(Throwable cause) {
        initCause(cause);
    }

    public IllegalUserStateException(String message) {
        super(message);
    }

    /**
     * initCause may be called only once, so a cause set here, even null, cannot be replaced later
     * without an IllegalStateException.
     */
    public IllegalUserStateException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    /**
     * @return
     *     a new builder to create a default shape
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMessage() {
        // Returns the message given at construction, or null when none was given.
        return super.getMessage();
    }

    private static final long serialVersionUID = -1;

}
