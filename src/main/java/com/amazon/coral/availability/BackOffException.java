package com.amazon.coral.availability;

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
 * Exception that indicates the request was denied due to service backoff.
 */
@AwsQueryError(code = "BackOff", httpCode = 400, type = AwsQueryErrorType.Sender)
@AwsSoap11Error(code = "BackOff", httpCode = 500, type = AwsErrorType.Sender)
@AwsSoap12Error(code = "BackOff", httpCode = 400, type = AwsErrorType.Sender)
@BsfError(BsfErrorType.BadArgs)
@HttpError(httpCode = 400)
@Shape
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@XmlName("BackOffException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.availability/")
@CoralSuppressWarnings
@Generated
public class BackOffException extends RuntimeException {

    /**
     * Serial Version ID for serialization.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Hash code of the name of this class.
     */
    private static final int classNameHashCode;

    static {
        classNameHashCode = internalHashCodeCompute(BackOffException.class.getName());
    }

    /**
     * Creates a new exception.
     */
    public BackOffException() {
    }

    /**
     * Creates a new exception.
     *
     * @param cause cause of exception
     */
    public BackOffException(Throwable cause) {
        initCause(cause);
    }

    /**
     * Creates a new exception.
     *
     * @param message exception message
     */
    public BackOffException(String message) {
        super(message);
    }

    /**
     * Creates a new exception.
     *
     * @param message exception message
     * @param cause cause of exception
     */
    public BackOffException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    /**
     * Returns a new {@code Builder} object.
     *
     * @return a new {@code Builder} object
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Internal method to compute hash code.
     */
    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Returns a flag indicating if the object is equal to this object.
     *
     * @param obj object to compare to this object
     * @return true if the object is equal to this object, or false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackOffException)) {
            return false;
        }
        BackOffException other = (BackOffException) obj;
        return Objects.equals(getMessage(), other.getMessage());
    }

    /**
     * Gets the message.
     *
     * @return the message
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * Builds a hash code value for the object.
     *
     * @return a hash code value for the object
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode,
                                       getMessage());
    }

    /**
     * Builder for {@code com.amazon.coral.availability.BackOffException}.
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
         * Creates a {@code BackOffException} object.
         *
         * @return created object
         */
        public BackOffException build() {
            BackOffException obj = new BackOffException(message, cause);
            populate(obj);
            return obj;
        }

        /**
         * Populates all fields.
         *
         * @param obj the object to populate
         */
        public void populate(BackOffException obj) {
        }

        /**
         * Specifies the {@code cause} field value.
         *
         * @param cause value to set
         * @return this {@code Builder}
         */
        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        /**
         * Specifies the {@code message} field value.
         *
         * @param message value to set
         * @return this {@code Builder}
         */
        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
