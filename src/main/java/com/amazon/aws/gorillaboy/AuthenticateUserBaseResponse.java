package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Base type of the responses to a user authentication.
 */
public class AuthenticateUserBaseResponse implements Comparable<AuthenticateUserBaseResponse> {

  /**
   * Seed for the constant hash shared by every instance of this type.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse");

  /**
   * @param another
   * @return int -1 if another is null, 0 otherwise.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse another) {
    // The type has no fields, so every non-null argument ties with this one.
    if (another == null) {
      return -1; // by convention, null comes first
    }
    return 0;
  }

  /**
   * @return A new instance of Builder class.
   */
  public static com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse.Builder builder() {
    return new com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse.Builder();
  }

  /**
   * @param values
   * @return A hash code value for an array of objects.
   */
  private static int internalHashCodeCompute(Object... values) {
    return Arrays.hashCode(values);
  }

  /**
   * Indicates whether some other object is "equal to" this one.
   *
   * @param obj the reference object with which to compare.
   * @return True if the obj argument is an AuthenticateUserBaseResponse; false
   *     otherwise. Returns false if obj is null.
   */
  @Override
  public boolean equals(Object obj) {
    // With no fields to compare, any instance of this type or of a subclass counts as equal.
    if (!(obj instanceof com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse)) {
      return false;
    }
    return true;
  }

  /**
   * @return A hash code for the this object.
   */
  @Override
  public int hashCode() {
    // The same for every instance: 31 + classNameHashCode.
    return internalHashCodeCompute(classNameHashCode);
  }

  /**
   * Fluent builder class for the enclosing type.
   *
   * @see com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse
   */
  public static class Builder {

    /**
     * @return Constructs a new instance from the assigned values of the fields.
     */
    public com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse build() {
      com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse obj = new com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse();
      populate(obj);
      return obj;
    }

    /**
     * @param obj Instance of AuthenticateUserBaseResponse to populate using the assigned field values.
     */
    public void populate(com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse obj) {}
  }
}
