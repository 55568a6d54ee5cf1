/*
 * Carries the inputs for a task-actions lookup: a task id, a user id and an authentication token,
 * all nullable strings set directly or through the nested builder. compareTo, equals and hashCode
 * visit the fields in the same order, id, then user id, then token, and since String.compareTo
 * returns 0 only for equal strings, instances that compare as 0 are also equal. The builder holds
 * its own copies of the three values and writes all of them, nulls included, onto the target
 * instance.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DescribeTaskActionsRequest implements Comparable<DescribeTaskActionsRequest> {
  /**
   * Fixed per class: Arrays.hashCode of the single class-name string, which is 31 plus that
   * string's hash.
   */
  private static final int classNameHashCode =
          internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeTaskActionsRequest");
  private String authenticationToken;
  private String id;
  private String userId;

  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeTaskActionsRequest obj) {
    // Non-null objects sort before null; the same reference returns 0 without reading any field.
    if (obj == null) return -1;
    if (obj == this) return 0;
    Comparable lhsValue = this.getId();
    Comparable rhsValue = obj.getId();
    // Reference inequality screens out both-null and same-string cases; otherwise a null id sorts
    // first, so null against "t1" returns -1 and "t1" against null returns 1.
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      if (lhsValue.compareTo(rhsValue) != 0) return lhsValue.compareTo(rhsValue);
    }
    // Reached only when the ids tie; the user id breaks that tie and the token decides last.
    lhsValue = (Comparable) this.getUserId();
    rhsValue = (Comparable) obj.getUserId();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      if (lhsValue.compareTo(rhsValue) != 0) return lhsValue.compareTo(rhsValue);
    }
    lhsValue = (Comparable) this.getAuthenticationToken();
    rhsValue = (Comparable) obj.getAuthenticationToken();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      if (lhsValue.compareTo(rhsValue) != 0) return lhsValue.compareTo(rhsValue);
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(Object obj) {
    if ((obj instanceof DescribeTaskActionsRequest) == false) return false;
    DescribeTaskActionsRequest other = (DescribeTaskActionsRequest) obj;
    // equals(null) is false through the instanceof test, and each field check treats two nulls as
    // equal.
    return internalEqualityCheck(this.getId(), other.getId()) &&
            internalEqualityCheck(this.getUserId(), other.getUserId()) &&
            internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
  }

  /**
   * The authentication token.
   *
   * @return The authentication token.
   */
  public String getAuthenticationToken() {
    return this.authenticationToken;
  }

  /**
   * The ID of the task.
   *
   * @return The ID of the task.
   */
  public String getId() {
    return this.id;
  }

  /**
   * The ID of the user.
   *
   * @return The ID of the user.
   */
  public String getUserId() {
    return this.userId;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds left to right as 31*h plus each element's hash, with the class-name
    // hash first and a null field counting as 0.
    return internalHashCodeCompute(classNameHashCode, this.getId(), this.getUserId(), this.getAuthenticationToken());
  }

  /**
   * The authentication token.
   *
   * @param authenticationToken The authentication token.
   */
  public void setAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  /**
   * The ID of the task.
   *
   * @param id The ID of the task.
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * The ID of the user.
   *
   * @param userId The ID of the user.
   */
  public void setUserId(String userId) {
    this.userId = userId;
  }

  public static class Builder {
    protected String authenticationToken;
    protected String id;
    protected String userId;

    public DescribeTaskActionsRequest build() {
      DescribeTaskActionsRequest instance = new DescribeTaskActionsRequest();
      populate(instance);
      return instance;
    }

    /**
     * Overwrites every field on the instance, so a builder left empty clears values that were set
     * earlier.
     */
    public void populate(DescribeTaskActionsRequest instance) {
      instance.setId(this.id);
      instance.setUserId(this.userId);
      instance.setAuthenticationToken(this.authenticationToken);
    }

    public Builder withAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    public Builder withId(String id) {
      this.id = id;
      return this;
    }

    public Builder withUserId(String userId) {
      this.userId = userId;
      return this;
    }
  }
}
