package com.amazon.coral.service;

import com.amazon.coral.annotation.AwsErrorType;
import com.amazon.coral.annotation.AwsQueryError;
import com.amazon.coral.annotation.AwsQueryErrorType;
import com.amazon.coral.annotation.AwsSoap11Error;
import com.amazon.coral.annotation.AwsSoap12Error;
import com.amazon.coral.annotation.BsfError;
import com.amazon.coral.annotation.BsfErrorType;
import com.amazon.coral.annotation.CoralSuppressWarnings;
import com.amazon.coral.annotation.Fault;
import com.amazon.coral.annotation.Generated;
import com.amazon.coral.annotation.HttpError;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.WrapperType;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Arrays;
import java.util.Objects;

@AwsQueryError(
    code = "TimeoutException",
    httpCode = 500,
    type = AwsQueryErrorType.Receiver
)
@AwsSoap11Error(
    code = "TimeoutException",
    httpCode = 500,
    type = AwsErrorType.Receiver)
@AwsSoap12Error(
    code = "TimeoutException",
    httpCode = 500,
    type = AwsErrorType.Receiver
)
@BsfError(BsfErrorType.ServiceFailure)
@Fault
@HttpError(httpCode = 500)
@Shape
@Wrapper({
    WrapperType.INPUT,
    WrapperType.OUTPUT
})
@XmlName("TimeoutException")
@XmlNamespace("http://namespace.example/coral/com.amazon.coral.service/")
@CoralSuppressWarnings
@Generated
public class TimeoutException extends RuntimeException {

    private static final long serialVersionUID = -1L;

    public TimeoutException() {
    }

    public TimeoutException(Throwable cause) {
        this.initCause(cause);
    }

    public TimeoutException(String message) {
        super(message);
    }

    public TimeoutException(String message, Throwable cause) {
        super(message);
        this.initCause(cause);
    }

    public static TimeoutException.Builder builder() {
        return new TimeoutException.Builder();
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TimeoutException)) {
            return false;
        } else {
            TimeoutException other = (TimeoutException)obj;
            return Objects.equals(this.getMessage(), other.getMessage());
        }
    }

    public String getMessage() {
        return super.getMessage();
    }

    public int hashCode() {
        return internalHashCodeCompute((this.classNameHashCode), this.getMessage());
    }

    private static final int classNameHashCode = internalHashCodeCompute(TimeoutException.class.getName());

    @Generated
    public static class Builder {
        protected String message;
        private Throwable cause;

        public Builder() {
        }

        public TimeoutException build() {
            TimeoutException result = new TimeoutException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        public void populate(TimeoutException result) {
        }

        public TimeoutException.Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public TimeoutException.Builder withMessage(String message) {
            this.message = message;
            return this;
        }
    }

}
