/*
 * Unchecked exception whose constructors and nested builder attach an optional message and cause.
 */
package com.amazon.aws.gorillaboy;

public class PreviewNotSupportedException extends RuntimeException{

    private static final long serialVersionUID = -1L;

    public PreviewNotSupportedException() {}

    public PreviewNotSupportedException(String message) {
        super(message);
    }

    public PreviewNotSupportedException(String message, Throwable cause) {
        // The message goes through super and the cause is attached afterwards with initCause,
        // which Throwable allows once per instance.
        super(message);
        initCause(cause);
    }

    /**
     * Unlike Throwable's own cause constructor, this leaves the message null instead of deriving
     * it from the cause.
     */
    public PreviewNotSupportedException(Throwable cause) {
        initCause(cause);
    }

    public static class Builder {

        protected String message;

        private Throwable cause;

        public PreviewNotSupportedException build() {
            // Always uses the message-and-cause constructor, so a builder with neither value set
            // yields an exception whose message and cause are both null.
            PreviewNotSupportedException result = new PreviewNotSupportedException(this.message, this.cause);
            populate(result);
            return result;
        }

        public void populate(PreviewNotSupportedException result) {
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

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
