/*
 * Unchecked exception carrying only a message and an optional cause, built either through its four
 * constructors or through the nested Builder, which passes both values to the two-argument
 * constructor.
 */
package com.amazon.aws.gorillaboy;

public class EntityAlreadyExistsException extends RuntimeException {

    private static final long serialVersionUID = -1L;

    public EntityAlreadyExistsException() {
    }

    /**
     * Unlike RuntimeException(Throwable), this leaves the message null instead of deriving it from
     * the cause.
     */
    public EntityAlreadyExistsException(Throwable t) {
        this.initCause(t);
    }

    public EntityAlreadyExistsException(String message) {
        super(message);
    }

    public EntityAlreadyExistsException(String message, Throwable t) {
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

        public Builder() {
        }

        protected String message;
        private Throwable cause;

        /**
         * The cause is always set here, even when null, so a later initCause on the result throws
         * IllegalStateException.
         */
        public EntityAlreadyExistsException build() {
            EntityAlreadyExistsException entityAlreadyExistsException = new EntityAlreadyExistsException(this.message, this.cause);
            this.populate(entityAlreadyExistsException);
            return entityAlreadyExistsException;
        }

        /**
         * Adds nothing after construction, since message and cause are already passed to the
         * constructor.
         */
        public void populate(EntityAlreadyExistsException entityAlreadyExistsException) {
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
