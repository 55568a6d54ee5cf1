/*
 * An unchecked exception for a missing admin feature, made directly or through its Builder, which
 * passes only a message and a cause into the two-argument constructor.
 */
package com.amazon.aws.gorillaboy;

/**
 * Throw if admin tries to access a feature that doesn\'t exist.
 */
public class AdminFeatureNotFoundException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public AdminFeatureNotFoundException() {
        super();
    }

    public AdminFeatureNotFoundException(String s) {
        super(s);
    }

    public AdminFeatureNotFoundException(String s, Throwable t) {
        // initCause accepts a null cause, but only once per object; a second call would throw
        // IllegalStateException.
        super(s);
        this.initCause(t);
    }

    /**
     * The implicit no-argument super leaves the message null, so getMessage returns null instead
     * of the cause's text.
     */
    public AdminFeatureNotFoundException(Throwable t) {
        this.initCause(t);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /*
     * Help for Builder
     */
    public static class Builder {
        protected String message;

        private Throwable cause;

        public void populate(AdminFeatureNotFoundException obj) {
        }

        public AdminFeatureNotFoundException build() {
            AdminFeatureNotFoundException obj = new AdminFeatureNotFoundException(this.message, this.cause);

            // populate copies nothing, so the result depends only on message and cause.
            this.populate(obj);
            return obj;
        }

        /**
         * Builder method for message
         * 
         * @param message
         * @return
         */
        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Builder method for cause
         * 
         * @param cause
         * @return
         */
        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

    }
}
