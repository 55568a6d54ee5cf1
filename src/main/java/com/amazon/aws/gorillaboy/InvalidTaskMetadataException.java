/*
 * Unchecked exception for invalid task metadata; Builder stores a message and a cause, and build()
 * passes them to the two-argument constructor before running the populate hook.
 */
package com.amazon.aws.gorillaboy;

public class InvalidTaskMetadataException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidTaskMetadataException() {
    }

    /**
     * Leaves the message null rather than copying the cause's description, because only the
     * no-argument super() runs before initCause.
     */
    public InvalidTaskMetadataException(Throwable base) {
        this.initCause(base);
    }

    public InvalidTaskMetadataException(String msg) {
        super(msg);
    }

    public InvalidTaskMetadataException(String msg, Throwable base) {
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
        /**
         * Private, unlike message, so a Builder subclass can set it only through withCause; if it
         * is never set, build() records a null cause.
         */
        private Throwable cause;
        protected String message;

        public InvalidTaskMetadataException build() {
            InvalidTaskMetadataException result = new InvalidTaskMetadataException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        public void populate(InvalidTaskMetadataException result) {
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
