package com.amazon.coral.service;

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

@AwsQueryError(
    code = "IncompleteSignature",
    httpCode = 400,
    type = AwsQueryErrorType.Sender
)
@AwsSoap11Error(
    code = "IncompleteSignature",
    httpCode = 500,
    type = AwsErrorType.Sender
)
@AwsSoap12Error(
    code = "IncompleteSignature",
    httpCode = 400,
    type = AwsErrorType.Sender
)
@BsfError(
    value = BsfErrorType.BadArgs
)
@HttpError(
    httpCode = 403
)
@Shape
@Wrapper({
    WrapperType.INPUT,
    WrapperType.OUTPUT
})
@XmlName("IncompleteSignatureException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.service/")
@CoralSuppressWarnings
@Generated
public class IncompleteSignatureException extends RuntimeException {

    public IncompleteSignatureException() {
        super();
    }

    /**
     * Constructor.
     *
     * @param cause An underlying exception (optional).
     **/

    public IncompleteSignatureException(final Throwable cause) {
        super();
        this.initCause(cause);
    }

    /**
     * Constructor.
     *
     * @param message A message for this exception (unmodeled).
     **/

    public IncompleteSignatureException(String message) {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message   A message for this exception (unmodeled).
     * @param cause     An underlying exception (optional).
     **/

    public IncompleteSignatureException(
            final String message, final Throwable cause) {
        super(message);
        this.initCause(cause);
    }

    /**
     * Returns a new builder.
     *
     * @return an instance of the builder class
     **/

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(final Object... objs)
    {
        return Arrays.hashCode(objs);
    }

    /**
     * Instance equality check.
     *
     * @param obj an object to compare this service exception with
     * @return was the service exception's members equivalent
     **/

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IncompleteSignatureException)) return false;
        final IncompleteSignatureException incompleteSignatureException =
                (IncompleteSignatureException)obj;
        return Objects.equals(
                this.getMessage(), incompleteSignatureException.getMessage());
    }

    /**
     * Get the message for this exception.
     *
     * @return the message for this exception.
     **/

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * Instance hash code compute.
     *
     * @return a hash code for this exception.
     **/

    @Override
    public int hashCode() {
        return internalHashCodeCompute(
                classNameHashCode,
                this.getMessage());
    }

    @Generated
    public static class Builder {

        /**
         * Build the exception object.
         *
         * @return The exception object.
         **/

        public IncompleteSignatureException build() {
            final IncompleteSignatureException incompleteSignatureException =
            new IncompleteSignatureException(this.message, this.cause);
            this.populate(incompleteSignatureException);
            return incompleteSignatureException;
        }

        /**
         * Populate all fields of this exception.
         *
         * @param incompleteSignatureException The exception object.
         **/

        public void populate(final IncompleteSignatureException incompleteSignatureException) {

        }

        /**
         * Set the underlying cause exception.
         *
         * @param cause The underlying exception.  Optional.
         * @return this exception builder
         **/

        public IncompleteSignatureException.Builder withCause(final Throwable cause) {
            this.cause = cause;
            return this;
        }

        /**
         * Set the exception message.
         *
         * @param message The exception message.
         * @return this exception builder
         **/

        public IncompleteSignatureException.Builder withMessage(final String message) {
            this.message = message;
            return this;
        }

        private Throwable cause;

        protected String message;
    }

    private static final long serialVersionUID = -1L;
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.coral.service.IncompleteSignatureException");
}
