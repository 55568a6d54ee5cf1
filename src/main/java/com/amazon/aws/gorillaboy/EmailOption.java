/*
 * Holds a single optional message string, set through the setter or the nested Builder. Ordering,
 * equality and hashing are based on that string alone.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class EmailOption implements Comparable<EmailOption> {
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.EmailOption");
  private String message;

  /**
   * Orders by message only. A null argument returns -1, a null message sorts before any non-null
   * one, and otherwise String order decides.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated final EmailOption other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    {
      Comparable thisMessage = this.getMessage();
      String otherMessage = other.getMessage();
      if (thisMessage != otherMessage) {
        if (thisMessage == null) {
          return -1;
        } else if (otherMessage == null) {
          return 1;
        } else {
          int messageComparison = thisMessage.compareTo(otherMessage);
          if (messageComparison != 0) {
            return messageComparison;
          }
        }
      }
    }

    return 0;
  }

  /**
   * Factory method to create a new Builder object.
   */
  public static EmailOption.Builder builder() {
    return new EmailOption.Builder();
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(final Object... objectsToHash) {
    return Arrays.hashCode(objectsToHash);
  }

  @Override
  public boolean equals(final Object obj) {
    // A null or different-type argument fails the instanceof test and yields false.
    if (!(obj instanceof EmailOption)) {
      return false;
    }

    EmailOption other = (EmailOption) obj;
    return (internalEqualityCheck(getMessage(), other.getMessage()));
  }

  public String getMessage() {
    return this.message;
  }

  @Override
  public int hashCode() {
    // With a null message the hash is 31 × (31 + seed); with a message it adds that String's hash
    // to the product.
    return internalHashCodeCompute(classNameHashCode, getMessage());
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  public static class Builder {
    protected String message;

    /**
     * Returns a new instance on each call, copying the message through populate.
     */
    public EmailOption build() {
      EmailOption result = new EmailOption();
      populate(result);

      return result;
    }

    /**
     * Overwrites the message on an existing option, with null if none was set.
     */
    public void populate(final EmailOption toPopulate) {
      toPopulate.setMessage(this.message);
    }

    public EmailOption.Builder withMessage(final String message) {
      this.message = message;
      return this;
    }
  }
}
