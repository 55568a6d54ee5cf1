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
import java.util.Objects;

/**
 * Exception thrown during serialization of values.
 */
@AwsQueryError(code="TransmutationException", type=AwsQueryErrorType.Sender, httpCode = 400)
@AwsSoap11Error(code="TransmutationException", type=AwsErrorType.Sender,httpCode = 500)
@AwsSoap12Error(code="TransmutationException", type=AwsErrorType.Sender,httpCode = 400)
@BsfError(value=BsfErrorType.BadArgs)
@HttpError(httpCode=400)
@Shape(id="com.amazon.coral.service#TransmutationException")
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@XmlName("TransmutationException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.service/")
@Generated
@CoralSuppressWarnings
public class TransmutationException extends RuntimeException {

    /**
     * The {@code serialVersionUID} for this class.
     */
    private static final long serialVersionUID = -1L;

    private static final int classNameHashCode = internalHashCodeCompute(
        "com.amazon.coral.transmute.TransmutationException");

    public TransmutationException() {
    }

    public TransmutationException(Throwable cause) {
        this.initCause(cause);
    }

    public TransmutationException(String message) {
        super(message);
    }

    public TransmutationException(String message, Throwable cause) {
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
        if (!(other instanceof TransmutationException)) {
            return false;
        }
        final TransmutationException that = (TransmutationException) other;
        return Objects.equals(this.getMessage(), that.getMessage());
    }

    @Override 
    public String getMessage() {
        return super.getMessage();
    }

    @Override 
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getMessage());
    }

    @Generated
    public static class Builder {

        protected String message;

        private Throwable cause;

        public TransmutationException build() {
            TransmutationException result = new TransmutationException(this.message,
                this.cause);
            populate(result);
            return result;
        }

        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public void populate(TransmutationException transmutationException) {

        }
    }
}
