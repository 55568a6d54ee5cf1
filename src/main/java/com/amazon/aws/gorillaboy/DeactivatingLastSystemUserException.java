/*
 * Defines an exception reported when deactivating the last system user, created through four
 * constructors or a fluent Builder. The Builder keeps the cause itself and passes it with the
 * inherited message to the two-argument constructor, then runs the inherited populate step on the
 * result.
 */
package com.amazon.aws.gorillaboy;

/**
 * Thrown when deactivating the last system user.
 */
public class DeactivatingLastSystemUserException extends ExceptionBase {

    private static final long serialVersionUID = -1L;

    public DeactivatingLastSystemUserException() {
    }

    public DeactivatingLastSystemUserException(final Throwable cause) {
        initCause(cause);
    }

    public DeactivatingLastSystemUserException(final String message) {
        super(message);
    }

    public DeactivatingLastSystemUserException(final String message, final Throwable cause) {
        super(message);
        // Throwable accepts initCause once per instance, so calling initCause again on this
        // exception throws IllegalStateException.
        initCause(cause);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder extends ExceptionBase.Builder {

        /**
         * The cause lives here, so build can pass it to the constructor.
         */
        private Throwable cause;

        @Override
        public DeactivatingLastSystemUserException build() {
            DeactivatingLastSystemUserException result = new DeactivatingLastSystemUserException(message, cause);
            populate(result);
            return result;
        }

        @Override
        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        @Override
        public Builder withCode(String code) {
            // Delegates but returns this subclass Builder, so chained calls still end in this
            // exception's build.
            super.withCode(code);
            return this;
        }

        @Override
        public Builder withMessage(String message) {
            super.withMessage(message);
            return this;
        }

        public void populate(final DeactivatingLastSystemUserException result) {
            super.populate(result);
        }
    }
}
