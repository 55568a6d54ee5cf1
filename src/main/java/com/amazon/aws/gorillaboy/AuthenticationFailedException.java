/*
 * Unchecked exception for a failed authentication, made either through its constructors or through
 * a fluent Builder that collects a message and cause and passes both to the two-argument
 * constructor.
 */
package com.amazon.aws.gorillaboy;

public class AuthenticationFailedException extends RuntimeException  {


    private static final long serialVersionUID = -1L;

    public AuthenticationFailedException() {
    }

    public AuthenticationFailedException(Throwable cause) {
        // Unlike the RuntimeException(Throwable) form, this leaves the message null instead of
        // deriving it from the cause.
        initCause(cause);
    }

    public AuthenticationFailedException(String message) {
        super(message);
    }

    public AuthenticationFailedException(String message, Throwable cause) {
        super(message);
        // initCause may run only once per instance, so a later initCause call on a built exception
        // throws IllegalStateException.
        initCause(cause);
    }

    /**
     * <p>
     * Returns the detailed message provided by the thrower of the exception.
     * </p>
     *
     * @return the detailed message provided by the thrower of the exception.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public static Builder builder() {
        return new Builder();
    }


    public static class Builder {

        protected String message;
        private Throwable cause;

        public Builder withMessage(String val) {
            this.message = val;
            return this;
        }

        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public AuthenticationFailedException build() {
            AuthenticationFailedException request = new AuthenticationFailedException(message, cause);
            // populate does nothing here; it is a hook that a Builder subclass can override to add
            // state after construction.
            populate(request);
            return request;
        }

        public void populate(AuthenticationFailedException request) {
        }
    }
}
