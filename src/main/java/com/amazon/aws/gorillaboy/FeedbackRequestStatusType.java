package com.amazon.aws.gorillaboy;

public class FeedbackRequestStatusType {

  public static final String GRANTED = "GRANTED";

  public static final String FAILED = "FAILED";

  /** Default constructor for FeedbackRequestStatusType is private, Preventing construction. */
  private FeedbackRequestStatusType() {
    // Throws so that reflective construction fails as well.
    throw new UnsupportedOperationException();
  }

  /**
   * values() returns exactly GRANTED and FAILED, in that order.
   */
  private static final String[] values = {
      GRANTED,
      FAILED,
  };

  /**
   * @return The list of valid string values for FeedbackRequestStatusType.
   */
  public static String[] values() {
    return values;
  }

}
