package com.amazon.coral.validate;

import com.amazon.coral.annotation.AwsErrorType;
import com.amazon.coral.annotation.AwsQueryError;
import com.amazon.coral.annotation.AwsQueryErrorType;
import com.amazon.coral.annotation.AwsSoap11Error;
import com.amazon.coral.annotation.AwsSoap12Error;
import com.amazon.coral.annotation.BsfError;
import com.amazon.coral.annotation.BsfErrorType;
import com.amazon.coral.annotation.CoralSuppressWarnings;
import com.amazon.coral.annotation.Generated;
import com.amazon.coral.annotation.HttpError;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.WrapperType;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Arrays;
import java.util.Objects;

@HttpError(httpCode = 400)
@BsfError(BsfErrorType.BadArgs)
@AwsQueryError(code = "ValidationError", httpCode = 400, type = AwsQueryErrorType.Sender)
@AwsSoap11Error(code = "ValidationError", httpCode = 500, type = AwsErrorType.Sender)
@AwsSoap12Error(code = "ValidationError", httpCode = 400, type = AwsErrorType.Sender)
@XmlName("ValidationException")
@XmlNamespace("http://internal.example/coral/com.amazon.coral.validate/")
@Shape
@Generated
@CoralSuppressWarnings
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
public class ValidationException extends RuntimeException {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.coral.validate.ValidationException");

    private static final long serialVersionUID = -1L;

    /**
     * Public constructor: this exception does not have a required message
     * or cause.
     */
    public ValidationException() { 
    }

    /**
     * Public constructor: this exception should be chained to the
     * actual exception that causes it.
     *
     * @param t Exception which causes this exception to be generated.
     */
    public ValidationException(Throwable t) {
        super();
        this.initCause(t);
    }

    /**
     * Public constructor.
     *
     * @param msg Explanatory message
     */
    public ValidationException(String msg) {
        super(msg);
    }

    /**
     * Public constructor: this exception should be chained to a
     * throwable exception that is normally not part of the
     * public API
     *
     * @param msg Explanatory message
     * @param t Cause throwable
     */
    public ValidationException(String msg, Throwable t) {
        super(msg);
        this.initCause(t);
    }

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... members) {
        return Arrays.hashCode(members);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { 
            return true;
        }

        if (!(o instanceof ValidationException)) { 
            return false; 
        }

        ValidationException other = (ValidationException) o;
        return Objects.equals(this.getMessage(), other.getMessage());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * Hash code consistent with {@code equals()}: computed from the
     * class name and the message instead of the default
     * {@code Throwable} identity hash code.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getMessage()); 
    }

    /**
     * Convenience builder for Exceptions. 
     */
    @Generated
    public static class Builder {

        /**
         * Root cause message associated with this Exception.
         */
        protected String message;

        /**
         * Root cause exception itself.
         */
        private Throwable cause;

        public ValidationException build() {
            ValidationException e = new ValidationException(this.message, this.cause);
            populate(e);
            return e;
        }

        public void populate(ValidationException e) {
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
