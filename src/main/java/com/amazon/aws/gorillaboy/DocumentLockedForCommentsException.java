/*
 * Unchecked exception for a document locked for comments, built directly through four constructors
 * or through a Builder that collects a message and cause. build passes both to the two-argument
 * constructor.
 */
package com.amazon.aws.gorillaboy;

public class DocumentLockedForCommentsException extends java.lang.RuntimeException {
    private static final long serialVersionUID = -1L;

    public DocumentLockedForCommentsException() {
    }

    /**
     * Sets only the cause, so getMessage returns null, unlike RuntimeException(Throwable), which
     * copies the cause's text into the message.
     */
    public DocumentLockedForCommentsException(Throwable cause) {
        initCause(cause);
    }

    public DocumentLockedForCommentsException(final java.lang.String message) {
        super(message);
    }

    /**
     * Accepts a null cause, since initCause allows null once.
     */
    public DocumentLockedForCommentsException(final java.lang.String message, final java.lang.Throwable cause) {
        super(message);
        initCause(cause);
    }

    public static DocumentLockedForCommentsException.Builder builder() {
        return new DocumentLockedForCommentsException.Builder();
    }

    @Override
    public java.lang.String getMessage() {
        return super.getMessage();
    }

    public static class Builder {
        private java.lang.Throwable cause;
        protected String message;

        /**
         * Message and cause may each still be null here.
         */
        public DocumentLockedForCommentsException build() {
            final DocumentLockedForCommentsException object = new DocumentLockedForCommentsException(this.message, this.cause);
            this.populate(object);
            return object;        }

        /**
         * Copies nothing, because the constructor already received every builder value.
         */
        public void populate(final DocumentLockedForCommentsException object) {
        }

        public DocumentLockedForCommentsException.Builder withCause(final java.lang.Throwable value) {
            this.cause = value;
            return this;
        }

        public DocumentLockedForCommentsException.Builder withMessage(final java.lang.String value) {
            this.message = value;
            return this;
        }

    }

}
