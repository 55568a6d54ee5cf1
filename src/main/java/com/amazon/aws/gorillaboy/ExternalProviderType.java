package com.amazon.aws.gorillaboy;

public class ExternalProviderType {

  public static final String AMAZON = "www.amazon.com";

  public static final String DIRECTORY_SERVICE = "DIRECTORY_SERVICE";

  public static final String GOOGLE = "accounts.google.com";

  public static final String WORKDOCS = "workdocs.aws";

  public static final String AMAZON_FEDERATE = "AMAZON_FEDERATE";

  /** Default constructor for ExternalProviderType is private, Preventing construction. */
  private ExternalProviderType() {
    throw new UnsupportedOperationException();
  }

  /**
   * This order differs from declaration order: GOOGLE comes before DIRECTORY_SERVICE. Some values
   * are host names, others upper-case tokens.
   */
  private static final String[] values = {
      AMAZON,
      GOOGLE,
      DIRECTORY_SERVICE,
      WORKDOCS,
      AMAZON_FEDERATE,
  };

  /**
   * @return The list of valid string values for ExternalProviderType.
   */
  public static String[] values() {
    return values;
  }

}
