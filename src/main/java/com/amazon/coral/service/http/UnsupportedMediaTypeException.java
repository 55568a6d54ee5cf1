package com.amazon.coral.service.http;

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

@AwsQueryError(code="DelegationFailure", httpCode=415, type= AwsQueryErrorType.Sender)
@AwsSoap11Error(code="DelegationFailure", httpCode=500, type= AwsErrorType.Sender)
@AwsSoap12Error(code="DelegationFailure", httpCode=400, type= AwsErrorType.Sender)
@BsfError(BsfErrorType.BadArgs)
@CoralSuppressWarnings
@Generated
@HttpError(httpCode=415)
@Shape(id="com.amazon.coral.service#UnsupportedMediaTypeException")
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@XmlName("UnsupportedMediaTypeException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.service/")
public class UnsupportedMediaTypeException extends RuntimeException {

    private static final long serialVersionUID = -1L;

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.coral.service.http.UnsupportedMediaTypeException");

    /**
     * Default constructor
     */
    public UnsupportedMediaTypeException() {
        super();
    }

    public UnsupportedMediaTypeException(Throwable cause) {
        initCause(cause);
    }

    public UnsupportedMediaTypeException(String message) {
        super(message);
    }

    public UnsupportedMediaTypeException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || !(obj instanceof UnsupportedMediaTypeException))
            return false;
        UnsupportedMediaTypeException other = (UnsupportedMediaTypeException) obj;
        return Objects.equals(this.getMessage(), other.getMessage());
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

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public UnsupportedMediaTypeException build() {
            UnsupportedMediaTypeException result = new UnsupportedMediaTypeException(message, cause);
            populate(result);
            return result;
        }

        public void populate(UnsupportedMediaTypeException result) {

        }
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
