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

@AwsQueryError(
    code = "HttpNotFoundException",
    httpCode = 400,
    type = AwsQueryErrorType.Sender
)
@AwsSoap11Error(
    code = "HttpNotFoundException",
    httpCode = 500,
    type = AwsErrorType.Sender
)
@AwsSoap12Error(
    code = "HttpNotFoundException",
    httpCode = 400,
    type = AwsErrorType.Sender
)
@BsfError(BsfErrorType.BadArgs)
@HttpError(httpCode = 404)
@Shape
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@XmlName("HttpNotFoundException")
@XmlNamespace(
    value = "http://internal.example/coral/com.amazon.coral.service.http/"
)
@CoralSuppressWarnings
@Generated
public class HttpNotFoundException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    public HttpNotFoundException() {
        super();
    }

    public HttpNotFoundException(Throwable cause) {
        super();
        initCause(cause);
    }

    public HttpNotFoundException(String message) {
        super(message);
    }

    public HttpNotFoundException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    /**
     * @return Builder instance for {@link
     * com.amazon.coral.service.http.HttpNotFoundException}
     */
    public static Builder builder() {
        return new Builder();
    }

    @Generated
    public static class Builder {
        protected String message;

        private Throwable cause;

        public HttpNotFoundException build() {
            HttpNotFoundException exception = new
                    HttpNotFoundException(message,
                    cause);
            populate(exception);
            return exception;
        }

        public void populate(HttpNotFoundException exception) {
        }

        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    private static final int classNameHashCode =
            internalHashCodeCompute("com.amazon.coral.service.http.HttpNotFoundException");

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpNotFoundException)) {
            return false;
        }
        HttpNotFoundException t = (HttpNotFoundException) other;
        return Objects.equals(getMessage(), t.getMessage());
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode,
                getMessage()
        );
    }

}
