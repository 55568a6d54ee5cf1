package com.amazon.aws.gorillaboy;

public class UnauthorizedOperationException extends ExceptionBase {
  private static final long serialVersionUID = -1L;

  public UnauthorizedOperationException() {
  }

  public UnauthorizedOperationException(String message, Throwable cause) {
    // Only the message goes to the superclass; the cause is attached separately below.
    super(message);
    this.initCause(cause);
  }

  public UnauthorizedOperationException(Throwable cause) {
    this.initCause(cause);
  }

  public UnauthorizedOperationException(String message) {
    super(message);
  }

  public static UnauthorizedOperationException.Builder builder() {
    return new UnauthorizedOperationException.Builder();
  }

  public static class Builder extends ExceptionBase.Builder {
    /**
     * The cause is held here, and withCause below never calls the base builder, so the cause
     * reaches the exception only through the constructor in build.
     */
    private Throwable cause;

    /**
     * Build the UnauthorizedOperationException.
     *
     * @return the UnauthorizedOperationException
     */
    @SuppressWarnings("deprecation")
    @Override
    public UnauthorizedOperationException build() {
      // Message and cause are set at construction, so the cause counts as set even when null, and
      // populate then adds whatever the base builder holds.
      UnauthorizedOperationException obj = new UnauthorizedOperationException(this.message, this.cause);
      populate(obj);
      return obj;
    }

    /**
     * Sets or resets the cause.
     *
     * @param cause
     *        The cause for the exception
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    @Override
    public UnauthorizedOperationException.Builder withCause(Throwable cause) {
      this.cause = cause;
      return this;
    }

    /**
     * Set the error message.
     *
     * @param message
     *        The error message
     * @return a reference to this object so that method calls can be chained together.
     */
    @Override
    public UnauthorizedOperationException.Builder withMessage(String message) {
      // Delegates to the base builder and only narrows the return type, so chained calls keep this
      // builder's type.
      super.withMessage(message);
      return this;
    }

    /**
     * Set the error code.
     *
     * @param code
     *        The error code
     * @return a reference to this object so that method calls can be chained together.
     */
    @Override
    public UnauthorizedOperationException.Builder withCode(String code) {
      super.withCode(code);
      return this;
    }

    public void populate(UnauthorizedOperationException obj) {
      // Has nothing of its own to copy; all state beyond message and cause comes from the base
      // builder.
      super.populate(obj);
    }
  }
}
