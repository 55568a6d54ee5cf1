/*
 * Defines an unchecked exception, so callers need not declare or catch it. Its Builder gathers an
 * optional message and cause and passes both to the two-argument constructor, then calls populate,
 * which sets nothing further.
 */
package com.amazon.aws.gorillaboy;

public class LimitExceededException extends RuntimeException
{
    private static final long serialVersionUID = -1;

    public LimitExceededException() {
    }

    public LimitExceededException(final Throwable cause) {
        super();
        // Calling super() rather than super(cause) leaves the message null instead of deriving it
        // from the cause. initCause can then attach the cause, because no earlier step has set
        // one.
        this.initCause(cause);
    }

    public LimitExceededException(final String message) {
        super(message);
    }

    public LimitExceededException(final String message, final Throwable cause) {
        super(message);
        this.initCause(cause);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected String message;
        private Throwable cause;

        public LimitExceededException build() {
            // Even with a null cause, this constructor still calls initCause(null), which
            // Throwable permits.
            final LimitExceededException obj = new LimitExceededException(this.message, this.cause);
            populate(obj);
            return obj;
        }

        public void populate(final LimitExceededException obj) {
        }

        public Builder withMessage(final String val) {
            this.message = val;
            return this;
        }

        public Builder withCause(final Throwable val) {
            this.cause = val;
            return this;
        }
    }
}
