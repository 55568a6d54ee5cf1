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

import java.util.Objects;

/**
 * Indicates that a required parameter for authentication scheme selection is missing.
 */
@AwsQueryError(
        code = "MissingAuthorizationSchemeParameter",
        httpCode = 400,
        type = AwsQueryErrorType.Sender)
@AwsSoap11Error(
        code = "MissingAuthorizationSchemeParameter",
        httpCode = 500, type = AwsErrorType.Sender)
@AwsSoap12Error(
        code = "MissingAuthorizationSchemeParameter",
        httpCode = 400,
        type = AwsErrorType.Sender)
@BsfError(BsfErrorType.BadArgs)
@HttpError(httpCode = 400)
@Shape
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@XmlName("MissingAuthSchemeParameterException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.service.http/")
@Generated
@CoralSuppressWarnings
public class MissingAuthSchemeParameterException extends RuntimeException {
    private static final long serialVersionUID = -1;
    private static final int classNameHashCode = internalHashCodeCompute(MissingAuthSchemeParameterException.class.getName());

    public MissingAuthSchemeParameterException() {
    }
    public MissingAuthSchemeParameterException(Throwable cause) {
        this.initCause(cause);
    }
    public MissingAuthSchemeParameterException(String message) {
        super(message);
    }
    public MissingAuthSchemeParameterException(String message, Throwable cause) {
        super(message);
        this.initCause(cause);
    }

    public static MissingAuthSchemeParameterException.Builder builder() {
        return new MissingAuthSchemeParameterException.Builder();
    }

    private static int internalHashCodeCompute(Object... o) {
        return java.util.Arrays.hashCode(o);
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MissingAuthSchemeParameterException)) {
            return false;
        }
        MissingAuthSchemeParameterException that = (MissingAuthSchemeParameterException) other;
        return  Objects.equals(getMessage(), that.getMessage());
    }
    @Override
    public String getMessage() {
        return super.getMessage();
    }
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getMessage());
    }

    @Generated
    public static class Builder {
        private Throwable cause;
        
        protected String message;

        public Builder() {
        }
        public MissingAuthSchemeParameterException build() {
            MissingAuthSchemeParameterException exception = new MissingAuthSchemeParameterException(message, cause);
            populate(exception);
            return exception;
        }
        public void populate(MissingAuthSchemeParameterException received) {

        }
        public MissingAuthSchemeParameterException.Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }
        public MissingAuthSchemeParameterException.Builder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
