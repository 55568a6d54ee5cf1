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

/**
 * Thrown when an invalid AWS Access Key is specified.
 */
@AwsQueryError(code = "InvalidClientTokenId", httpCode = 403, type = AwsQueryErrorType.Sender)
@AwsSoap11Error(code = "InvalidClientTokenId", httpCode = 500, type = AwsErrorType.Sender)
@AwsSoap12Error(code = "InvalidClientTokenId", httpCode = 403, type = AwsErrorType.Sender)
@BsfError(BsfErrorType.BadArgs)
@HttpError(httpCode = 403)
@Shape
@Wrapper({ WrapperType.INPUT, WrapperType.OUTPUT })
@XmlName("UnrecognizedClientException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.service/")
@CoralSuppressWarnings
@Generated
public class UnrecognizedClientException extends RuntimeException {

    /**
     * The standard serial version UID.
     */
    private static final long serialVersionUID = -1L;

    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.coral.service.UnrecognizedClientException");

    /**
     * Starts constructing an {@link UnrecognizedClientException}.
     *
     * @return a new builder object
     */
    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Constructs an {@link UnrecognizedClientException}.
     */
    public UnrecognizedClientException() {
    }

    /**
     * Constructs an {@link UnrecognizedClientException}.
     *
     * @param cause
     *            the cause of this exception
     */
    public UnrecognizedClientException(final Throwable cause) {
        initCause(cause);
    }

    /**
     * Constructs an {@link UnrecognizedClientException}.
     *
     * @param message
     *            a human-readable message indicating what this exception represents
     */
    public UnrecognizedClientException(final String message) {
        super(message);
    }

    /**
     * Constructs an {@link UnrecognizedClientException}.
     *
     * @param message
     *            a human-readable message indicating what this exception represents
     * @param cause
     *            the cause of this exception
     */
    public UnrecognizedClientException(final String message, final Throwable cause) {
        super(message);
        initCause(cause);
    }

    /**
     * Indicates whether another {@link Object} is "equal to" this one. This method returns {@code true} if all of the
     * following are true:
     * <ol>
     * <li>{@code object} is not {@code null},
     * <li>object is a {@link UnrecognizedClientException},
     * <li>object has the same {@link #getMessage}.
     * </ol>
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnrecognizedClientException)) {
            return false;
        }
        UnrecognizedClientException other = (UnrecognizedClientException) obj;
        return Objects.equals(getMessage(), other.getMessage());
    }

    /**
     * Returns a human-readable message indicating what this exception represents.
     *
     * @return a human-readable message indicating what this exception represents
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
     * Builds an {@link UnrecognizedClientException}.
     */
    @Generated
    public static class Builder {

        /**
         * The cause.
         */
        private Throwable cause;

        /**
         * The message.
         */
        protected String message;

        /**
         * Constructs a new {@link Builder} instance.
         */
        public Builder() {
        }

        /**
         * Builds an {@link UnrecognizedClientException}.
         *
         * @return the {@link UnrecognizedClientException}
         */
        public UnrecognizedClientException build() {
            UnrecognizedClientException result = new UnrecognizedClientException(message, cause);
            populate(result);
            return result;
        }

        /**
         * Populates an {@link UnrecognizedClientException}.
         *
         * @param result
         *            the exception to populate
         */
        public void populate(UnrecognizedClientException result) {
        }

        /**
         * Specifies the cause of this exception.
         *
         * @param cause
         *            the cause of this exception
         * @return this builder
         */
        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        /**
         * Specifies a human-readable message indicating what this exception represents.
         *
         * @param message
         *            a human-readable message indicating what this exception represents
         * @return this builder
         */
        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
