/*
 * An unchecked exception carrying an optional message and cause. Its Builder stages both and hands
 * them to the two-argument constructor.
 */
package com.amazon.aws.gorillaboy;

public class TooManySubscriptionsException extends
        RuntimeException {
    private static final long serialVersionUID = -1L;

    public TooManySubscriptionsException() {
        super();
    }

    /**
     * The message stays null here rather than being taken from the cause's text, and initCause
     * records the cause.
     */
    public TooManySubscriptionsException(Throwable cause) {
        super();
        this.initCause(cause);
    }

    public TooManySubscriptionsException(String message) {
        super(message);
    }

    /**
     * Because initCause runs in the constructor, a second initCause call on this exception throws
     * IllegalStateException.
     */
    public TooManySubscriptionsException(String message, Throwable cause) {
        super(message);
        this.initCause(cause);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getMessage() {
        return super.getMessage();
    }

    public static class Builder {
        private Throwable cause;

        protected String message;

        /**
         * Even a null cause goes through initCause, which fixes the cause so it cannot be set
         * later.
         */
        public TooManySubscriptionsException build() {
            TooManySubscriptionsException obj = new TooManySubscriptionsException(
                    message, cause);
            this.populate(obj);
            return obj;
        }

        /**
         * Empty, because message and cause are already set by the constructor in build.
         */
        public void populate(TooManySubscriptionsException obj) {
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
