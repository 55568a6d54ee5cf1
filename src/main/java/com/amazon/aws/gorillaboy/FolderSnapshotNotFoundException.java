package com.amazon.aws.gorillaboy;

/**
 * The specified folder snapshot could not be found.
 */
public class FolderSnapshotNotFoundException extends RuntimeException {
    /**
     * Serialized instances stay readable only while this value is unchanged.
     */
    private static final long serialVersionUID = -1L;

    public FolderSnapshotNotFoundException() {
        super();
    }

    /**
     * super() leaves the message null, unlike Throwable(Throwable), which uses the cause's
     * toString. Because initCause runs here, a later initCause call on this instance throws
     * IllegalStateException.
     */
    public FolderSnapshotNotFoundException(Throwable cause) {
        super();
        initCause(cause);
    }

    public FolderSnapshotNotFoundException(String message) {
        super(message);
    }

    public FolderSnapshotNotFoundException(String message, Throwable cause) {
        // The cause is set here even when it is null, so a later initCause call also throws.
        super(message);
        initCause(cause);
    }

    /**
     * Leverages the Builder pattern for constructing instances of this object.
     * @return a new <code>Builder</code>
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Retrieves the detail message for this exception.
     * @return a string containing the detail message
     */
    @Override
    public String getMessage() {
        // Returns the constructor's message unchanged. It is null for the no-argument and
        // cause-only constructors.
        return super.getMessage();
    }

    public static class Builder {
        /**
         * Cause for the exception.
         */
        private Throwable cause;

        /**
         * Detail message associated with the exception.
         */
        protected String message;

        public Builder() {
        }

        /**
         * Associates a cause with the exception.
         * @param cause Cause for the exception.
         * @return builder
         */
        public Builder withCause(Throwable cause) {
            Builder.this.cause = cause;
            return this;
        }

        /**
         * Associates a detailed message with the exception.
         * @param message Detail message associated with the exception.
         * @return builder
         */
        public Builder withMessage(String message) {
            Builder.this.message = message;
            return this;
        }

        public void populate(FolderSnapshotNotFoundException item) {

        }

        /**
         * Builds an instance for this object.
         * @return appropriately populated instance
         */
        public FolderSnapshotNotFoundException build() {
            // Throwable has no setter for its message, so message and cause both go through the
            // constructor.
            FolderSnapshotNotFoundException result = new FolderSnapshotNotFoundException(this.message, this.cause);
            this.populate(result);
            return result;
        }
    }
}
