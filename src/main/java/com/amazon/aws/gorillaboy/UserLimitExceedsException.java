/*
 * Defines an unchecked exception that carries an optional message and cause. Both can be set
 * through its constructors, or collected in a nested Builder whose build passes them to the
 * two-argument constructor and then calls the populate hook.
 */
package com.amazon.aws.gorillaboy;

public class UserLimitExceedsException extends RuntimeException
{

    private static final long serialVersionUID = -1L;

    public UserLimitExceedsException()
    {
        super();
    }

    public UserLimitExceedsException(String s, Throwable throwable)
    {
        super(s);
        // The cause is attached after super(s), because no superclass constructor taking a cause
        // is used here; Throwable allows initCause only once.
        this.initCause(throwable);
    }

    public UserLimitExceedsException(String s)
    {
        super(s);
    }

    public UserLimitExceedsException(Throwable throwable)
    {
        super();
        this.initCause(throwable);
    }

    public static Builder builder()
    {

        return new Builder();
    }

    public String getMessage()
    {
        return super.getMessage();
    }

    /**
     * Builder for {@link com.amazon.aws.gorillaboy.UserLimitExceedsException}.
     */
    public static class Builder
    {

        protected String message;
        private Throwable cause;

        public UserLimitExceedsException build()
        {
            UserLimitExceedsException exception = new UserLimitExceedsException(message, cause);
            // The populate hook runs after construction and does nothing here.
            populate(exception);
            return exception;
        }

        public void populate(UserLimitExceedsException exception)
        {

        }

        public Builder withCause(Throwable cause)
        {

            this.cause = cause;
            return this;
        }

        public Builder withMessage(String message)
        {

            this.message = message;
            return this;
        }

    }

}
