package com.amazon.gbteamspaceservice;

/** Service could not handle your request because at least one of your inputs was invalid. */
public class InvalidInputException extends RuntimeException {

  /**
   * Fixed value. Changing it stops instances serialized earlier from deserializing.
   */
  private static final long serialVersionUID = -1;

  /** The requestId in the original message. */
  private String requestId;

  public InvalidInputException() {
    super();
  }

  /**
   * The message stays null. It is not derived from the cause.
   */
  public InvalidInputException(Throwable cause) {
    super();
    this.initCause(cause);
  }

  public InvalidInputException(String message) {
    super(message);
  }

  public InvalidInputException(String message, Throwable cause) {
    super(message);
    this.initCause(cause);
  }

  public static InvalidInputException.Builder builder() {
    return new InvalidInputException.Builder();
  }

  @Override
  public String getMessage() {

    return super.getMessage();
  }

  /** The requestId in the original message. */
  public String getRequestId() {
    return this.requestId;
  }

  /** The requestId in the original message. */
  public void setRequestId(String requestId) {
    // The request id is kept apart from the message and never appears in getMessage.
    this.requestId = requestId;
  }

  public static class Builder {

    private Throwable cause;

    /** Service could not handle your request because at least one of your inputs was invalid. */
    protected String message;

    /** The requestId in the original message. */
    protected String requestId;

    public Builder() {}

    public InvalidInputException build() {
      // requestId is not a constructor argument, so populate applies it after construction.
      // initCause runs even for a null cause, so the cause cannot be changed later.
      InvalidInputException result = new InvalidInputException(this.message, this.cause);
      this.populate(result);
      return result;
    }

    public void populate(InvalidInputException result) {
      result.setRequestId(this.requestId);
    }

    public Builder withCause(Throwable cause) {
      this.cause = cause;
      return this;
    }

    /** Service could not handle your request because at least one of your inputs was invalid. */
    public Builder withMessage(String message) {
      this.message = message;
      return this;
    }

    /** The requestId in the original message. */
    public Builder withRequestId(String requestId) {
      this.requestId = requestId;
      return this;
    }
  }
}
