/*
 * Unchecked exception for a rejected external token; the Builder collects an optional message and
 * cause and passes both to the (String, Throwable) constructor.
 */
package com.amazon.aws.gorillaboy;

public class InvalidExternalTokenException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidExternalTokenException() {
    }

    public InvalidExternalTokenException(Throwable base) {
        this.initCause(base);
    }

    public InvalidExternalTokenException(String msg) {
        super(msg);
    }

    /**
     * initCause runs even when base is null, which fixes the cause, so a later initCause on this
     * instance throws IllegalStateException.
     */
    public InvalidExternalTokenException(String msg, Throwable base) {
        super(msg);
        this.initCause(base);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Throwable cause;
        protected String message;

        public InvalidExternalTokenException build() {
            InvalidExternalTokenException result = new InvalidExternalTokenException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        /**
         * Called by build() after construction; it does nothing here, but a Builder subclass can
         * override it to adjust the result.
         */
        public void populate(InvalidExternalTokenException result) {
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
