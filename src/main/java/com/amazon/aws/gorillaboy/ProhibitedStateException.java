/*
 * Unchecked exception that can be made from a message, a cause, both or neither, either through
 * its constructors or through the nested Builder.
 */
package com.amazon.aws.gorillaboy;

public class ProhibitedStateException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public ProhibitedStateException() {}

    /**
     * initCause is used instead of super(cause), so the message stays null rather than being taken
     * from the cause.
     */
    public ProhibitedStateException(Throwable cause) {
        initCause(cause);
    }

    public ProhibitedStateException(String message) {
        super(message);
    }

    public ProhibitedStateException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public static class Builder {
        protected String message;
        private Throwable cause;

        public ProhibitedStateException build() {
            // Both stored values go to the two-argument constructor, so an unset message or cause
            // stays null.
            ProhibitedStateException result = new ProhibitedStateException(message, cause);
            populate(result);
            return result;
        }

        public void populate(ProhibitedStateException result) {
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
