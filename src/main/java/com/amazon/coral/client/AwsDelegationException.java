/*
 * Unchecked exception carrying a reason message, optionally wrapping the underlying cause.
 */
package com.amazon.coral.client;

public class AwsDelegationException extends RuntimeException {

  public AwsDelegationException(String reason) {
    super(reason);
  }

  public AwsDelegationException(String reason, Throwable cause) {
    super(reason, cause);
  }

}
