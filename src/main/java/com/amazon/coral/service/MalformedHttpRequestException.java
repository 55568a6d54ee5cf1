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

/**
 * Signals that an HTTP request was malformed by the client and did not conform to the HTTP
 * specification.
 */
@AwsQueryError(code = "MalformedHttpRequest", type = AwsQueryErrorType.Sender, httpCode = 400)
@AwsSoap11Error(code = "MalformedHttpRequest", type = AwsErrorType.Sender, httpCode = 500)
@AwsSoap12Error(code = "MalformedHttpRequest", type = AwsErrorType.Sender, httpCode = 400)
@BsfError(BsfErrorType.BadArgs)
@HttpError(httpCode = 400)
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@Shape
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.service/")
@XmlName("MalformedHttpRequestException")
@CoralSuppressWarnings
@Generated
public class MalformedHttpRequestException extends RuntimeException {
  private static final long serialVersionUID = -1L;

  public MalformedHttpRequestException() {
    super();
  }

  public MalformedHttpRequestException(final Throwable cause) {
    initCause(cause);
  }

  public MalformedHttpRequestException(final String message) {
    super(message);
  }

  public MalformedHttpRequestException(final String message, final Throwable cause) {
    super(message);
    initCause(cause);
  }

  public static Builder builder() {
    return new Builder();
  }

  private static int internalHashCodeCompute(Object... fields) {
    return Arrays.hashCode(fields);
  }

  private static final int classNameHashCode = internalHashCodeCompute(
      "com.amazon.coral.service.MalformedHttpRequestException");

  @Override
  public int hashCode() {
    return internalHashCodeCompute(
        classNameHashCode, getMessage());
  }

  @Generated
  public static class Builder {
    protected String message;

    private Throwable cause;

    public MalformedHttpRequestException build() {
      MalformedHttpRequestException result = new MalformedHttpRequestException(this.message, this.cause);
      this.populate(result);
      return result;
    }

    public void populate(MalformedHttpRequestException exception) {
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

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof MalformedHttpRequestException)) {
      return false;
    }
    final MalformedHttpRequestException t = (MalformedHttpRequestException) o;
    return Objects.equals(this.getMessage(), t.getMessage());
  }

  @Override
  public String getMessage() {
    return super.getMessage();
  }
}
