/*
 * An unchecked exception whose optional message and cause can be set through its constructors or
 * through the nested Builder, which passes both to the two-argument constructor.
 */
package com.amazon.aws.gorillaboy;

public class UnauthorizedResourceAccessException extends RuntimeException {
  private static final long serialVersionUID = -1L;

  public UnauthorizedResourceAccessException() {
  }

  public UnauthorizedResourceAccessException(String message, Throwable cause) {
    super(message);
    this.initCause(cause);
  }

  public UnauthorizedResourceAccessException(Throwable cause) {
    // The no-argument superclass constructor leaves both message and cause unset, so getMessage
    // returns null and initCause is still allowed.
    this.initCause(cause);
  }

  public UnauthorizedResourceAccessException(String message) {
    super(message);
  }

  /**
   * Get the message property.
   *
   * @return The message property.
   */
  @Override
  public String getMessage() {
    return super.getMessage();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    protected String message;

    private Throwable cause;

    /**
     * Build the UnauthorizedResourceAccessException.
     *
     * @return the UnauthorizedResourceAccessException
     */
    @SuppressWarnings("deprecation")
    public UnauthorizedResourceAccessException build() {
      // Message and cause default to null when their setters are never called; populate adds
      // nothing afterwards.
      UnauthorizedResourceAccessException obj = new UnauthorizedResourceAccessException(this.message, this.cause);
      populate(obj);
      return obj;
    }

    public void populate(UnauthorizedResourceAccessException obj) {
    }

    public Builder withMessage(String value) {
      this.message = value;
      return this;
    }

    public Builder withCause(Throwable cause) {
      this.cause = cause;
      return this;
    }
  }
}
