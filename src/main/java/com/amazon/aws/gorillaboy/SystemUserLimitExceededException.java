/*
 * Unchecked exception carrying an optional message and cause, with a Builder that gathers both and
 * passes them to the two-argument constructor.
 */
package com.amazon.aws.gorillaboy;

public class SystemUserLimitExceededException extends RuntimeException {
    public static Builder builder() {
        return new Builder();
    }
    private static final long serialVersionUID = -1L;
    
    public SystemUserLimitExceededException() {
        super();
    }
    /**
     * No message is set here, so getMessage returns null rather than text taken from the cause.
     */
    public SystemUserLimitExceededException(final Throwable cause) {
        initCause(cause);
    }
    public SystemUserLimitExceededException(final String message) {
        super(message);
    }
    public SystemUserLimitExceededException(final String message, Throwable cause) {
        super(message);
        // Throwable allows initCause only once, so an exception built this way, even with a null
        // cause, throws IllegalStateException on any later initCause.
        initCause(cause);
    }
    
    @Override
    public String getMessage() {
        return super.getMessage();
    }
    
    
    public static class Builder {
        protected java.lang.String message;
        private java.lang.Throwable cause;
        
        public com.amazon.aws.gorillaboy.SystemUserLimitExceededException build() {
            final SystemUserLimitExceededException newObj = new SystemUserLimitExceededException(message, cause);
            populate(newObj);
            return newObj;
        }
        /**
         * Does nothing, so build's result carries only the message and cause handed to the
         * constructor.
         */
        public void populate(com.amazon.aws.gorillaboy.SystemUserLimitExceededException obj) {
        }
        
        public com.amazon.aws.gorillaboy.SystemUserLimitExceededException.Builder withCause(final java.lang.Throwable cause) {
            this.cause = cause;
            return this;
        }
        public com.amazon.aws.gorillaboy.SystemUserLimitExceededException.Builder withMessage(final java.lang.String message) {
            this.message = message;
            return this;
        }
    }
}
