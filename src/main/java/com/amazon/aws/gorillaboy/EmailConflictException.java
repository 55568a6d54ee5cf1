package com.amazon.aws.gorillaboy;

/**
 * <p>
 * Thrown on an email address conflict.
 * </p>
 */
public class EmailConflictException extends RuntimeException {
  private static final long serialVersionUID = -1L;

  /**
   * Default constructor for EmailConflictException object.
   */
  public EmailConflictException() {
    super();
  }

  /**
   * Constructs a new EmailConflictException with the specified cause.
   */
  public EmailConflictException(Throwable cause) {
    // Using super() then initCause keeps the message null instead of deriving it from the cause. A
    // second initCause call throws IllegalStateException.
    super();
    initCause(cause);
  }

  /**
   * Constructs a new EmailConflictException with the specified error message.
   *
   * @param message the error message for this exception.
   */
  public EmailConflictException(String message) {
    super(message);
  }

  /**
   * Constructs a new EmailConflictException with the specified error message and the specified cause.
   */
  public EmailConflictException(String message, Throwable cause) {
    super(message);
    // initCause runs even for a null cause, which still counts as set.
    initCause(cause);
  }

  /**
   * Factory method to create a new Builder object.
   */
  public static EmailConflictException.Builder builder() {
    return new EmailConflictException.Builder();
  }

  @Override
  public String getMessage() {
    return super.getMessage();
  }

  public static class Builder {
    protected String message;

    private Throwable cause;

    public EmailConflictException build() {
      // Message and cause are applied only here. populate adds nothing, and a null cause is still
      // recorded as set.
      EmailConflictException result = new EmailConflictException(this.message, this.cause);
      populate(result);

      return result;
    }

    public void populate(final EmailConflictException toPopulate) {
    }

    public EmailConflictException.Builder withMessage(final String message) {
      this.message = message;
      return this;
    }

    public EmailConflictException.Builder withCause(final Throwable cause) {
      this.cause = cause;
      return this;
    }
  }
}
