/*
 * Defines an unchecked exception that reports a resource as not checked out. It is made through
 * constructors or a Builder, with optional message and cause.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p> The resource is currently not checked out. </p>
 */
public class ResourceNotCheckedOutException extends RuntimeException {
  private static final long serialVersionUID = -1L;

  public ResourceNotCheckedOutException() {
    super();
  }

  public ResourceNotCheckedOutException(final Throwable cause) {
    // Uses a bare super() before initCause, so the message is left null instead of being filled
    // from the cause's toString.
    super();
    initCause(cause);
  }

  public ResourceNotCheckedOutException(final String message) {
    super(message);
  }

  public ResourceNotCheckedOutException(final String message,
      final Throwable cause) {
    super(message);
    initCause(cause);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String getMessage() {
      return super.getMessage();
  }

  public static class Builder {
    private Throwable cause;

    protected String message;

    public ResourceNotCheckedOutException build() {
      // A builder with no message or cause set passes nulls here, which both the super constructor
      // and initCause accept.
      final ResourceNotCheckedOutException built = new ResourceNotCheckedOutException(message, cause);
        populate(built);
        return built;
    }

    public void populate(final ResourceNotCheckedOutException built) {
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
