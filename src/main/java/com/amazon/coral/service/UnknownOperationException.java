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
 * Thrown when an unknown operation is received.
 */
@AwsQueryError(code = "InvalidAction", httpCode = 400, type = AwsQueryErrorType.Sender)
@AwsSoap11Error(code = "InvalidAction", httpCode = 500, type = AwsErrorType.Sender)
@AwsSoap12Error(code = "InvalidAction", httpCode = 400, type = AwsErrorType.Sender)
@BsfError(BsfErrorType.BadArgs)
@HttpError(httpCode = 404)
@Shape
@Wrapper({ WrapperType.INPUT, WrapperType.OUTPUT })
@XmlName("UnknownOperationException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.service/")
@CoralSuppressWarnings
@Generated
public class UnknownOperationException extends RuntimeException {

    /**
     * The standard serial version UID.
     */
    private static final long serialVersionUID = -1L;

    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.coral.service.UnknownOperationException");

    /**
     * Starts constructing an {@link UnknownOperationException}.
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
     * Constructs an {@link UnknownOperationException}.
     */
    public UnknownOperationException() {
    }

    /**
     * Constructs an {@link UnknownOperationException}.
     *
     * @param cause
     *            the cause of this exception
     */
    public UnknownOperationException(final Throwable cause) {
        initCause(cause);
    }

    /**
     * Constructs an {@link UnknownOperationException}.
     *
     * @param message
     *            a human-readable message indicating what this exception represents
     */
    public UnknownOperationException(final String message) {
        super(message);
    }

    /**
     * Constructs an {@link UnknownOperationException}.
     *
     * @param message
     *            a human-readable message indicating what this exception represents
     * @param cause
     *            the cause of this exception
     */
    public UnknownOperationException(final String message, final Throwable cause) {
        super(message);
        initCause(cause);
    }

    /**
     * Indicates whether another {@link Object} is "equal to" this one. This method returns {@code true} if all of the
     * following are true:
     * <ol>
     * <li>{@code object} is not {@code null},
     * <li>object is a {@link UnknownOperationException},
     * <li>object has the same {@link #getMessage}.
     * </ol>
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnknownOperationException)) {
            return false;
        }
        UnknownOperationException other = (UnknownOperationException) obj;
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
     * Builds an {@link UnknownOperationException}.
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
         * Builds an {@link UnknownOperationException}.
         *
         * @return the {@link UnknownOperationException}
         */
        public UnknownOperationException build() {
            UnknownOperationException result = new UnknownOperationException(message, cause);
            populate(result);
            return result;
        }

        /**
         * Populates an {@link UnknownOperationException}.
         *
         * @param result
         *            the exception to populate
         */
        public void populate(UnknownOperationException result) {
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
