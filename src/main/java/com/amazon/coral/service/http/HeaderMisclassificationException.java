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

/**
 * This exception indicates that a header was marked at the application level as
 * appearing only once, but during deserialization a second instance of the
 * header was encountered.
 */
@AwsQueryError(
  code = "HttpHeaderMisclassification",
  httpCode = 400,
  type = AwsQueryErrorType.Sender
)
@AwsSoap11Error(
  code = "HttpHeaderMisclassification",
  httpCode = 500,
  type = AwsErrorType.Sender
)
@AwsSoap12Error(
  code = "HttpHeaderMisclassification",
  httpCode = 400,
  type = AwsErrorType.Sender
)
@BsfError(BsfErrorType.BadArgs)
@HttpError(httpCode = 400)
@Shape
@Wrapper({
  WrapperType.INPUT,
  WrapperType.OUTPUT
})
@XmlName("HeaderMisclassificationException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.coral.service.http/")
@Generated
@CoralSuppressWarnings
public class HeaderMisclassificationException extends RuntimeException {
  private static final long serialVersionUID = (long) -1;

  /**
   * A <code>HeaderMisclassificationException</code> from field values;
   * @return
   *     a new <code>HeaderMisclassificationException</code>
   */
  public static HeaderMisclassificationException.Builder builder() {
    return new HeaderMisclassificationException.Builder();
  }

  /**
   * A <code>HeaderMisclassificationException</code> from field values without optional fields.
   */
  public HeaderMisclassificationException() {
    super();
  }

  /**
   * A <code>HeaderMisclassificationException</code> from field values without optional fields.
   * @param message
   *     A human readable description of the exception
   */
  public HeaderMisclassificationException(final String message) {
    super(message);
  }

  /**
   * A <code>HeaderMisclassificationException</code> from field values without optional fields.
   * @param cause
   *     The underlying cause of the exception
   */
  public HeaderMisclassificationException(final Throwable cause) {
    super();
    initCause(cause);
  }

  /**
   * A <code>HeaderMisclassificationException</code> from field values without optional fields.
   * @param message
   *     A human readable description of the exception
   * @param cause
   *     The underlying cause of the exception
   */
  public HeaderMisclassificationException(final String message, final Throwable cause) {
    super(message);
    initCause(cause);
  }

  /**
   * Builder implementation of <code>HeaderMisclassificationException</code>
   */
  @Generated
  public static class Builder {
    protected String message;

    private Throwable cause;

    /**
     * Creates a new <code>HeaderMisclassificationException</code>
     * @return
     *     the <code>HeaderMisclassificationException</code>
     */
    public HeaderMisclassificationException build() {
      final HeaderMisclassificationException exception = new HeaderMisclassificationException(message, cause);
      populate(exception);
      return exception;
    }

    /**
     * Hook for extending <code>HeaderMisclassificationException</code> with a builder.
     * <p>
     * Populates the fields in <code>exception</code> from the builder. If
     * a subclass extends <code>exception</code>, the subclass must cast
     * <code>exception</code> to the subclass to copy the field.
     */
    public void populate(HeaderMisclassificationException exception) {
      // Override this method
    }

    /**
     * Sets the underlying cause for this exception
     * @param cause
     *     The underlying cause of this exception
     * @return
     *     this builder
     */
    public HeaderMisclassificationException.Builder withCause(Throwable cause) {
      this.cause = cause;
      return this;
    }

    /**
     * Sets the message
     * @param message
     *     A human readable description of the exception
     * @return
     *     this builder
     */
    public HeaderMisclassificationException.Builder withMessage(String message) {
      this.message = message;
      return this;
    }
  }

  private static int internalHashCodeCompute(final Object... fields) {
    return Arrays.hashCode(fields);
  }

  @Override
  public String getMessage() {
    return super.getMessage();
  }

  @Override
  public boolean equals(Object rhs) {
    if (this == rhs) {
      return true;
    }
    if (!(rhs instanceof HeaderMisclassificationException)) {
      return false;
    }
    HeaderMisclassificationException other = (HeaderMisclassificationException)rhs;
    return Objects.equals(this.getMessage(), other.getMessage());
  }

    private static final int classNameHashCode =
        internalHashCodeCompute(
                    "com.amazon.coral.service.http.HeaderMisclassificationException");

  @Override
  public int hashCode() {
    return internalHashCodeCompute(
        classNameHashCode,
        this.getMessage());
  }
}
