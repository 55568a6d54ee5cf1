package com.amazon.aws.gorillaboy;

/**
 * <p>
 * The storage limit has been exceeded.
 * </p>
 */
public class StorageLimitExceededException extends RuntimeException {
    /**
     * Fixed serialization id. Changing it stops instances written with the old id from
     * deserializing.
     */
    private static final long serialVersionUID = -1L;

    /**
     * <p>
     * Creates a new builder.
     * </p>
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Constructs a new StorageLimitExceededException.
     */
    public StorageLimitExceededException() {
        super();
    }

    /**
     * Constructs a new StorageLimitExceededException with the specified
     * cause.
     *
     * @param cause the underlying cause of this exception.
     */
    public StorageLimitExceededException(Throwable cause) {
        // Unlike RuntimeException(Throwable), this leaves the message null instead of copying
        // cause.toString().
        super();
        this.initCause(cause);
    }

    /**
     * Constructs a new StorageLimitExceededException from an error message.
     *
     * @param message the error message
     */
    public StorageLimitExceededException(String message) {
        super(message);
    }

    /**
     * Constructs a new StorageLimitExceededException.
     *
     * @param message the error message
     * @param cause the underlying cause of this exception.
     */
    public StorageLimitExceededException(String message, Throwable cause) {
        super(message);
        // initCause may run only once per exception. After it, any further initCause call throws
        // IllegalStateException.
        this.initCause(cause);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * <p>
     * Builder class for integration with fluent programming interfaces.
     * </p>
     */
    public static class Builder {
        protected String message;

        private Throwable cause;

        /**
         * <p>
         * Build the final object to be returned.
         * </p>
         */
        public StorageLimitExceededException build() {
            // Always uses the (message, cause) constructor, so initCause runs even with a null
            // cause, and no cause can be attached afterwards.
            final StorageLimitExceededException built = new StorageLimitExceededException(this.message, this.cause);
            populate(built);
            return built;
        }

        /**
         * <p>
         * Subclasses can override this method to populate additional fields.
         * </p>
         */
        public void populate(StorageLimitExceededException built) {
        }

        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        /**
         * <p>
         * Error message
         * </p>
         */
        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
