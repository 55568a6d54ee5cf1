/*
 * Unchecked exception that adds a code string to the usual message and cause. The nested Builder
 * passes message and cause to the two-argument constructor, then populate copies the code. The
 * plain constructors leave the code null until setCode is called.
 */
package com.amazon.aws.gorillaboy;

public class ExceptionBase extends RuntimeException {

    private static final long serialVersionUID = -1L;
    private String code;

    public ExceptionBase() {
    }

    /**
     * Keeps the message null rather than copying the cause's description into it.
     */
    public ExceptionBase(Throwable t) {
        this.initCause(t);
    }

    public ExceptionBase(String message) {
        super(message);
    }

    public ExceptionBase(String message, Throwable t) {
        super(message);
        this.initCause(t);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class Builder {

        public Builder() {
        }

        protected String code;
        protected String message;
        /**
         * Private, unlike the other builder fields, so a subclass can set the cause only through
         * withCause.
         */
        private Throwable cause;

        public ExceptionBase build() {
            ExceptionBase exceptionBase = new ExceptionBase(this.message, this.cause);
            this.populate(exceptionBase);
            return exceptionBase;
        }

        public void populate(ExceptionBase exceptionBase) {
            exceptionBase.setCode(this.code);
        }

        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
