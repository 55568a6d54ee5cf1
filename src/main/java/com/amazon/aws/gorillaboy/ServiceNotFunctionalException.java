package com.amazon.aws.gorillaboy;

/**
 * Unchecked, so callers need not declare it.
 */
public class ServiceNotFunctionalException extends RuntimeException {
    /**
     * Fixed serialization id; changing it breaks reading instances serialized with the current
     * value.
     */
    private static final long serialVersionUID = -1L;

    public ServiceNotFunctionalException() {
        super();
    }

    /**
     * @param cause the cause.
     */
    public ServiceNotFunctionalException(Throwable cause) {
        // The message stays null here; it is not derived from the cause, as
        // RuntimeException(Throwable) would do.
        initCause(cause);
    }

    public ServiceNotFunctionalException(String message) {
        super(message);
    }

    public ServiceNotFunctionalException(String message, Throwable cause) {
        // super(message) leaves the cause unset, so this initCause is the one permitted call. Even
        // a null cause counts as set, and any later initCause throws IllegalStateException.
        super(message);
        initCause(cause);
    }

    /**
     * Returns a new Builder instance.
     *
     * @return Builder object which constructs the ServiceNotFunctionalException object.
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
     * A Builder object that can be modified and used to build an instance of ServiceNotFunctionalException
     */
    public static class Builder {
        private Throwable cause;

        protected String message;

        /**
         * Constructs and returns a ServiceNotFunctionalException object with the attributes configured on the current Builder object.
         * @return ServiceNotFunctionalException object configured by the current Builder.
         */
        public ServiceNotFunctionalException build() {
            // Message and cause both go through the constructor, which is why populate has nothing
            // to assign.
            ServiceNotFunctionalException object = new ServiceNotFunctionalException(message, cause);
            populate(object);
            return object;
        }

        /**
         * Configures a ServiceNotFunctionalException with this Builder object.
         */
        public void populate(ServiceNotFunctionalException object) {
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
