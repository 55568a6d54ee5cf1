/*
 * Raised when an authentication token is invalid, as an unchecked exception; its constructors and
 * Builder set an optional message and cause, with the Builder going through the message-and-cause
 * constructor.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p>
 * The specified authentication token is invalid.
 * </p>
 */
public class InvalidAuthenticationTokenException extends RuntimeException {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the value is
     * unchanged, rather than depending on a computed one.
     */
    private static final long serialVersionUID = -1L;

    public InvalidAuthenticationTokenException() {
        super();
    }

    /**
     * The message stays null here; only the cause is recorded, so getMessage() does not fall back
     * to the cause's text.
     */
    public InvalidAuthenticationTokenException(Throwable t) {
        super();
        this.initCause(t);
    }

    public InvalidAuthenticationTokenException(String message) {
        super(message);
    }

    public InvalidAuthenticationTokenException(String message, Throwable t) {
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

        public InvalidAuthenticationTokenException build() {
            InvalidAuthenticationTokenException value = new InvalidAuthenticationTokenException(this.message,
                    this.cause);
            this.populate(value);
            return value;
        }

        public void populate(InvalidAuthenticationTokenException value) {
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
