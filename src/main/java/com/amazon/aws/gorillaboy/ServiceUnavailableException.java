package com.amazon.aws.gorillaboy;

/**
 * Unchecked, so no throws clause is required.
 */
public class ServiceUnavailableException extends RuntimeException {
    /**
     * Fixed serialization id; altering it breaks deserializing instances written with this value.
     */
    private static final long serialVersionUID = -1L;

    public ServiceUnavailableException() {
        super();
    }

    /**
     * @param cause the cause.
     */
    public ServiceUnavailableException(Throwable cause) {
        // getMessage returns null for this constructor; the cause's text is not copied into the
        // message.
        initCause(cause);
    }

    public ServiceUnavailableException(String message) {
        super(message);
    }

    public ServiceUnavailableException(String message, Throwable cause) {
        // The cause is unset after super(message), so initCause succeeds once here. Passing null
        // still marks it set, and a second initCause throws IllegalStateException.
        super(message);
        initCause(cause);
    }

    /**
     * Returns a new Builder instance.
     *
     * @return Builder object which constructs the ServiceUnavailableException object.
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
     * A Builder object that can be modified and used to build an instance of ServiceUnavailableException
     */
    public static class Builder {
        private Throwable cause;

        protected String message;

        /**
         * Constructs and returns a ServiceUnavailableException object with the attributes configured on the current Builder object.
         * @return ServiceUnavailableException object configured by the current Builder.
         */
        public ServiceUnavailableException build() {
            // The constructor takes both fields, so populate is left empty.
            ServiceUnavailableException object = new ServiceUnavailableException(message, cause);
            populate(object);
            return object;
        }

        /**
         * Configures a ServiceUnavailableException with this Builder object.
         */
        public void populate(ServiceUnavailableException object) {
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
