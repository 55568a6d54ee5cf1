package com.amazon.aws.gorillaboy;

/**
 * <p>
 * The upload is out of sync with the draft.
 * </p>
 */
public class DraftUploadOutOfSyncException extends RuntimeException {
  /**
   * Fixed serial id, so serialized forms stay compatible while the id is unchanged.
   */
  private static final long serialVersionUID = -1L;

  /**
   * Default constructor for DraftUploadOutOfSyncException object.
   */
  public DraftUploadOutOfSyncException() {
    super();
  }

  /**
   * Constructs a new DraftUploadOutOfSyncException with the specified cause.
   */
  public DraftUploadOutOfSyncException(Throwable cause) {
    // Using super() then initCause keeps the message null instead of deriving it from the cause.
    // The cause can be set only once, so a later initCause call throws IllegalStateException.
    super();
    initCause(cause);
  }

  /**
   * Constructs a new DraftUploadOutOfSyncException with the specified error message.
   *
   * @param message the error message for this exception.
   */
  public DraftUploadOutOfSyncException(String message) {
    super(message);
  }

  /**
   * Constructs a new DraftUploadOutOfSyncException with the specified error message and the
   * specified cause.
   */
  public DraftUploadOutOfSyncException(String message, Throwable cause) {
    // initCause runs even for a null cause, which still counts as set.
    super(message);
    initCause(cause);
  }

  /**
   * Factory method to create a new Builder object.
   */
  public static DraftUploadOutOfSyncException.Builder builder() {
    return new DraftUploadOutOfSyncException.Builder();
  }

  @Override
  public String getMessage() {
    return super.getMessage();
  }

  public static class Builder {
    protected String message;

    private Throwable cause;

    public DraftUploadOutOfSyncException build() {
      // Message and cause reach the exception only through this constructor. populate adds
      // nothing.
      DraftUploadOutOfSyncException result = new DraftUploadOutOfSyncException(this.message, this.cause);
      populate(result);

      return result;
    }

    public void populate(final DraftUploadOutOfSyncException toPopulate) {
    }

    public DraftUploadOutOfSyncException.Builder withMessage(final String message) {
      this.message = message;
      return this;
    }

    public DraftUploadOutOfSyncException.Builder withCause(final Throwable cause) {
      this.cause = cause;
      return this;
    }
  }
}
