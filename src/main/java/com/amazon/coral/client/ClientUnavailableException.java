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

/**
 * Signals a client-side load shedding event.
 * <p>
 * This exception is raised locally by the client when a request is rejected because the
 * maximum number of simultaneous requests has been reached.
 */
@AwsQueryError(code = "ClientUnavailable", httpCode = 400, type = AwsQueryErrorType.Sender)
@AwsSoap11Error(code = "ClientUnavailable", httpCode = 400, type = AwsErrorType.Sender)
@AwsSoap12Error(code = "ClientUnavailable", httpCode = 503, type = AwsErrorType.Sender)
@BsfError(BsfErrorType.BadArgs)
@HttpError(httpCode = 400)
@NonPropagating
@Shape
@Wrapper({ WrapperType.INPUT, WrapperType.OUTPUT })
@XmlName("ClientUnavailableException")
@XmlNamespace("http://internal.example/coral/com.amazon.coral.client/")
@CoralSuppressWarnings
@Generated
public class ClientUnavailableException extends RuntimeException {

    private static final long serialVersionUID = -1L;

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.coral.client.ClientUnavailableException");

    public ClientUnavailableException() {
        super();
    }

    public ClientUnavailableException(Throwable cause) {
        initCause(cause);
    }

    public ClientUnavailableException(String message) {
        super(message);
    }

    public ClientUnavailableException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    /**
     * Returns a new {@code Builder} to construct a {@code ClientUnavailableException}.
     */
    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... a) {
        return Arrays.hashCode(a);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClientUnavailableException)) {
            return false;
        }
        ClientUnavailableException other = (ClientUnavailableException) obj;
        return Objects.equals(getMessage(), other.getMessage());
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

        public ClientUnavailableException build() {
            ClientUnavailableException toReturn = new ClientUnavailableException(message, cause);
            populate(toReturn);
            return toReturn;
        }

        public void populate(ClientUnavailableException model) {
            // Override to populate any subclass fields.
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
}
