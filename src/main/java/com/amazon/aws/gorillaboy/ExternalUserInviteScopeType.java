package com.amazon.aws.gorillaboy;

public class ExternalUserInviteScopeType {

  public static final String MANAGED = "MANAGED";

  public static final String POWERUSER = "POWERUSER";

  public static final String ADMIN = "ADMIN";

  /** Default constructor for ExternalUserInviteScopeType is private, Preventing construction. */
  private ExternalUserInviteScopeType() {
    // Throws so that reflective construction fails too.
    throw new UnsupportedOperationException();
  }

  /**
   * values() returns exactly these three, in declaration order.
   */
  private static final String[] values = {
      MANAGED,
      POWERUSER,
      ADMIN,
  };

  /**
   * @return The list of valid string values for ExternalUserInviteScopeType.
   */
  public static String[] values() {
    return values;
  }

}
