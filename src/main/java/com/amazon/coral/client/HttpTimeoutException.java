package com.amazon.coral.client;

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
import com.amazon.coral.annotation.NonPropagating;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.WrapperType;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Arrays;
import java.util.Objects;

/**
 * Represents an HTTP timeout on the client side.
 */
@SuppressWarnings("serial")
@AwsQueryError(
        code = "HttpTimeoutException",
        httpCode = 400,
        type = AwsQueryErrorType.Sender
)
@AwsSoap11Error(
        code = "HttpTimeoutException",
        httpCode = 500,
        type = AwsErrorType.Sender
)
@AwsSoap12Error(
        code = "HttpTimeoutException",
        httpCode = 400,
        type = AwsErrorType.Sender
)
@BsfError(BsfErrorType.BadArgs)
@HttpError(
        httpCode = 400
)
@NonPropagating
@Shape
@Wrapper({ WrapperType.INPUT, WrapperType.OUTPUT })
@XmlName("HttpTimeoutException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.client/")
@CoralSuppressWarnings
@Generated
public class HttpTimeoutException extends RuntimeException {

    private static final int classNameHashCode
            = internalHashCodeCompute("com.amazon.coral.client.HttpTimeoutException");

    private static final long serialVersionUID = -1L;

    public HttpTimeoutException() {
        super();
    }

    public HttpTimeoutException(Throwable cause) {
        super();
        initCause(cause);
    }

    public HttpTimeoutException(String message) {
        super(message);
    }

    public HttpTimeoutException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof HttpTimeoutException)) {
            return false;
        }
        HttpTimeoutException other = (HttpTimeoutException) object;
        return Objects.equals(this.getMessage(), other.getMessage());
    }

    /**
     * Gets the exception message.
     *
     * @return the exception message.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getMessage());
    }

    /**
     * Builder for the {@code HttpTimeoutException} class.
     */
    @Generated
    public static class Builder {

        private Throwable cause;

        protected String message;

        public HttpTimeoutException build() {
            HttpTimeoutException exception = new HttpTimeoutException(message, cause);
            populate(exception);
            return exception;
        }

        /**
         * Populates remaining data for the exception after instantiating it.
         *
         * @param exception
         *        the exception.
         */
        public void populate(HttpTimeoutException exception) {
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
