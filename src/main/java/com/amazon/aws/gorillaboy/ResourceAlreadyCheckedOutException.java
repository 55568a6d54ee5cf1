/*
 * Defines an unchecked exception that reports a resource as already checked out. It can be made
 * directly through four constructors, or through a Builder that collects a message and cause and
 * then calls the two-argument constructor.
 */
package com.amazon.aws.gorillaboy;

/**
 * <p> The resource is already checked out. </p>
 */
public class ResourceAlreadyCheckedOutException extends RuntimeException {
  private static final long serialVersionUID = -1L;

  public ResourceAlreadyCheckedOutException() {
    super();
  }

  public ResourceAlreadyCheckedOutException(final Throwable cause) {
    // Calls super() and then initCause, so getMessage stays null rather than taking the cause's
    // text.
    super();
    initCause(cause);
  }

  public ResourceAlreadyCheckedOutException(final String message) {
    super(message);
  }

  public ResourceAlreadyCheckedOutException(final String message,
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

    public ResourceAlreadyCheckedOutException build() {
      // A message or cause never set on the builder arrives here as null. initCause accepts a null
      // cause, so build works with nothing set.
      final ResourceAlreadyCheckedOutException built = new ResourceAlreadyCheckedOutException(message, cause);
        populate(built);
        return built;
    }

    public void populate(final ResourceAlreadyCheckedOutException built) {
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
