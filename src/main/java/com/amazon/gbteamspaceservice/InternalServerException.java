package com.amazon.gbteamspaceservice;

/** The service got an internal exception when attempting to serve this request. */
public class InternalServerException extends RuntimeException {

  /**
   * Fixed value. Changing it stops instances serialized earlier from deserializing.
   */
  private static final long serialVersionUID = -1;

  public InternalServerException() {
    super();
  }

  /**
   * Unlike super(cause), this leaves the message null instead of deriving it from the cause.
   */
  public InternalServerException(Throwable cause) {
    super();
    this.initCause(cause);
  }

  public InternalServerException(String message) {
    super(message);
  }

  public InternalServerException(String message, Throwable cause) {
    super(message);
    this.initCause(cause);
  }

  public static InternalServerException.Builder builder() {
    return new InternalServerException.Builder();
  }

  @Override
  public String getMessage() {

    return super.getMessage();
  }

  public static class Builder {

    private Throwable cause;

    /** The service got an internal exception when attempting to serve this request. */
    protected String message;

    public Builder() {}

    public InternalServerException build() {
      // initCause runs even when the cause is null, so the built exception's cause cannot be set
      // again afterwards.
      InternalServerException result = new InternalServerException(this.message, this.cause);
      this.populate(result);
      return result;
    }

    public void populate(InternalServerException result) {}

    public Builder withCause(Throwable cause) {
      this.cause = cause;
      return this;
    }

    /** The service got an internal exception when attempting to serve this request. */
    public Builder withMessage(String message) {
      this.message = message;
      return this;
    }
  }
}
