package com.amazon.aws.gorillaboy;

/**
 * Unchecked exception with an optional message and cause.
 */
public class ConflictingOperationException extends java.lang.RuntimeException {

    private static final long serialVersionUID = -1L;

    public ConflictingOperationException() {
        super();
    }

    /**
     * Unlike RuntimeException(Throwable), this constructor leaves the message null instead of
     * copying the cause's text, so getMessage returns null.
     */
    public ConflictingOperationException(final Throwable cause) {
        super();
        this.initCause(cause);
    }

    public ConflictingOperationException(final String message) {
        super(message);
    }

    /**
     * The cause is set once here. A later initCause on the same instance throws
     * IllegalStateException.
     */
    public ConflictingOperationException(final String message, final Throwable cause) {
        super(message);
        this.initCause(cause);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public static class Builder {

        private Throwable cause;
        protected String message;

        /**
         * The builder factory method. 
         * @return The com.amazon.aws.gorillaboy.ConflictingOperationException.
         */
        public ConflictingOperationException build() {
            // Message and cause both go through the constructor, and populate adds nothing. A null
            // cause is still recorded, so initCause cannot be called on the result later.
            ConflictingOperationException result = new ConflictingOperationException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        /**
         * A helper method for constructing instances.
         * 
         * @param targetObject
         *           The instance to populate.
         */
        public void populate(final ConflictingOperationException targetObject) {}

        /**
         * Sets the cause of the exception to build.
         */
        public Builder withCause(final Throwable cause) {
            this.cause = cause;
            return this;
        }

        /**
         * A pass through method for setting the contained exception's message.
         */
        public Builder withMessage(final String message) {
            this.message = message;
            return this;
        }
    }
}
