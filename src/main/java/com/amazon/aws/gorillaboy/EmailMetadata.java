/*
 * Records a sent email's type, send time, message id and email id as mutable fields. They are
 * filled through setters or through the nested Builder, whose build copies every field into a new
 * instance. compareTo sorts by email type, then send time, then message id, then email id, with
 * nulls first in each. equals and hashCode cover the same four fields. The Date is stored by
 * reference, so the builder, the object and the caller who supplied it share one mutable
 * timestamp.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * Metadata information about a sent email.
 */
public class EmailMetadata implements Comparable<EmailMetadata> {
  /**
   * Hash seed: 31 plus the class-name String hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.EmailMetadata");
  /**
   * Email id for a email.
   */
  private String emailId;
  /**
   * Type of the email.
   */
  private String emailType;
  /**
   * Message id of the email.
   */
  private String messageId;
  /**
   * Time when the email was sent.
   */
  private Date sentTimestamp;

  /**
   * Example: two records of the same type with send times of 1000 ms and 2000 ms are decided by
   * the timestamp block. The earlier one returns a negative value before either id is read.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated final EmailMetadata other) {
    // A null argument sorts after this instance instead of throwing.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    {
      Comparable thisEmailType = this.getEmailType();
      String otherEmailType = other.getEmailType();
      if (thisEmailType != otherEmailType) {
        if (thisEmailType == null) {
          return -1;
        } else if (otherEmailType == null) {
          return 1;
        } else {
          int emailTypeComparison = thisEmailType.compareTo(otherEmailType);
          if (emailTypeComparison != 0) {
            return emailTypeComparison;
          }
        }
      }
    }

    {
      // Raw Comparable dispatches to Date.compareTo, which compares millisecond values. The
      // reference test only skips identical or both-null Dates; two distinct Dates with the same
      // time still reach compareTo and give 0.
      Comparable thisSentTimestamp = this.getSentTimestamp();
      Date otherSentTimestamp = other.getSentTimestamp();
      if (thisSentTimestamp != otherSentTimestamp) {
        if (thisSentTimestamp == null) {
          return -1;
        } else if (otherSentTimestamp == null) {
          return 1;
        } else {
          int sentTimestampComparison = thisSentTimestamp.compareTo(otherSentTimestamp);
          if (sentTimestampComparison != 0) {
            return sentTimestampComparison;
          }
        }
      }
    }

    {
      // Third key, reached only when the type and send time tie.
      Comparable thisMessageId = this.getMessageId();
      String otherMessageId = other.getMessageId();
      if (thisMessageId != otherMessageId) {
        if (thisMessageId == null) {
          return -1;
        } else if (otherMessageId == null) {
          return 1;
        } else {
          int messageIdComparison = thisMessageId.compareTo(otherMessageId);
          if (messageIdComparison != 0) {
            return messageIdComparison;
          }
        }
      }
    }

    {
      // Final tie-breaker; a 0 here falls through to the overall 0 below.
      Comparable thisEmailId = this.getEmailId();
      String otherEmailId = other.getEmailId();
      if (thisEmailId != otherEmailId) {
        if (thisEmailId == null) {
          return -1;
        } else if (otherEmailId == null) {
          return 1;
        } else {
          int emailIdComparison = thisEmailId.compareTo(otherEmailId);
          if (emailIdComparison != 0) {
            return emailIdComparison;
          }
        }
      }
    }

    return 0;
  }

  /**
   * Factory method to create a new Builder object.
   */
  public static EmailMetadata.Builder builder() {
    return new EmailMetadata.Builder();
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(final Object... objectsToHash) {
    return Arrays.hashCode(objectsToHash);
  }

  @Override
  public boolean equals(final Object obj) {
    // The instanceof test also rejects null.
    if (!(obj instanceof EmailMetadata)) {
      return false;
    }

    EmailMetadata other = (EmailMetadata) obj;
    // Date.equals compares millisecond values, so equality lines up with compareTo returning 0 for
    // the same time.
    return (internalEqualityCheck(getEmailType(), other.getEmailType()) &&
        internalEqualityCheck(getSentTimestamp(), other.getSentTimestamp()) &&
        internalEqualityCheck(getMessageId(), other.getMessageId()) &&
        internalEqualityCheck(getEmailId(), other.getEmailId()));
  }

  public String getEmailId() {
    return this.emailId;
  }

  public String getEmailType() {
    return this.emailType;
  }

  public String getMessageId() {
    return this.messageId;
  }

  /**
   * Returns the stored reference, not a copy, so mutating it changes this object's equals,
   * hashCode and ordering.
   */
  public Date getSentTimestamp() {
    return this.sentTimestamp;
  }

  @Override
  public int hashCode() {
    // Same field order as equals and compareTo. Null fields add 0, and the Date adds its own hash.
    return internalHashCodeCompute(classNameHashCode, getEmailType(), getSentTimestamp(), getMessageId(),
        getEmailId());
  }

  public void setEmailId(final String emailId) {
    this.emailId = emailId;
  }

  public void setEmailType(final String emailType) {
    this.emailType = emailType;
  }

  public void setMessageId(final String messageId) {
    this.messageId = messageId;
  }

  /**
   * Stores the caller's Date reference as is.
   */
  public void setSentTimestamp(final Date sentTimestamp) {
    this.sentTimestamp = sentTimestamp;
  }

  /**
   * Chainable, reusable builder; fields never set are copied as null.
   */
  public static class Builder {
    /**
     * Email id for a email.
     */
    protected String emailId;
    /**
     * Type of the email.
     */
    protected String emailType;
    /**
     * Message id of the email.
     */
    protected String messageId;
    /**
     * Time when the email was sent.
     */
    protected Date sentTimestamp;

    public EmailMetadata build() {
      EmailMetadata result = new EmailMetadata();
      populate(result);

      return result;
    }

    /**
     * Copies all four fields, handing the target the same Date reference the builder holds.
     */
    public void populate(final EmailMetadata toPopulate) {
      toPopulate.setEmailType(this.emailType);
      toPopulate.setSentTimestamp(this.sentTimestamp);
      toPopulate.setMessageId(this.messageId);
      toPopulate.setEmailId(this.emailId);
    }

    /**
     * Email id for a email.
     */
    public EmailMetadata.Builder withEmailId(final String emailId) {
      this.emailId = emailId;
      return this;
    }

    /**
     * Type of the email.
     */
    public EmailMetadata.Builder withEmailType(final String emailType) {
      this.emailType = emailType;
      return this;
    }

    /**
     * Message id of the email.
     */
    public EmailMetadata.Builder withMessageId(final String messageId) {
      this.messageId = messageId;
      return this;
    }

    /**
     * Time when the email was sent.
     */
    public EmailMetadata.Builder withSentTimestamp(final Date sentTimestamp) {
      this.sentTimestamp = sentTimestamp;
      return this;
    }
  }
}
