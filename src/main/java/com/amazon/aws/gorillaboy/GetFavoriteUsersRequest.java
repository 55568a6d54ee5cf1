package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * Request with two mutable Date fields. equals, hashCode, compareTo and populate all use endTime,
 * authenticationToken, startTime in that order.
 */
public class GetFavoriteUsersRequest implements Comparable <GetFavoriteUsersRequest> {

   private Date endTime;
   private String authenticationToken;
   private Date startTime;
   
  /**
   * Compares the current instance with another GetFavoriteUsersRequest instance in order to provide a
   * standard means of comparison (for sorted collections, etc.)
   * @param other GetFavoriteUsersRequest instance to be compared with current instance.
   * @return a negative integer, zero, or a positive integer as the current instance is less
   * than, equal to, or greater than other instance.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  @Deprecated
  public int compareTo(@Deprecated final GetFavoriteUsersRequest other) {
    // A null argument returns -1 instead of throwing, so this instance sorts before null.
    if (other == null) {
      return -1;
    }

    if (other == this) {
      return 0;
    }

    {
      // endTime decides first, then authenticationToken, then startTime; a later field only counts
      // on a tie. This is the declaration order, unlike the response class, which starts with
      // startTime.
      Comparable left = this.getEndTime();
      Comparable right = other.getEndTime();

      // Same reference, including both null, skips to the next field.
      if (left != right) {
        if (left == null) {
          return -1;
        } else if (right == null) {
          return 1;
        } else {
          // Date.compareTo orders by millisecond value, so this ordering is chronological.
          int result = left.compareTo(right);

          if (result != 0) {
              return result;
          }
        }
      }
    }

    {
      Comparable left = this.getAuthenticationToken();
      Comparable right = other.getAuthenticationToken();

      if (left != right) {
        if (left == null) {
          return -1;
        } else if (right == null) {
          return 1;
        } else {
          // Tokens compare as Strings, by character codes.
          int result = left.compareTo(right);

          if (result != 0) {
              return result;
          }
        }
      }
    }

    {
      Comparable left = this.getStartTime();
      Comparable right = other.getStartTime();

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
    
    return 0;
  }


  /**
    * Creates new builder for GetFavoriteUsersRequest instances.
    * @return new {@link Builder} instance for current class.
    */
  public static Builder builder()
  {
    return new Builder();
 }

  /**
   * Builder for GetFavoriteUsersRequest instances.
   */
  public static class Builder
  {
    
    protected Date endTime;
    
    protected String authenticationToken;
    
    protected Date startTime;

    /**
     * Builds new instance which is configured with all the properties set on this builder.
     * @return new configured instance of {@link GetFavoriteUsersRequest}
    */
    public GetFavoriteUsersRequest build() {
      // A new instance per call, but the Date objects are shared by reference with the builder.
      GetFavoriteUsersRequest result = new GetFavoriteUsersRequest();
      populate(result);
      return result;
    }


   /**
    * Populates properties on specified instance with values configured on this builder.
    * @param instance instance to be populated.
    */
   public void populate(GetFavoriteUsersRequest instance) {
      // All three setters run, so unset builder fields overwrite the instance with null.
      instance.setEndTime(endTime);
      instance.setAuthenticationToken(authenticationToken);
      instance.setStartTime(startTime);
    }


    /**
     * Configures endTime property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withEndTime(Date value) {
      this.endTime = value;
      return this;
    }
    
    /**
     * Configures authenticationToken property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withAuthenticationToken(String value) {
      this.authenticationToken = value;
      return this;
    }
    
    /**
     * Configures startTime property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withStartTime(Date value) {
      this.startTime = value;
      return this;
    }

 
  }

  /**
    * Tests for equality between two instances of GetFavoriteUsersRequest
    * @param other The instance to be compared to this instance.
    * @return true if current instance is equal to other instance, otherwise, false.
    */
  @Override
  public boolean equals(Object other)
  {
    if (!(other instanceof GetFavoriteUsersRequest)) {
      return false;
    }

    GetFavoriteUsersRequest that = (GetFavoriteUsersRequest)other;
    // Date.equals compares millisecond values, so two distinct Date objects for the same instant
    // are equal here.
    return
      internalEqualityCheck(this.getEndTime(), that.getEndTime()) &&
      internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken()) &&
      internalEqualityCheck(this.getStartTime(), that.getStartTime());
  }


  /**
   * Gets the endTime property of this instance.
   * @return The value of the endTime property.
   */
  public Date getEndTime() {
     return this.endTime;
  }

  /**
   * Gets the authenticationToken property of this instance.
   * @return The value of the authenticationToken property.
   */
  public String getAuthenticationToken() {
     return this.authenticationToken;
  }

  /**
   * Gets the startTime property of this instance.
   * @return The value of the startTime property.
   */
  public Date getStartTime() {
     return this.startTime;
  }

  /**
    * Computes hash code for this instance.
    * @return integer based hash code value for this instance.
    */
  @Override
  public int hashCode()
  {
    // With all fields null this is (31 + classNameHashCode) * 29791. Calling setTime on a held
    // Date changes it, which strands the object inside a HashSet.
    return internalHashCodeCompute(classNameHashCode, getEndTime(), getAuthenticationToken(), getStartTime());
  }

  /**
   * Sets the value of the endTime property for this instance.
   * @param values The value to set for the endTime property for this instance.
   */
  public void setEndTime(Date values) {
    this.endTime = values;
  }

  /**
   * Sets the value of the authenticationToken property for this instance.
   * @param values The value to set for the authenticationToken property for this instance.
   */
  public void setAuthenticationToken(String values) {
    this.authenticationToken = values;
  }

  /**
   * Sets the value of the startTime property for this instance.
   * @param values The value to set for the startTime property for this instance.
   */
  public void setStartTime(Date values) {
    this.startTime = values;
  }



  /**
   * Equals 31 + the String hash of the name.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetFavoriteUsersRequest");

  private static int internalHashCodeCompute(Object... data) {
    return Arrays.hashCode(data);
  }
  private static boolean internalEqualityCheck(Object left, Object right) {
    // Two nulls are equal; null never equals a non-null value.
    return left == right || (left != null && left.equals(right));
  }



} // end class GetFavoriteUsersRequest
