package com.amazon.aws.gorillaboy;

/**
 * Unchecked exception with an optional message and cause. Its builder and constructors mirror each
 * other.
 */
public class FileSizeLimitExceededException extends RuntimeException {

  private static final long serialVersionUID = -1L;

  /**
   * <p>
   * Creates the exception without a message or cause.
   * </p>
   */
  public FileSizeLimitExceededException() {
    super();
  }

  /**
   * <p>
   * Creates the exception with a cause.
   * </p>
   *
   * @param cause <p>
   * the cause of this exception.
   * </p>
   */
  public FileSizeLimitExceededException(Throwable cause) {
    // Calling super() keeps the message null, where super(cause) would copy the cause's text into
    // it.
    super();
    // initCause works only once. Any later call on this exception throws IllegalStateException,
    // even if the cause passed here was null.
    initCause(cause);
  }

  /**
   * <p>
   * Creates the exception with a message.
   * </p>
   *
   * @param message <p>
   * the message to return in this exception.
   * </p>
   */
  public FileSizeLimitExceededException(String message) {
    super(message);
  }

  /**
   * <p>
   * Creates the exception with a message and a cause.
   * </p>
   *
   * @param message <p>
   * the message to return in this exception.
   * </p>
   * @param cause <p>
   * the cause of this exception.
   * </p>
   */
  public FileSizeLimitExceededException(String message, Throwable cause) {
    // The message is set before the cause, and the cause may be null.
    super(message);
    initCause(cause);
  }

  /**
   * <p>Static Builder class for conveniently generating complex objects.</p>
   *
   * @return an instance of the Builder class for constructing this object.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * @return <p>
   * The message of this exception.
   * </p>
   */
  @Override
  public String getMessage() {
    // Returns the constructor's message, which is null when none was given.
    return super.getMessage();
  }

  /**
   * <p>Builder class for building an instance of FileSizeLimitExceededException as a fluent API.</p>
   */
  public static class Builder {

    protected String message;

    private Throwable cause;
    
    /**
     * <p>Default constructor for an empty Builder.</p>
     */
    public Builder() {
    }

    /**
     * <p>Constructs the FileSizeLimitExceededException object associated with this builder.</p>
     *
     * @return the FileSizeLimitExceededException object that was built
     */
    public FileSizeLimitExceededException build() {
      // Build always uses the two-argument constructor, so the built exception's cause cannot be
      // set afterwards.
      FileSizeLimitExceededException result = new FileSizeLimitExceededException(message, cause);
      populate(result);
      return result;
    }

    /**
     * <p>Populates a FileSizeLimitExceededException object from this builder.</p>
     *
     * @param result a FileSizeLimitExceededException to populate from this builder
     */
    public void populate(FileSizeLimitExceededException result) {
    }

    /**
     * Sets the cause of this exception.
     *
     * @return this builder
     */
    public Builder withCause(Throwable cause) {
      this.cause = cause;
      return this;
    }

    /**
     * Sets the message to return in this exception.
     *
     * @return this builder
     */
    public Builder withMessage(String message) {
      this.message = message;
      return this;
    }

  }

}
