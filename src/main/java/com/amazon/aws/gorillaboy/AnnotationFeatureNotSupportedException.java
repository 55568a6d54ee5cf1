/*
 * An unchecked exception that can be made directly or through a Builder carrying an optional
 * message and an optional cause.
 */
package com.amazon.aws.gorillaboy;

public class AnnotationFeatureNotSupportedException extends RuntimeException
{

    /**
     * A fixed serialization version for this exception class.
     */
    private static final long serialVersionUID = -1L;

    public AnnotationFeatureNotSupportedException() {}

    /**
     * Uses the no-argument super constructor and then initCause instead of super(t), so the
     * message stays null and is not taken from the cause.
     */
    public AnnotationFeatureNotSupportedException(Throwable t)
    {
        initCause(t);
    }

    public AnnotationFeatureNotSupportedException(String s)
    {
        super(s);
    }

    public AnnotationFeatureNotSupportedException(String s, Throwable t)
    {
        super(s);
        initCause(t);
    }

    public static AnnotationFeatureNotSupportedException.Builder builder()
    {
        return new AnnotationFeatureNotSupportedException.Builder();
    }

    @Override
    public String getMessage()
    {
        return super.getMessage();
    }

    public static class Builder
    {
        protected String message;

        private Throwable cause;

        /**
         * Always uses the two-argument constructor, so initCause runs even when no cause was set,
         * leaving the cause null and no longer changeable.
         */
        public AnnotationFeatureNotSupportedException build()
        {
            AnnotationFeatureNotSupportedException builderResult = new AnnotationFeatureNotSupportedException(message, cause);
            populate(builderResult);
            return builderResult;
        }

        /**
         * Does nothing; build still calls it after construction.
         */
        public void populate(AnnotationFeatureNotSupportedException builderResult) {}

        public AnnotationFeatureNotSupportedException.Builder withCause(Throwable cause)
        {
            this.cause = cause;
            return this;
        }

        public AnnotationFeatureNotSupportedException.Builder withMessage(String message)
        {
            this.message = message;
            return this;
        }
    }
}
