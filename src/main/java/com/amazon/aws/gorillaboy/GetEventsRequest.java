package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request holding three strings. equals, hashCode and populate all use marker, startTime,
 * authenticationToken in that order, so a new field must be added to each of them and to
 * compareTo.
 */
public class GetEventsRequest implements Comparable <GetEventsRequest> {

   private String authenticationToken;
   private String marker;
   private String startTime;
   
  /**
   * Compares the current instance with another GetEventsRequest instance in order to provide a
   * standard means of comparison (for sorted collections, etc.)
   * @param other GetEventsRequest instance to be compared with current instance.
   * @return a negative integer, zero, or a positive integer as the current instance is less
   * than, equal to, or greater than other instance.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  @Deprecated
  public int compareTo(@Deprecated final GetEventsRequest other) {
    // A null argument returns -1 instead of throwing, so this instance sorts before null.
    if (other == null) {
      return -1;
    }

    if (other == this) {
      return 0;
    }

    {
      // Order is by marker, then startTime, then authenticationToken. A later field only counts
      // when every earlier one ties.
      Comparable left = this.getMarker();
      Comparable right = other.getMarker();

      // Same reference, including both null, skips to the next field.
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
      // startTime is a String, so it orders by character codes, not by the time it names. "10"
      // sorts before "9".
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

    {
      // A null token sorts before any non-null token.
      Comparable left = this.getAuthenticationToken();
      Comparable right = other.getAuthenticationToken();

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
    * Creates new builder for GetEventsRequest instances.
    * @return new {@link Builder} instance for current class.
    */
  public static Builder builder()
  {
    return new Builder();
 }

  /**
   * Builder for GetEventsRequest instances.
   */
  public static class Builder
  {
    
    protected String authenticationToken;
    
    protected String marker;
    
    protected String startTime;

    /**
     * Builds new instance which is configured with all the properties set on this builder.
     * @return new configured instance of {@link GetEventsRequest}
    */
    public GetEventsRequest build() {
      // A new instance per call, so one builder can produce several requests.
      GetEventsRequest result = new GetEventsRequest();
      populate(result);
      return result;
    }


   /**
    * Populates properties on specified instance with values configured on this builder.
    * @param instance instance to be populated.
    */
   public void populate(GetEventsRequest instance) {
      // Every property is set, so unset builder fields overwrite the instance with null.
      instance.setMarker(marker);
      instance.setStartTime(startTime);
      instance.setAuthenticationToken(authenticationToken);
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
     * Configures marker property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withMarker(String value) {
      this.marker = value;
      return this;
    }
    
    /**
     * Configures startTime property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withStartTime(String value) {
      this.startTime = value;
      return this;
    }

 
  }

  /**
    * Tests for equality between two instances of GetEventsRequest
    * @param other The instance to be compared to this instance.
    * @return true if current instance is equal to other instance, otherwise, false.
    */
  @Override
  public boolean equals(Object other)
  {
    if (!(other instanceof GetEventsRequest)) {
      return false;
    }

    GetEventsRequest that = (GetEventsRequest)other;
    // instanceof already returns false for null. The && chain stops at the first field that
    // differs.
    return
      internalEqualityCheck(this.getMarker(), that.getMarker()) &&
      internalEqualityCheck(this.getStartTime(), that.getStartTime()) &&
      internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken());
  }


  /**
   * Gets the authenticationToken property of this instance.
   * @return The value of the authenticationToken property.
   */
  public String getAuthenticationToken() {
     return this.authenticationToken;
  }

  /**
   * Gets the marker property of this instance.
   * @return The value of the marker property.
   */
  public String getMarker() {
     return this.marker;
  }

  /**
   * Gets the startTime property of this instance.
   * @return The value of the startTime property.
   */
  public String getStartTime() {
     return this.startTime;
  }

  /**
    * Computes hash code for this instance.
    * @return integer based hash code value for this instance.
    */
  @Override
  public int hashCode()
  {
    // With all three fields null this is (31 + classNameHashCode) * 29791, since 31^3 = 29791 and
    // null counts as 0; int overflow wraps.
    return internalHashCodeCompute(classNameHashCode, getMarker(), getStartTime(), getAuthenticationToken());
  }

  /**
   * Sets the value of the authenticationToken property for this instance.
   * @param values The value to set for the authenticationToken property for this instance.
   */
  public void setAuthenticationToken(String values) {
    this.authenticationToken = values;
  }

  /**
   * Sets the value of the marker property for this instance.
   * @param values The value to set for the marker property for this instance.
   */
  public void setMarker(String values) {
    this.marker = values;
  }

  /**
   * Sets the value of the startTime property for this instance.
   * @param values The value to set for the startTime property for this instance.
   */
  public void setStartTime(String values) {
    this.startTime = values;
  }



  /**
   * Equals 31 + the String hash of the name, mixed in as the first element of every instance hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetEventsRequest");

  private static int internalHashCodeCompute(Object... data) {
    return Arrays.hashCode(data);
  }
  private static boolean internalEqualityCheck(Object left, Object right) {
    // Two nulls are equal; null never equals a non-null value.
    return left == right || (left != null && left.equals(right));
  }



} // end class GetEventsRequest
