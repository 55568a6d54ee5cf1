/*
 * An unchecked exception whose optional message and cause can be set through its constructors or
 * through the nested Builder, which passes both to the two-argument constructor.
 */
package com.amazon.aws.gorillaboy;

public class UnauthorizedCheckinException extends RuntimeException {
  private static final long serialVersionUID = -1L;

  public UnauthorizedCheckinException() {
  }

  public UnauthorizedCheckinException(String message, Throwable cause) {
    // super(message) leaves the cause unset, so initCause may run here; Throwable allows initCause
    // only once, so a later initCause on this object throws IllegalStateException even when the
    // cause given here was null.
    super(message);
    this.initCause(cause);
  }

  public UnauthorizedCheckinException(Throwable cause) {
    this.initCause(cause);
  }

  public UnauthorizedCheckinException(String message) {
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
     * Build the UnauthorizedCheckinException.
     *
     * @return the UnauthorizedCheckinException
     */
    @SuppressWarnings("deprecation")
    public UnauthorizedCheckinException build() {
      UnauthorizedCheckinException obj = new UnauthorizedCheckinException(this.message, this.cause);
      populate(obj);
      return obj;
    }

    public void populate(UnauthorizedCheckinException obj) {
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
