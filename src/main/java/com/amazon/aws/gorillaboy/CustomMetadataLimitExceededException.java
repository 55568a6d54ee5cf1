package com.amazon.aws.gorillaboy;

/**
 * Thrown when a custom metadata limit is exceeded.
 */
public class CustomMetadataLimitExceededException extends RuntimeException {

    /**
     * A fixed value keeps the serialized form compatible across recompiles. Changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Constructs a new {@code CustomMetadataLimitExceededException} with no message or cause.
     */
    public CustomMetadataLimitExceededException() {
    }

    /**
     * Constructs a new {@code CustomMetadataLimitExceededException} with the specified cause and no
     * message.
     * 
     * @param cause
     *        The underlying cause of this exception.
     */
    public CustomMetadataLimitExceededException(final Throwable cause) {
        // initCause is used instead of super(cause), so the message stays null. With super(cause),
        // the message would become cause.toString(). initCause(null) is accepted and leaves no
        // cause.
        initCause(cause);
    }

    /**
     * Constructs a new {@code CustomMetadataLimitExceededException} with the specified message and
     * no cause.
     * 
     * @param message
     *        A detailed message describing this exception.
     */
    public CustomMetadataLimitExceededException(final String message) {
        super(message);
    }

    /**
     * Constructs a new {@code CustomMetadataLimitExceededException} with the specified message and
     * cause.
     * 
     * @param message
     *        A detailed message describing this exception.
     * @param cause
     *        The underlying cause of this exception.
     */
    public CustomMetadataLimitExceededException(final String message, final Throwable cause) {
        // Here the message is set explicitly and the cause is attached afterward, so a null cause
        // is allowed.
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

        private Throwable cause;
        protected String message;

        public CustomMetadataLimitExceededException build() {
            // build passes the message and cause straight to the constructor; if no cause was set,
            // initCause(null) leaves none.
            CustomMetadataLimitExceededException result = new CustomMetadataLimitExceededException(message, cause);
            populate(result);
            return result;
        }

        public void populate(final CustomMetadataLimitExceededException result) {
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
