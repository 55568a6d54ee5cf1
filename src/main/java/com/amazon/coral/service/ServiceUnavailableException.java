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

/**
 * A generic exception relating to the availability of a service.
 */
@Fault
@Shape
@XmlName("ServiceUnavailableException")
@XmlNamespace("http://internal.example/coral/com.amazon.coral.service/")
@BsfError(BsfErrorType.ServiceFailure)
@HttpError(httpCode = 503)
@AwsQueryError(code = "ServiceUnavailable", httpCode = 503, type = AwsQueryErrorType.Receiver)
@AwsSoap11Error(code = "ServiceUnavailable", httpCode = 500, type = AwsErrorType.Receiver)
@AwsSoap12Error(code = "ServiceUnavailable", httpCode = 503, type = AwsErrorType.Receiver)
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@CoralSuppressWarnings
@Generated
public class ServiceUnavailableException extends RuntimeException {
    
    private static final long serialVersionUID = -1;
    
    /**
     * Constructs a ServiceUnavailableException without any message.
     */
    public ServiceUnavailableException() { }
    
    /**
     * Constructs a ServiceUnavailableException with the supplied cause.
     *
     * @param cause
     *            The cause to be wrapped by the ServiceUnavailableException.
     */
    public ServiceUnavailableException(final Throwable cause) {
        initCause(cause);
    }
    
    /**
     * Constructs a ServiceUnavailableException with a message.
     *
     * @param message
     *            An appropriate error message.
     */
    public ServiceUnavailableException(final String message) {
        super(message);
    }
    
    /**
     * Constructs a ServiceUnavailableException with the supplied message and
     * cause.
     *
     * @param message
     *            An appropriate error message.
     *
     * @param cause
     *            The cause to be wrapped by the ServiceUnavailableException.
     */
    public ServiceUnavailableException(final String message, final Throwable cause) {
        super(message);
        initCause(cause);
    }
    
    /**
     * Constructs a {@link Builder} instance with default values for the
     * ServiceUnavailableException's properties.
     *
     * @return A Builder instance with default values.
     */
    public static Builder builder() {
        return new Builder();
    }
    
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.coral.service.ServiceUnavailableException");
    
    private static int internalHashCodeCompute(final Object... values) {
        return Arrays.hashCode(values);
    }
    
    @Override
    public boolean equals(final Object that){
        if (this == that){
            return true;
        }
        if (! (that instanceof ServiceUnavailableException)){
            return false;
        }
        final ServiceUnavailableException other = (ServiceUnavailableException) that;
        return Objects.equals(getMessage(), other.getMessage());
    }
    
    @Override
    public String getMessage() {
        return super.getMessage();
    }
    
    @Override
    public int hashCode(){
        return internalHashCodeCompute(classNameHashCode, getMessage());
    }
    
    @Generated
    public static class Builder {
        
        private Throwable cause;
        protected String message;
        
        public ServiceUnavailableException build() {
            final ServiceUnavailableException exception = new ServiceUnavailableException(this.message, this.cause);
            populate(exception);
            return exception;
        }
        
        public void populate(final ServiceUnavailableException exception) {
        }
        
        public Builder withCause(final Throwable cause) {
            this.cause = cause;
            return this;
        }
        
        public Builder withMessage(final String message) {
            this.message = message;
            return this;
        }
    }
}
