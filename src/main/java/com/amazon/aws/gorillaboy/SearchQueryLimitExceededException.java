/*
 * Unchecked exception carrying an optional message and cause, created directly or through its
 * Builder, whose build passes both values to the two-argument constructor.
 */
package com.amazon.aws.gorillaboy;

public class SearchQueryLimitExceededException extends RuntimeException {
  private static final long serialVersionUID = -1L;

  public SearchQueryLimitExceededException() {
    super();
  }

  /**
   * Runs the implicit no-argument super constructor and then initCause, so the message stays null
   * rather than being derived from the cause; initCause succeeds here because no cause has been
   * set yet.
   */
  public SearchQueryLimitExceededException(Throwable cause) {
    initCause(cause);
  }

  public SearchQueryLimitExceededException(String message) {
    super(message);
  }

  public SearchQueryLimitExceededException(String message, Throwable cause) {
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
    protected String message;

    private Throwable cause;

    public SearchQueryLimitExceededException build() {
      SearchQueryLimitExceededException val = new SearchQueryLimitExceededException(this.message, this.cause);
      populate(val);
      return val;
    }

    public void populate(SearchQueryLimitExceededException result) {
    }

    public Builder withCause(Throwable cause) {
      this.cause = cause;
      return this;
    }

    public Builder withMessage(String message) {
      this.message = message;
      return this;
    }
  }
}
