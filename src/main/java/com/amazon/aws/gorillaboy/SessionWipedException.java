package com.amazon.aws.gorillaboy;

/**
 * Unchecked; methods may throw it without declaring it.
 */
public class SessionWipedException extends RuntimeException {
    /**
     * Fixed serialization id; changing it breaks deserializing instances stored with this value.
     */
    private static final long serialVersionUID = -1L;

    public SessionWipedException() {
        super();
    }

    /**
     * @param cause the cause.
     */
    public SessionWipedException(Throwable cause) {
        // The message is left null; unlike RuntimeException(Throwable), no text is taken from the
        // cause.
        initCause(cause);
    }

    public SessionWipedException(String message) {
        super(message);
    }

    public SessionWipedException(String message, Throwable cause) {
        // super(message) does not set a cause, so initCause can run once here. A null cause still
        // locks it, and later initCause calls throw IllegalStateException.
        super(message);
        initCause(cause);
    }

    /**
     * Returns a new Builder instance.
     *
     * @return Builder object which constructs the SessionWipedException object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Gets the value of field 'message'.
     * 
     * @return field 'message'
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * A Builder object that can be modified and used to build an instance of SessionWipedException
     */
    public static class Builder {
        private Throwable cause;

        protected String message;

        /**
         * Constructs and returns a SessionWipedException object with the attributes configured on the current Builder object.
         * @return SessionWipedException object configured by the current Builder.
         */
        public SessionWipedException build() {
            // Both fields are consumed by the constructor, so populate has no work.
            SessionWipedException object = new SessionWipedException(message, cause);
            populate(object);
            return object;
        }

        /**
         * Configures a SessionWipedException with this Builder object.
         */
        public void populate(SessionWipedException object) {
        }

        /**
         * @param cause the cause.
         * @return This object, for method chaining.
         */
        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        /**
         * Sets the value of field 'message'.
         *
         * @param message field 'message'
         * @return This object, for method chaining.
         */
        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
