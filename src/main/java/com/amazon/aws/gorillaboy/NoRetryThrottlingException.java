package com.amazon.aws.gorillaboy;

/**
 * Unchecked, so methods that throw it need not declare it.
 */
public class NoRetryThrottlingException extends RuntimeException {

    private final static long serialVersionUID = -1L;
    
    /**
     * Creates a new instance of {@link NoRetryThrottlingException}.
     */
    public NoRetryThrottlingException() {
        super();
    }

    /**
     * Creates a new instance of {@link NoRetryThrottlingException}.
     */
    public NoRetryThrottlingException(Throwable cause) {
        // The cause is attached by initCause instead of the cause constructor, so the message
        // stays null rather than becoming the cause's toString. initCause succeeds only once per
        // instance, even with a null cause. Any later initCause call throws IllegalStateException.
        super();
        initCause(cause);
    }
    
    /**
     * Creates a new instance of {@link NoRetryThrottlingException}.
     */
    public NoRetryThrottlingException(String message) {
        super(message);
    }
    
    /**
     * Creates a new instance of {@link NoRetryThrottlingException}.
     */
    public NoRetryThrottlingException(String message, Throwable cause) {
        // The message is kept as given rather than derived from the cause. After this initCause,
        // any further initCause call on the instance throws IllegalStateException.
        super(message);
        initCause(cause);
    }
    
    /**
     * Creates a builder instance that can be used to create {@link NoRetryThrottlingException}
     * instances.
     * 
     * @return A builder instance that can be used to create {@link NoRetryThrottlingException}
     * instances.
     */
    public static Builder builder() {
        return new Builder();
    }
    
    @Override
    public String getMessage() {
        return super.getMessage();
    }
    
    /**
     * Builds {@link NoRetryThrottlingException} instances.
     */
    public static class Builder {
        
        protected String message;
        private Throwable cause;
        
        /**
         * @return The built instance of {@link NoRetryThrottlingException}.
         */
        public NoRetryThrottlingException build() {
            // Message and cause both go through the constructor, and either is null if never set.
            NoRetryThrottlingException instance = new NoRetryThrottlingException(this.message, this.cause);
            populate(instance);
            return instance;
        }
        
        /**
         * Populates the fields of {@link NoRetryThrottlingException} with the
         * values given to this {@link NoRetryThrottlingException.Builder} instance.
         * 
         * @param instance The {@link NoRetryThrottlingException} instance for which to
         * populate its fields.
         */
        public void populate(NoRetryThrottlingException instance) {
        
        }
        
        /**
         * @return This {@link Builder} instance for method chaining.
         */
        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }
        
        /**
         * @return This {@link Builder} instance for method chaining.
         */
        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }
        
    }
}
