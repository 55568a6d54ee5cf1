/*
 * Signals that the requested operation is not allowed on a comment, as an unchecked exception;
 * Builder.build forwards its stored message and cause to the two-argument constructor and returns
 * the new instance.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p>
 * The requested operation is not allowed on the specified comment object.
 * </p>
 */
public class InvalidCommentOperationException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidCommentOperationException() {
        super();
    }

    /**
     * super() then initCause gives a null message with a recorded cause, whereas
     * Throwable(Throwable) would copy the cause's toString as the message.
     */
    public InvalidCommentOperationException(Throwable t) {
        super();
        this.initCause(t);
    }

    public InvalidCommentOperationException(String message) {
        super(message);
    }

    public InvalidCommentOperationException(String message, Throwable t) {
        super(message);
        this.initCause(t);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public static class Builder {
        /**
         * Private, unlike message, so subclasses of Builder can set the cause only through
         * withCause.
         */
        private Throwable cause;

        protected String message;

        public InvalidCommentOperationException build() {
            InvalidCommentOperationException value = new InvalidCommentOperationException(this.message, this.cause);
            this.populate(value);
            return value;
        }

        public void populate(InvalidCommentOperationException value) {
        }

        public Builder withCause(Throwable value) {
            this.cause = value;
            return this;
        }

        public Builder withMessage(String value) {
            this.message = value;
            return this;
        }
    }
}
