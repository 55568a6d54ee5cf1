package com.amazon.coral.transmute;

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

/**
 * Exception thrown during serialization of values.
 */
@AwsQueryError(code="MalformedInput", type=AwsQueryErrorType.Sender, httpCode = 400)
@AwsSoap11Error(code="MalformedInput", type=AwsErrorType.Sender,httpCode = 500)
@AwsSoap12Error(code="MalformedInput", type=AwsErrorType.Sender,httpCode = 400)
@BsfError(value=BsfErrorType.BadArgs)
@HttpError(httpCode=400)
@Shape(id="com.amazon.coral.service#SerializationException")
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@XmlName("SerializationException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.service/")
@Generated
@CoralSuppressWarnings
public class SerializationException extends TransmutationException {

    /**
     * The {@code serialVersionUID} for this class.
     */
    private static final long serialVersionUID = -1L;

    private static final int classNameHashCode = internalHashCodeCompute(
        "com.amazon.coral.transmute.SerializationException");

    public SerializationException() {
    }

    public SerializationException(Throwable cause) {
        this.initCause(cause);
    }

    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message);
        this.initCause(cause);
    }

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... members) {
        return Arrays.hashCode(members);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SerializationException)) {
            return false;
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    @Generated
    public static class Builder extends TransmutationException.Builder {

        private Throwable cause;

        @Override
        public SerializationException build() {
            SerializationException result = new SerializationException(this.message,
                this.cause);
            populate(result);
            return result;
        }

        @Override
        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        @Override
        public Builder withMessage(String message) {
            super.withMessage(message);
            return this;
        }

        public void populate(SerializationException serializationException) {
            super.populate(serializationException);
        }
    }
}
