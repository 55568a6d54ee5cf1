package com.amazon.coral.client;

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
import com.amazon.coral.annotation.NonPropagating;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.WrapperType;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Arrays;
import java.util.Objects;

@AwsQueryError(
  code = "HttpConnectionTimeoutException",
  httpCode = 400,
  type = AwsQueryErrorType.Sender
)
@AwsSoap11Error(
  code = "HttpConnectionTimeoutException",
  httpCode = 500,
  type = AwsErrorType.Sender
)
@AwsSoap12Error(
  code = "HttpConnectionTimeoutException",
  httpCode = 400,
  type = AwsErrorType.Sender
)
@BsfError(BsfErrorType.BadArgs )

@HttpError(httpCode = 400)

@NonPropagating
@Shape 
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@XmlName("HttpConnectionTimeoutException")
@XmlNamespace(
  "http://internal.example/coral/com.amazon.coral.client/"
)
@CoralSuppressWarnings
@Generated
public class HttpConnectionTimeoutException extends RuntimeException {
    /**
     * Used by the java serialization mechanism to uniquely identify this class.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Optimization to avoid having to reference args.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
        "com.amazon.coral.client.HttpConnectionTimeoutException");

    public HttpConnectionTimeoutException() {
        super();
    }

    public HttpConnectionTimeoutException(Throwable ex) {
        super();

        initCause(ex);
    }

    public HttpConnectionTimeoutException(String message) {
        super(message);
    }

    public HttpConnectionTimeoutException(String message, Throwable ex) {
        super(message);

        initCause(ex);
    }

    public static HttpConnectionTimeoutException.Builder builder() {
        return new HttpConnectionTimeoutException.Builder();
    }

    /**
     * Computes the hash code over the arguments passed in. Do not use for arrays.
     *
     * @param args list of objects to get the hash code for.
     * @return hash code of arguments.
     */
    private static int internalHashCodeCompute(Object ... args) {
        return Arrays.hashCode(args);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof HttpConnectionTimeoutException)) {
            return false;
        }

        HttpConnectionTimeoutException that = (HttpConnectionTimeoutException)o;

        return Objects.equals(getMessage(), that.getMessage());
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

        public HttpConnectionTimeoutException build() {
            HttpConnectionTimeoutException ex = new HttpConnectionTimeoutException(message, cause);

            populate(ex);

            return ex;
        }

        public void populate(HttpConnectionTimeoutException ex) {
        }

        public HttpConnectionTimeoutException.Builder withCause(Throwable ex) {
            this.cause = ex;

            return this;
        }

        public HttpConnectionTimeoutException.Builder withMessage(String message) {
            this.message = message;

            return this;
        }
    }
}
