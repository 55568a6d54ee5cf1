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

@AwsQueryError(code = "RequestExpired", type = AwsQueryErrorType.Sender, httpCode = 400)
@AwsSoap12Error(code = "RequestExpired", type = AwsErrorType.Sender, httpCode = 400)
@AwsSoap11Error(code = "RequestExpired", type = AwsErrorType.Sender, httpCode = 500)
@BsfError(BsfErrorType.BadArgs)
@HttpError(httpCode = 400)
@Shape
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@XmlName("RequestExpiredException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.service/")
@CoralSuppressWarnings
@Generated
public class RequestExpiredException extends RuntimeException {

    private static final long serialVersionUID = -1L;

    private static final int classNameHashCode
            = internalHashCodeCompute("com.amazon.coral.service.RequestExpiredException");

    /**
     * Creates a new instance with a {@code null} message.
     */
    public RequestExpiredException() {
        super();
    }

    /**
     * Creates a new instance with a cause.
     *
     * @param cause the cause of the exception
     */
    public RequestExpiredException(final Throwable cause) {
        this.initCause(cause);
    }

    /**
     * Creates a new instance with the specified message.
     *
     * @param message the message that is a replacement for {@code null}
     */
    public RequestExpiredException(final String message) {
        super(message);
    }

    /**
     * Creates a new instance with a message and a cause.
     *
     * @param message the message that is a replacement for {@code null}
     * @param cause   the cause of the exception
     */
    public RequestExpiredException(final String message, final Throwable cause) {
        super(message);
        this.initCause(cause);
    }

    /**
     * Returns an instance of {@link Builder} use to create an instance of {@link RequestExpiredException}.
     * @return an instance of {@link Builder} use to create an instance of {@link RequestExpiredException}
     */
    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(final Object... args) {
        return Arrays.hashCode(args);
    }

    /**
     * Checks another object for equality with this one. The other object
     * must be an instance of this class and carry an equal message.
     *
     * @param obj the object to check for equality with this one
     * @return {@code true} if there is equality; otherwise {@code false}
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof RequestExpiredException)) {
            return false;     
        }

        final RequestExpiredException other = (RequestExpiredException) obj;
        return Objects.equals(this.getMessage(), other.getMessage());
    }

    /**
     * Returns the message that is the reason this error occurred.
     * @return The message that is the reason the exception occurred.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * Returns an integer that represents this object.
     *
     * @return an integer hash value for this object.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getMessage());
    }

    /**
     * A builder to be used to construct an instance of
     * {@link RequestExpiredException}.
     */
    @Generated
    public static class Builder {

        /**
         * The reason this error occurred.
         */
        protected String message;

        private Throwable cause;

        /**
         * Creates an instance of {@link RequestExpiredException}.
         * @return the instance of {@link RequestExpiredException}
         *         that is being built.
         */
        public RequestExpiredException build() {
            final RequestExpiredException exception = new RequestExpiredException(this.message, cause);
            this.populate(exception);
            return exception;
        }

        /**
         * Hook for filling in the {@link RequestExpiredException} being built;
         * does nothing here.
         * @param base the {@link RequestExpiredException} being built
         */
        public void populate(final RequestExpiredException base) {
        }

        public Builder withCause(final Throwable cause) {
            this.cause = cause;
            return this;
        }

        /**
         * The reason this error occurred.
         * @param message The reason this error occurred.
         * @return this
         */
        public Builder withMessage(final String message) {
            this.message = message;
            return this;
        }
    }
}
