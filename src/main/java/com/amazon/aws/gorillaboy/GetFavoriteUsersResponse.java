package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Response holding a Date range and a user list. Its compareTo, equals, hashCode and populate use
 * startTime, users, endTime, which is not the declaration order. A new field has to be added to
 * all of them.
 */
public class GetFavoriteUsersResponse implements Comparable <GetFavoriteUsersResponse> {

   private Date endTime;
   private Date startTime;
   private List <UserMetadata> users;
   
  /**
   * Compares the current instance with another GetFavoriteUsersResponse instance in order to provide a
   * standard means of comparison (for sorted collections, etc.)
   * @param other GetFavoriteUsersResponse instance to be compared with current instance.
   * @return a negative integer, zero, or a positive integer as the current instance is less
   * than, equal to, or greater than other instance.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  @Deprecated
  public int compareTo(@Deprecated final GetFavoriteUsersResponse other) {
    // A null argument returns -1 instead of throwing, so this instance sorts before null.
    if (other == null) {
      return -1;
    }

    if (other == this) {
      return 0;
    }

    {
      // startTime decides first, chronologically via Date.compareTo. users and endTime only break
      // ties.
      Comparable left = this.getStartTime();
      Comparable right = other.getStartTime();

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
      List left = this.getUsers();
      List right = other.getUsers();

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
          // Unequal lists are ordered by hash code, not content. A hash collision leaves them at 0
          // and defers to endTime.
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

    {
      // endTime is compared last, so two responses with different ranges but the same start are
      // ordered by their user lists first.
      Comparable left = this.getEndTime();
      Comparable right = other.getEndTime();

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
    * Creates new builder for GetFavoriteUsersResponse instances.
    * @return new {@link Builder} instance for current class.
    */
  public static Builder builder()
  {
    return new Builder();
 }

  /**
   * Builder for GetFavoriteUsersResponse instances.
   */
  public static class Builder
  {
    
    protected Date endTime;
    
    protected Date startTime;
    
    protected List <UserMetadata> users;

    /**
     * Builds new instance which is configured with all the properties set on this builder.
     * @return new configured instance of {@link GetFavoriteUsersResponse}
    */
    public GetFavoriteUsersResponse build() {
      // A new instance per call; the Dates and users list are shared by reference with the
      // builder.
      GetFavoriteUsersResponse result = new GetFavoriteUsersResponse();
      populate(result);
      return result;
    }


   /**
    * Populates properties on specified instance with values configured on this builder.
    * @param instance instance to be populated.
    */
   public void populate(GetFavoriteUsersResponse instance) {
      // Unset builder fields are written as null, replacing existing values on the instance.
      instance.setStartTime(startTime);
      instance.setUsers(users);
      instance.setEndTime(endTime);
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
     * Configures startTime property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withStartTime(Date value) {
      this.startTime = value;
      return this;
    }
    
    /**
     * Configures users property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withUsers(List<UserMetadata> value) {
      this.users = value;
      return this;
    }

 
  }

  /**
    * Tests for equality between two instances of GetFavoriteUsersResponse
    * @param other The instance to be compared to this instance.
    * @return true if current instance is equal to other instance, otherwise, false.
    */
  @Override
  public boolean equals(Object other)
  {
    if (!(other instanceof GetFavoriteUsersResponse)) {
      return false;
    }

    GetFavoriteUsersResponse that = (GetFavoriteUsersResponse)other;
    // instanceof is false for null. Dates are equal when their millisecond values match.
    return
      internalEqualityCheck(this.getStartTime(), that.getStartTime()) &&
      internalEqualityCheck(this.getUsers(), that.getUsers()) &&
      internalEqualityCheck(this.getEndTime(), that.getEndTime());
  }


  /**
   * Gets the endTime property of this instance.
   * @return The value of the endTime property.
   */
  public Date getEndTime() {
     return this.endTime;
  }

  /**
   * Gets the startTime property of this instance.
   * @return The value of the startTime property.
   */
  public Date getStartTime() {
     return this.startTime;
  }

  /**
   * Gets the users property of this instance.
   * @return The value of the users property.
   */
  public List <UserMetadata> getUsers() {
     return this.users;
  }

  /**
    * Computes hash code for this instance.
    * @return integer based hash code value for this instance.
    */
  @Override
  public int hashCode()
  {
    // With all fields null this is (31 + classNameHashCode) * 29791. Mutating a held Date or the
    // list changes the result.
    return internalHashCodeCompute(classNameHashCode, getStartTime(), getUsers(), getEndTime());
  }

  /**
   * Sets the value of the endTime property for this instance.
   * @param values The value to set for the endTime property for this instance.
   */
  public void setEndTime(Date values) {
    this.endTime = values;
  }

  /**
   * Sets the value of the startTime property for this instance.
   * @param values The value to set for the startTime property for this instance.
   */
  public void setStartTime(Date values) {
    this.startTime = values;
  }

  /**
   * Sets the value of the users property for this instance.
   * @param values The value to set for the users property for this instance.
   */
  public void setUsers(List <UserMetadata> values) {
    this.users = values;
  }



  /**
   * Equals 31 + the String hash of the name, mixed into every instance hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetFavoriteUsersResponse");

  private static int internalHashCodeCompute(Object... data) {
    return Arrays.hashCode(data);
  }
  private static boolean internalEqualityCheck(Object left, Object right) {
    // Two nulls are equal; null never equals a non-null value.
    return left == right || (left != null && left.equals(right));
  }



} // end class GetFavoriteUsersResponse
