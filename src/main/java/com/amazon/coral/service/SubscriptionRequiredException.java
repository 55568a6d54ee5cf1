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

@AwsQueryError(
    code = "OptInRequired",
    httpCode = 403,
    type = AwsQueryErrorType.Sender
)
@AwsSoap11Error(
    code = "OptInRequired",
    httpCode = 500,
    type = AwsErrorType.Sender)
@AwsSoap12Error(
    code = "OptInRequired",
    httpCode = 403,
    type = AwsErrorType.Sender
)
@BsfError(BsfErrorType.BadArgs)
@HttpError(httpCode = 403)
@Shape
@Wrapper({
    WrapperType.INPUT,
    WrapperType.OUTPUT
})
@XmlName("SubscriptionRequiredException")
@XmlNamespace("http://namespace.example/coral/com.amazon.coral.service/")
@CoralSuppressWarnings
@Generated
public class SubscriptionRequiredException extends RuntimeException {

    private static final long serialVersionUID = -1L;

    public SubscriptionRequiredException() {
    }

    public SubscriptionRequiredException(Throwable cause) {
        this.initCause(cause);
    }

    public SubscriptionRequiredException(String message) {
        super(message);
    }

    public SubscriptionRequiredException(String message, Throwable cause) {
        super(message);
        this.initCause(cause);
    }

    public static SubscriptionRequiredException.Builder builder() {
        return new SubscriptionRequiredException.Builder();
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SubscriptionRequiredException)) {
            return false;
        } else {
            SubscriptionRequiredException other = (SubscriptionRequiredException)obj;
            return Objects.equals(this.getMessage(), other.getMessage());
        }
    }

    public String getMessage() {
        return super.getMessage();
    }

    public int hashCode() {
        return internalHashCodeCompute((this.classNameHashCode), this.getMessage());
    }

    private static final int classNameHashCode = internalHashCodeCompute(SubscriptionRequiredException.class.getName());

    @Generated
    public static class Builder {
        protected String message;
        private Throwable cause;

        public Builder() {
        }

        public SubscriptionRequiredException build() {
            SubscriptionRequiredException result = new SubscriptionRequiredException(this.message, this.cause);
            this.populate(result);
            return result;
        }

        public void populate(SubscriptionRequiredException result) {
        }

        public SubscriptionRequiredException.Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public SubscriptionRequiredException.Builder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
