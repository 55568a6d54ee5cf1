package com.amazon.aws.gorillaboy;

/**
 * Unchecked, so callers need not declare it. Message and cause are both optional.
 */
public class FailedDependencyException extends RuntimeException {

  private static final long serialVersionUID = -1L;

  /**
   * <p>
   * Creates the exception without a message or cause.
   * </p>
   */
  public FailedDependencyException() {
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
  public FailedDependencyException(Throwable cause) {
    // super() rather than super(cause) keeps the message null instead of taking the cause's text.
    super();
    // initCause may run only once per Throwable. After this, even with a null cause, a later
    // initCause throws IllegalStateException.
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
  public FailedDependencyException(String message) {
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
  public FailedDependencyException(String message, Throwable cause) {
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
    return super.getMessage();
  }

  /**
   * <p>Builder class for building an instance of FailedDependencyException as a fluent API.</p>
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
     * <p>Constructs the FailedDependencyException object associated with this builder.</p>
     *
     * @return the FailedDependencyException object that was built
     */
    public FailedDependencyException build() {
      // Always goes through the message-and-cause constructor, so a built exception's cause is
      // fixed, possibly to null.
      FailedDependencyException result = new FailedDependencyException(message, cause);
      populate(result);
      return result;
    }

    /**
     * <p>Populates a FailedDependencyException object from this builder.</p>
     *
     * @param result a FailedDependencyException to populate from this builder
     */
    public void populate(FailedDependencyException result) {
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
