/*
 * Holds a paged request for the assignments of one task: task id, pagination marker, page limit
 * and authentication token, each nullable. compareTo, equals and hashCode all use the order task
 * id, marker, limit, token, and because String and Integer compare to 0 only when equal, a 0 from
 * compareTo matches equals returning true. Values come in through setters or the nested builder,
 * whose populate copies all four fields, nulls included, onto a target.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DescribeTaskAssignmentsRequest implements Comparable<DescribeTaskAssignmentsRequest> {
  /**
   * Arrays.hashCode of the single class-name string, 31 plus its String hash, computed once when
   * the class loads.
   */
  private static final int classNameHashCode =
          internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeTaskAssignmentsRequest");
  private String authenticationToken;
  private Integer limit;
  private String marker;
  private String taskId;

  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeTaskAssignmentsRequest obj) {
    // A null argument yields -1 rather than an exception, placing non-null requests first.
    if (obj == null) return -1;
    if (obj == this) return 0;
    // A raw Comparable lets one pair of locals hold the String and Integer fields in turn; each
    // block below runs only if every earlier field tied.
    Comparable lhsValue = this.getTaskId();
    Comparable rhsValue = obj.getTaskId();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      if (lhsValue.compareTo(rhsValue) != 0) return lhsValue.compareTo(rhsValue);
    }
    lhsValue = (Comparable) this.getMarker();
    rhsValue = (Comparable) obj.getMarker();
    // Markers compare lexicographically, so "abc" against "abd" returns a negative number and the
    // limit is never read.
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      if (lhsValue.compareTo(rhsValue) != 0) return lhsValue.compareTo(rhsValue);
    }
    lhsValue = (Comparable) this.getLimit();
    rhsValue = (Comparable) obj.getLimit();
    // Limits compare numerically as Integer values: 10 against 25 returns -1, and a null limit
    // against 10 also returns -1 because null sorts first.
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      if (lhsValue.compareTo(rhsValue) != 0) return lhsValue.compareTo(rhsValue);
    }
    lhsValue = (Comparable) this.getAuthenticationToken();
    rhsValue = (Comparable) obj.getAuthenticationToken();
    // The token is the last tie-breaker; if it also matches or both are null, the method falls
    // through to 0.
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
    if ((obj instanceof DescribeTaskAssignmentsRequest) == false) return false;
    DescribeTaskAssignmentsRequest other = (DescribeTaskAssignmentsRequest) obj;
    // Stops at the first differing field; a null on both sides counts as a match through
    // internalEqualityCheck.
    return internalEqualityCheck(this.getTaskId(), other.getTaskId()) &&
            internalEqualityCheck(this.getMarker(), other.getMarker()) &&
            internalEqualityCheck(this.getLimit(), other.getLimit()) &&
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
   * The maximum number of entries to be returned.
   *
   * @return The maximum number of entries to be returned.
   */
  public Integer getLimit() {
    return this.limit;
  }

  /**
   * The pagination marker.
   *
   * @return The pagination marker.
   */
  public String getMarker() {
    return this.marker;
  }

  /**
   * Unique identifier for the task.
   *
   * @return Unique identifier for the task.
   */
  public String getTaskId() {
    return this.taskId;
  }

  @Override
  public int hashCode() {
    // Folds the class hash, task id, marker, limit and token in that order as 31*h plus each
    // element's hash, with null counting as 0.
    return internalHashCodeCompute(classNameHashCode, this.getTaskId(), this.getMarker(), this.getLimit(), this.getAuthenticationToken());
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
   * The maximum number of entries to be returned.
   *
   * @param limit The maximum number of entries to be returned.
   */
  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  /**
   * The pagination marker.
   *
   * @param marker The pagination marker.
   */
  public void setMarker(String marker) {
    this.marker = marker;
  }

  /**
   * Unique identifier for the task.
   *
   * @param taskId Unique identifier for the task.
   */
  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public static class Builder {
    protected String authenticationToken;
    protected Integer limit;
    protected String marker;
    protected String taskId;

    public DescribeTaskAssignmentsRequest build() {
      DescribeTaskAssignmentsRequest instance = new DescribeTaskAssignmentsRequest();
      populate(instance);
      return instance;
    }

    /**
     * The setters are independent assignments, so their order has no effect; each one runs even
     * when the builder value is null.
     */
    public void populate(DescribeTaskAssignmentsRequest instance) {
      instance.setTaskId(this.taskId);
      instance.setMarker(this.marker);
      instance.setLimit(this.limit);
      instance.setAuthenticationToken(this.authenticationToken);
    }

    public Builder withAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    public Builder withLimit(Integer limit) {
      this.limit = limit;
      return this;
    }

    public Builder withMarker(String marker) {
      this.marker = marker;
      return this;
    }

    public Builder withTaskId(String taskId) {
      this.taskId = taskId;
      return this;
    }
  }
}
