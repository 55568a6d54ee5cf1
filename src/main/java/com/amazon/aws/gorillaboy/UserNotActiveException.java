/*
 * Defines an exception on ExceptionBase that adds a cause, set by constructor or by a nested
 * Builder. The Builder stores the cause itself and takes message and code from the parent builder.
 * Its build passes message and cause to the two-argument constructor and then runs populate.
 */
package com.amazon.aws.gorillaboy;

public class UserNotActiveException extends ExceptionBase
{

    private static final long serialVersionUID = -1L;

    public UserNotActiveException()
    {
        super();
    }

    public UserNotActiveException(String s, Throwable throwable)
    {
        super(s);
        this.initCause(throwable);
    }

    public UserNotActiveException(String s)
    {
        super(s);
    }

    public UserNotActiveException(Throwable throwable)
    {
        super();
        this.initCause(throwable);
    }

    public static Builder builder()
    {

        return new Builder();
    }

    /**
     * Builder for {@link com.amazon.aws.gorillaboy.UserNotActiveException}.
     */
    public static class Builder extends ExceptionBase.Builder
    {

        private Throwable cause;

        public UserNotActiveException build()
        {
            UserNotActiveException exception = new UserNotActiveException(message, cause);
            populate(exception);
            return exception;
        }

        public void populate(UserNotActiveException exception)
        {
            // Hands the finished exception to the parent builder's populate, so whatever that step
            // sets is applied too.
            super.populate(exception);
        }

        public Builder withCause(Throwable cause)
        {

            this.cause = cause;
            return this;
        }

        public Builder withCode(String code)
        {

            // Returns this rather than the parent's result, so a chain stays typed as this Builder
            // and withCause and build remain reachable.
            super.withCode(code);
            return this;
        }

        public Builder withMessage(String message)
        {

            super.withMessage(message);
            return this;
        }

    }

}
