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
 * Missing Message Digest Exception
 */
@AwsQueryError(code = "MissingMessageDigest", httpCode = 412, type = AwsQueryErrorType.Sender)
@AwsSoap11Error(code = "MissingMessageDigest", httpCode = 500, type = AwsErrorType.Sender)
@AwsSoap12Error(code = "MissingMessageDigest", httpCode = 412, type = AwsErrorType.Sender)
@BsfError(BsfErrorType.BadArgs)
@HttpError(httpCode = 412)
@Shape
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@XmlName("MissingMessageDigestException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.service.http/")
@Generated
@CoralSuppressWarnings
public class MissingMessageDigestException extends RuntimeException {
    private static final long serialVersionUID = -1;
    private static final int classNameHashCode = internalHashCodeCompute(MissingMessageDigestException.class.getName());

    public MissingMessageDigestException() {
    }
    public MissingMessageDigestException(Throwable cause) {
        this.initCause(cause);
    }
    public MissingMessageDigestException(String message) {
        super(message);
    }
    public MissingMessageDigestException(String message, Throwable cause) {
        super(message);
        this.initCause(cause);
    }

    public static MissingMessageDigestException.Builder builder() {
        return new MissingMessageDigestException.Builder();
    }

    private static int internalHashCodeCompute(Object... o) {
        return java.util.Arrays.hashCode(o);
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MissingMessageDigestException)) {
            return false;
        }
        MissingMessageDigestException that = (MissingMessageDigestException) other;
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
        public MissingMessageDigestException build() {
            MissingMessageDigestException exception = new MissingMessageDigestException(message, cause);
            populate(exception);
            return exception;
        }
        public void populate(MissingMessageDigestException received) {

        }
        public MissingMessageDigestException.Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }
        public MissingMessageDigestException.Builder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
