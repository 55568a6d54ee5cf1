package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Mutable holder for one page of sent-email metadata. equals, hashCode, compareTo and
 * Builder.populate all read marker and emails, so a new field has to be added to all four
 * together.
 */
public class GetEmailsSentForUserResponse implements Comparable <GetEmailsSentForUserResponse> {

   private List <EmailMetadata> emails;
   private String marker;
   
  /**
   * Compares the current instance with another GetEmailsSentForUserResponse instance in order to provide a
   * standard means of comparison (for sorted collections, etc.)
   * @param other GetEmailsSentForUserResponse instance to be compared with current instance.
   * @return a negative integer, zero, or a positive integer as the current instance is less
   * than, equal to, or greater than other instance.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  @Deprecated
  public int compareTo(@Deprecated final GetEmailsSentForUserResponse other) {
    // A null argument returns -1 instead of throwing, so this instance sorts before null.
    if (other == null) {
      return -1;
    }

    if (other == this) {
      return 0;
    }

    {
      // Marker decides the order first. The emails list is only consulted when both markers are
      // equal or both are null.
      Comparable left = this.getMarker();
      Comparable right = other.getMarker();

      // Same reference, including both null, skips straight to the next field.
      if (left != right) {
        if (left == null) {
          return -1;
        } else if (right == null) {
          return 1;
        } else {
          int result = left.compareTo(right);

          if (result != 0) {
              return result;
          }
        }
      }
    }

    {
      List left = this.getEmails();
      List right = other.getEmails();

      if (left != right) {
        if (left == null) {
          return -1;
        } else if (right == null) {
          return 1;
        } else if (left instanceof Comparable) {
          int result = ((Comparable)left).compareTo(right);

          if (result != 0) {
            return result;
          }
        } else if (!left.equals(right)) {
          // Unequal lists are ordered by hash code, not by content. Two unequal lists whose hash
          // codes match compare as 0.
          int leftCode = left.hashCode();
          int rightCode = right.hashCode();

          if (leftCode < rightCode) {
              return -1;
          } else if (leftCode > rightCode) {
              return 1;
          }
        }
      }
    }
    
    return 0;
  }


  /**
    * Creates new builder for GetEmailsSentForUserResponse instances.
    * @return new {@link Builder} instance for current class.
    */
  public static Builder builder()
  {
    return new Builder();
 }

  /**
   * Builder for GetEmailsSentForUserResponse instances.
   */
  public static class Builder
  {
    
    protected List <EmailMetadata> emails;
    
    protected String marker;

    /**
     * Builds new instance which is configured with all the properties set on this builder.
     * @return new configured instance of {@link GetEmailsSentForUserResponse}
    */
    public GetEmailsSentForUserResponse build() {
      // Each call yields a new instance, but every instance built holds the same emails list
      // reference as the builder.
      GetEmailsSentForUserResponse result = new GetEmailsSentForUserResponse();
      populate(result);
      return result;
    }


   /**
    * Populates properties on specified instance with values configured on this builder.
    * @param instance instance to be populated.
    */
   public void populate(GetEmailsSentForUserResponse instance) {
      // Unset builder fields are written as null, overwriting any value the instance already had.
      instance.setMarker(marker);
      instance.setEmails(emails);
    }


    /**
     * Configures emails property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withEmails(List<EmailMetadata> value) {
      this.emails = value;
      return this;
    }
    
    /**
     * Configures marker property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withMarker(String value) {
      this.marker = value;
      return this;
    }

 
  }

  /**
    * Tests for equality between two instances of GetEmailsSentForUserResponse
    * @param other The instance to be compared to this instance.
    * @return true if current instance is equal to other instance, otherwise, false.
    */
  @Override
  public boolean equals(Object other)
  {
    if (!(other instanceof GetEmailsSentForUserResponse)) {
      return false;
    }

    GetEmailsSentForUserResponse that = (GetEmailsSentForUserResponse)other;
    return
      internalEqualityCheck(this.getMarker(), that.getMarker()) &&
      internalEqualityCheck(this.getEmails(), that.getEmails());
  }


  /**
   * Gets the emails property of this instance.
   * @return The value of the emails property.
   */
  public List <EmailMetadata> getEmails() {
     return this.emails;
  }

  /**
   * Gets the marker property of this instance.
   * @return The value of the marker property.
   */
  public String getMarker() {
     return this.marker;
  }

  /**
    * Computes hash code for this instance.
    * @return integer based hash code value for this instance.
    */
  @Override
  public int hashCode()
  {
    // Arrays.hashCode counts null as 0, so with both fields null this is (31 + classNameHashCode)
    // * 961, wrapping on int overflow.
    return internalHashCodeCompute(classNameHashCode, getMarker(), getEmails());
  }

  /**
   * Sets the value of the emails property for this instance.
   * @param values The value to set for the emails property for this instance.
   */
  public void setEmails(List <EmailMetadata> values) {
    this.emails = values;
  }

  /**
   * Sets the value of the marker property for this instance.
   * @param values The value to set for the marker property for this instance.
   */
  public void setMarker(String values) {
    this.marker = values;
  }



  /**
   * Equals 31 + the String hash of the name. This seeds every instance hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetEmailsSentForUserResponse");

  private static int internalHashCodeCompute(Object... data) {
    return Arrays.hashCode(data);
  }
  private static boolean internalEqualityCheck(Object left, Object right) {
    // Two nulls are equal; null never equals a non-null value.
    return left == right || (left != null && left.equals(right));
  }



} // end class GetEmailsSentForUserResponse
