/*
 * An unchecked exception carrying an optional message and cause, with a Builder that passes both
 * to the two-argument constructor.
 */
package com.amazon.aws.gorillaboy;

public class TooManyLabelsException extends
        RuntimeException {
    private static final long serialVersionUID = -1L;

    public TooManyLabelsException() {
        super();
    }

    /**
     * super() leaves the message null instead of deriving it from the cause, and initCause then
     * sets the cause once.
     */
    public TooManyLabelsException(Throwable cause) {
        super();
        this.initCause(cause);
    }

    public TooManyLabelsException(String message) {
        super(message);
    }

    /**
     * The cause is set through initCause here, so any later initCause call on this exception
     * throws IllegalStateException.
     */
    public TooManyLabelsException(String message, Throwable cause) {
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
         * A cause never set stays null but still passes through initCause, so the cause cannot be
         * set afterwards.
         */
        public TooManyLabelsException build() {
            TooManyLabelsException obj = new TooManyLabelsException(message,
                    cause);
            this.populate(obj);
            return obj;
        }

        /**
         * Adds nothing, since message and cause are already applied by the constructor.
         */
        public void populate(TooManyLabelsException obj) {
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
