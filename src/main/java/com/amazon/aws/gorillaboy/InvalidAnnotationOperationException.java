/*
 * Signals that a request is invalid for an annotation operation, as an unchecked exception that
 * can carry a message and a cause; the nested Builder collects both and passes them to the
 * two-argument constructor.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p>
 * Request is invalid for annotation operation.
 * </p>
 */
public class InvalidAnnotationOperationException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public InvalidAnnotationOperationException() {
        super();
    }

    /**
     * Unlike Throwable(Throwable), calling super() here leaves getMessage() null instead of
     * deriving it from the cause.
     */
    public InvalidAnnotationOperationException(Throwable t) {
        super();
        this.initCause(t);
    }

    public InvalidAnnotationOperationException(String message) {
        super(message);
    }

    public InvalidAnnotationOperationException(String message, Throwable t) {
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
        private Throwable cause;

        protected String message;

        /**
         * A null cause is accepted: initCause(null) on a fresh exception records no cause without
         * throwing.
         */
        public InvalidAnnotationOperationException build() {
            InvalidAnnotationOperationException value = new InvalidAnnotationOperationException(this.message,
                    this.cause);
            this.populate(value);
            return value;
        }

        public void populate(InvalidAnnotationOperationException value) {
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
